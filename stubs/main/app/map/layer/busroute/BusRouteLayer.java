// Stand-in for the map renderer's bus route layer: draws nothing.
package app.map.layer.busroute;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.render.gl.RenderableContainer;

public class BusRouteLayer extends BlankLayer {
    /** What the bus route manager hands in to be drawn. */
    public RenderableContainer dataSource;
    public RenderableContainer visibleSource;

    public BusRouteLayer(MapCamera renderer) {
        super(renderer);
    }
}
