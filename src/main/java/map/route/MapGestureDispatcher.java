package map.route;

import app.map.render.MapRenderer;

import com.sysazo.components.map3.render.NTMapGLContext;

import map.control.MapLayerCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Tells the app which map layers are shown. Layer ids are put into items; at each camera update
 * the ids are compared with the last set reported (itemSet), and a changed set is handed to
 * layerCallback, which passes it on to the map's LayerListener on the main thread.
 */
public final class MapGestureDispatcher extends RouteLayerBase {
    public ArrayList items;
    public LinkedHashSet itemSet;
    public MapLayerCallback layerCallback;

    public MapGestureDispatcher(NTMapGLContext mapContext) {
        super(mapContext);
    }

    @Override
    public synchronized void applyPendingUpdate(MapRenderer mapView) {
        LinkedHashSet current = new LinkedHashSet(items);
        if (current.equals(itemSet)) {
            return;
        }
        itemSet = current;
        MapLayerCallback callback = layerCallback;
        if (callback != null) {
            callback.onLayersChanged(new LinkedHashSet(current));
        }
    }
}
