/*
 * Map layer that draws frozen-road grid data through an NTNvGridFrozenRoadRenderer. applyColors
 * splits each colour into ARGB channels and sends them with the road-surface code. draw passes the
 * camera viewport to the renderer and calls requestRender when the renderer returns true. The
 * renderer field is not set by the constructor and must be assigned before applyColors, draw or
 * release.
 */
package app.map.frozenroad;

import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.map.event.TouchEvent;
import app.render.gl.GraphicContext;
import app.traffic.RoadSurface;

import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.gl.gridfrozenroad.NTNvGridFrozenRoadRenderer;

import java.util.Map;
import java.util.Set;

public final class FrozenRoadOverlay extends BaseLayer {
    public NTNvGridFrozenRoadRenderer renderer;

    public FrozenRoadOverlay(MapCamera camera) {
        super(camera);
    }

    public synchronized void applyColors(Map colorMap) {
        // Keys must be RoadSurface and values Integer ARGB colours, e.g. 0x80FF0000 becomes alpha
        // 128, red 255, green 0 and blue 0.
        for (Map.Entry entry : (Set<Map.Entry>) colorMap.entrySet()) {
            int alpha = Color.alpha((Integer) entry.getValue());
            int red = Color.red((Integer) entry.getValue());
            int green = Color.green((Integer) entry.getValue());
            int blue = Color.blue((Integer) entry.getValue());
            renderer.setColor(((RoadSurface) entry.getKey()).code, alpha, red, green, blue);
        }
    }

    @Override
    public synchronized void draw(GraphicContext pool, MapRenderer renderer) {
        // draw and applyColors synchronize on this layer, so colour changes never interleave with
        // a frame being drawn.
        if (this.renderer.draw(pool, renderer.viewport, false)) {
            requestRender();
        }
    }

    @Override
    public boolean onTouch(TouchEvent motionEvent) {
        // Touches are never consumed by this layer.
        return false;
    }

    @Override
    public void load(GraphicContext gSPool) {
    }

    @Override
    public void unload() {
    }

    @Override
    public void release() {
        // load and unload do nothing; this is the only cleanup step, and it destroys the native
        // renderer.
        renderer.destroy();
    }
}
