// Stand-in for the map renderer's traffic layer: draws nothing.
package app.map.layer.traffic;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class TrafficLayer extends BlankLayer {
    public TrafficLayer(MapCamera renderer) {
        super(renderer);
    }
}
