// Stand-in for the map renderer's sign layer: draws nothing.
package app.map.layer.sign;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class SignLayer extends BlankLayer {
    public SignLayer(MapCamera renderer) {
        super(renderer);
    }
}
