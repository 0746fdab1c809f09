// Stand-in for the map renderer's land layer: draws nothing.
package app.map.layer.land;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class LandLayer extends BlankLayer {
    public LandLayer(MapCamera renderer) {
        super(renderer);
    }
}
