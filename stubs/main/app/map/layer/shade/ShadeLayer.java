// Stand-in for the map renderer's shade layer: draws nothing.
package app.map.layer.shade;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class ShadeLayer extends BlankLayer {
    public ShadeLayer(MapCamera renderer) {
        super(renderer);
    }
}
