// Stand-in for the map renderer's train route layer: draws nothing.
package app.map.layer.trainroute;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import java.util.ArrayList;
import java.util.List;

public class TrainRouteLayer extends BlankLayer {
    /** The train route segments shown; the manager changes them under this layer's lock. */
    public final List<Object> segments = new ArrayList<>();

    public TrainRouteLayer(MapCamera renderer) {
        super(renderer);
    }

    public void removeSegments(List<?> removed) {
        segments.removeAll(removed);
    }
}
