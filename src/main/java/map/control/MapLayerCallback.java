package map.control;

import java.util.LinkedHashSet;

/**
 * Hands the map's shown layer ids to the controller's LayerListener on the main thread. With no
 * listener set when the task runs, the change is dropped.
 */
public final class MapLayerCallback {
    public final MapController host;

    public MapLayerCallback(MapController host) {
        this.host = host;
    }

    public void onLayersChanged(final LinkedHashSet layerIds) {
        host.mainHandler.post(() -> {
            LayerListener layerListener = host.layerListener;
            if (layerListener != null) {
                layerListener.onLayersChanged(layerIds);
            }
        });
    }
}
