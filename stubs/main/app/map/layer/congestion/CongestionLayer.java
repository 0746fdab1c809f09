// Stand-in for the map renderer's congestion layer: draws nothing.
package app.map.layer.congestion;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.render.gl.RenderableContainer;

public class CongestionLayer extends BaseLayer {
    /** What the traffic congestion helper hands in to be drawn. */
    public RenderableContainer dataSource;
    public RenderableContainer fallbackDataSource;
    /** The blink phase: congestion drawn in blink style shows only while this is true. */
    public boolean blinkVisible;

    public CongestionLayer(MapCamera renderer) {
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
