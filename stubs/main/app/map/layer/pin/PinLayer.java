// Stand-in for the map renderer's pin layer: draws nothing.
package app.map.layer.pin;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class PinLayer extends BlankLayer {
    public PinLayer(MapCamera renderer) {
        super(renderer);
    }
}
