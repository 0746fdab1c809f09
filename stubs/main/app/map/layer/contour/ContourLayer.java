// Stand-in for the map renderer's contour layer: draws nothing.
package app.map.layer.contour;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class ContourLayer extends BlankLayer {
    public ContourLayer(MapCamera renderer) {
        super(renderer);
    }
}
