// Stand-in for the map renderer's boundary layer: draws nothing.
package app.map.layer.boundary;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class BoundaryLayer extends BlankLayer {
    public BoundaryLayer(MapCamera renderer) {
        super(renderer);
    }
}
