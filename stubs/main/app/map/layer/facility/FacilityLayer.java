// Stand-in for the map renderer's facility layer: draws nothing.
package app.map.layer.facility;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class FacilityLayer extends BlankLayer {
    public FacilityLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
