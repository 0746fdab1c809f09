// Stand-in for the map renderer's bus route layer: draws nothing.
package app.map.layer.busroute;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.render.gl.RenderableContainer;

public class BusRouteLayer extends BaseLayer {
    /** What the bus route manager hands in to be drawn. */
    public RenderableContainer dataSource;
    public RenderableContainer visibleSource;

    public BusRouteLayer(MapCamera renderer) {
        super(renderer);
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
