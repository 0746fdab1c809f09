// Stand-in for the map renderer's traffic fine layer: draws nothing.
package fine;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import app.render.gl.RenderableContainer;

public class FineLayer extends BaseLayer {
    /** What the traffic fine helper hands in to be drawn. */
    public RenderableContainer dataSource;

    public FineLayer(MapCamera renderer) {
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
