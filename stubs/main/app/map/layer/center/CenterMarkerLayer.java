// Stand-in for the map renderer's center marker layer: draws nothing.
package app.map.layer.center;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.common.location.NTGeoLocation;

public class CenterMarkerLayer extends BlankLayer {
    public NTGeoLocation location;

    public CenterMarkerLayer(MapCamera renderer) {
        super(renderer);
    }
}
