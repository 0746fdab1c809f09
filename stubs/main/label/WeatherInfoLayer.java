// Stand-in for the map renderer's weather info label layer: draws nothing.
package label;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.traffic.WeatherElement;

import java.util.ArrayList;
import java.util.List;

public class WeatherInfoLayer extends BlankLayer {
    public WeatherElement weatherInfoType;
    public final List<WeatherInfoLabel> showItems = new ArrayList<>();
    public final List<WeatherInfoLabel> pendingItems = new ArrayList<>();

    public WeatherInfoLayer(MapCamera renderer) {
        super(renderer);
    }

    /** The shown labels changed. */
    public void update() {
        requestRender();
    }
}
