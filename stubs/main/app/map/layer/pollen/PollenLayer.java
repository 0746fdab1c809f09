// Stand-in for the map renderer's pollen layer: draws nothing.
package app.map.layer.pollen;

import android.content.Context;
import app.map.event.TouchEvent;
import com.sysazo.components.map3.render.ndk.gl.pollen.NTNvPollenRenderer;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

public class PollenLayer extends BaseLayer {
    public final NTNvPollenRenderer proxyInterface = new NTNvPollenRenderer();

    public PollenLayer(Context context, MapCamera renderer) {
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
