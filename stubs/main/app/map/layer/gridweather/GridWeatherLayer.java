// Stand-in for the map renderer's grid weather layer: draws nothing.
package app.map.layer.gridweather;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.gl.gridweather.NTNvGridWeatherRenderer;

public class GridWeatherLayer extends BlankLayer {
    public NTNvGridWeatherRenderer renderer;

    public GridWeatherLayer(MapCamera renderer) {
        super(renderer);
    }
}
