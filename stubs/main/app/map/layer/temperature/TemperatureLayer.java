// Stand-in for the map renderer's temperature layer: draws nothing.
package app.map.layer.temperature;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.gl.temperature.NTNvTemperatureRenderer;

public class TemperatureLayer extends BlankLayer {
    public NTNvTemperatureRenderer meshRenderer;

    public TemperatureLayer(MapCamera renderer) {
        super(renderer);
    }
}
