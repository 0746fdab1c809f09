// Stand-in for the map renderer's train route layer: draws nothing.
package app.map.layer.trainroute;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import java.util.ArrayList;
import java.util.List;

public class TrainRouteLayer extends BaseLayer {
    /** The train route segments shown; the manager changes them under this layer's lock. */
    public final List<Object> segments = new ArrayList<>();

    public TrainRouteLayer(MapCamera renderer) {
        super(renderer);
    }

    public void removeSegments(List<?> removed) {
        segments.removeAll(removed);
    }

    @Override
    public void load(GraphicContext gc) {
    }

    @Override
    public void unload() {
    }

    @Override
    public void draw(GraphicContext gc, MapRenderer renderer) {
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void release() {
    }
}
