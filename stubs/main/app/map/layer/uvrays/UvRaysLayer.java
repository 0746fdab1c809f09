// Stand-in for the map renderer's UV rays layer: draws nothing.
package app.map.layer.uvrays;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import com.sysazo.components.map3.render.ndk.gl.uvrays.NTNvUvRaysRenderer;

public class UvRaysLayer extends BaseLayer {
    public NTNvUvRaysRenderer renderer;

    public UvRaysLayer(MapCamera renderer) {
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
