// Stand-in for the map renderer's position layer: draws nothing.
package app.map.layer.position;

import map.marker.LocationMarker;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class PositionLayer extends BlankLayer {
    public LocationMarker marker;

    public PositionLayer(MapCamera renderer) {
        super(renderer);
    }
}
