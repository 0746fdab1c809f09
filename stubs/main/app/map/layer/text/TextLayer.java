// Stand-in for the map renderer's text layer: draws nothing.
package app.map.layer.text;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class TextLayer extends BlankLayer {
    public TextLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
