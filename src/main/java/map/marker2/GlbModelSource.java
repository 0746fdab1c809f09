package map.marker2;

import android.content.Context;

import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossom3DGlbModels$Companion$createGlbModel$source$1$1;

/**
 * Holds the context, path and key for a GLB model. model starts null and is filled later.
 */
public final class GlbModelSource
        implements LayerListener {

    public final String key;
    public final String path;
    public final Context context;
    public NTCherryBlossom3DGlbModels$Companion$createGlbModel$source$1$1 model;



    public GlbModelSource(
            final Context context,
            final String path,
            final String key) {
        this.context = context;
        this.path = path;
        this.key = key;
    }
}
