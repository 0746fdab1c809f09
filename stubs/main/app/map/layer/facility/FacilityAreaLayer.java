// Stand-in for the map renderer's facility area layer: draws nothing.
package app.map.layer.facility;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class FacilityAreaLayer extends BlankLayer {
    public FacilityAreaLayer(MapCamera renderer) {
        super(renderer);
    }
}
