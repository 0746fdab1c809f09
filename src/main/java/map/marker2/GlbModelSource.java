package map.marker2;

import android.content.Context;

/**
 * Holds the context, path and key for a GLB model. errorListener starts null and is set later.
 */
public final class GlbModelSource {

    public final String key;
    public final String path;
    public final Context context;
    public ErrorListener errorListener;



    public GlbModelSource(
            final Context context,
            final String path,
            final String key) {
        this.context = context;
        this.path = path;
        this.key = key;
    }
}
