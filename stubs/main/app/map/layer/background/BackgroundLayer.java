// Stand-in for the map renderer's background layer: draws nothing.
package app.map.layer.background;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class BackgroundLayer extends BlankLayer {
    public BackgroundLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
