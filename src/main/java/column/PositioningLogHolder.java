package column;

import android.content.Context;

/**
 * Holds one lazily created object for positioning, made by prepare() and cleared on close, under
 * `lock`. tag tells what the holder is for: 5 is the positioning log store (request.PositioningLogStore).
 */
public final class PositioningLogHolder {
    public final Object lock = new Object();
    public final Context context;
    public final int tag;
    public boolean closed;
    public Object instance;

    public PositioningLogHolder(Context context, int tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * Creates the held object on first use; nothing is created once closed.
     */
    public void prepare() {
        synchronized (lock) {
            if (instance == null && !closed && tag == 5) {
                instance = new request.PositioningLogStore(context);
            }
        }
    }
}
