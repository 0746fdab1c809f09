// Stand-in for the map renderer's compass layer: draws nothing.
package app.map.layer.compass;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class CompassLayer extends BlankLayer {
    public CompassLayer(MapCamera renderer) {
        super(renderer);
    }
}
