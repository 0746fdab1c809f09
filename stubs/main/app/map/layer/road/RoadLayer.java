// Stand-in for the map renderer's road layer: draws nothing.
package app.map.layer.road;

import app.map.event.TouchEvent;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import java.util.HashMap;

public class RoadLayer extends BaseLayer {
    public final HashMap<Object, Object> cache = new HashMap<>();
    public INTNvPalette palette;
    public boolean isStandaloneVFormat;
    public boolean barFormatOnly;

    public RoadLayer(MapCamera renderer) {
        super(renderer);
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
