// Stand-in for the map renderer's spot layer: draws nothing.
package app.map.layer.spot;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class SpotLayer extends BlankLayer {
    public SpotLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
