// Stand-in for the map renderer's facility label layer: draws nothing.
package app.map.layer.facility;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class FacilityLabelLayer extends BlankLayer {
    public FacilityLabelLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
