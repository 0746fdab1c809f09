// Stand-in for the map renderer's traffic fine layer: draws nothing.
package fine;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.render.gl.RenderableContainer;

public class FineLayer extends BlankLayer {
    /** What the traffic fine helper hands in to be drawn. */
    public RenderableContainer dataSource;

    public FineLayer(MapCamera renderer) {
        super(renderer);
    }
}
