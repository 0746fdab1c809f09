// Stand-in for the map renderer's callout layer: draws nothing.
package app.map.layer.callout;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class CalloutLayer extends BlankLayer {
    public CalloutLayer(MapCamera renderer) {
        super(renderer);
    }
}
