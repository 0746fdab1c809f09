// Stand-in for the map renderer's icon layer: draws nothing.
package app.map.layer.icon;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class IconLayer extends BlankLayer {
    public IconLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
