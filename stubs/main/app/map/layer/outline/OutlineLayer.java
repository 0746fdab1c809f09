// Stand-in for the map renderer's outline layer: draws nothing.
package app.map.layer.outline;

import android.content.Context;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.buffer.SharedBuffers;
import app.render.gl.GraphicContext;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

public class OutlineLayer extends BaseLayer {
    public OutlineLayer(Context context, MapCamera renderer, NTNvPolygonReductor reductor, SharedBuffers renderCacheA, SharedBuffers renderCacheB) {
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
