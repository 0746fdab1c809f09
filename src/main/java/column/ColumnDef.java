package column;

import android.content.Context;

/**
 * Holds one lazily created log writer for positioning: the caller creates `instance` on first
 * use and clears it on close, under `lock`. tag tells which log the holder is for.
 */
public final class ColumnDef {
    public final Object lock = new Object();
    public final Context context;
    public final int tag;
    public boolean closed;
    public Object instance;

    public ColumnDef(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }
}
