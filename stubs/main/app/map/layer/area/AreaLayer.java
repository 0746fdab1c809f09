// Stand-in for the map renderer's area layer: draws nothing.
package app.map.layer.area;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class AreaLayer extends BlankLayer {
    public AreaLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
