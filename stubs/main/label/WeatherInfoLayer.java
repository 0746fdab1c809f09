// Stand-in for the map renderer's weather info label layer: draws nothing.
package label;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.traffic.WeatherElement;

import java.util.ArrayList;
import java.util.List;

public class WeatherInfoLayer extends BaseLayer {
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

    @Override
    public void load(GraphicContext gc) {
    }

    @Override
    public void unload() {
    }

    @Override
    public void draw(GraphicContext gc, MapRenderer renderer) {
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void release() {
    }
}
