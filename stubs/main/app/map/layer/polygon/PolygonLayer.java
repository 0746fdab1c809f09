// Stand-in for the map renderer's polygon layer: draws nothing.
package app.map.layer.polygon;

import android.content.Context;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.buffer.SharedBuffers;
import app.render.gl.GraphicContext;
import app.render.shared.SessionPrefix;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

public class PolygonLayer extends BaseLayer {
    public PolygonLayer(Context context, MapCamera renderer, NTNvPolygonReductor reductor, SessionPrefix sharedBuffers, SharedBuffers renderCacheA, SharedBuffers renderCacheB) {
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
