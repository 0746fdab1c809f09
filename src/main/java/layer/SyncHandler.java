package layer;

import com.sysazo.components.map3.render.NTMapGLContext;

import map.route.RouteLayerBase;

/**
 * The map context's sub layer (kept under NTMapGLContext.subLayerKey): a context layer with nothing
 * of its own to set up or apply, so it only goes through the base's camera updates and destroy.
 */
public final class SyncHandler extends RouteLayerBase {
    public SyncHandler(NTMapGLContext mapContext) {
        super(mapContext);
    }
}
