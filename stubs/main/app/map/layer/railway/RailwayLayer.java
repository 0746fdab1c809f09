// Stand-in for the map renderer's railway layer: draws nothing.
package app.map.layer.railway;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class RailwayLayer extends BlankLayer {
    public RailwayLayer(MapCamera renderer) {
        super(renderer);
    }
}
