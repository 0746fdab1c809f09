// Stand-in for the map renderer's weather layer: draws nothing.
package app.map.layer.weather;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class WeatherLayer extends BlankLayer {
    public Context context;

    public WeatherLayer(MapCamera renderer) {
        super(renderer);
    }
}
