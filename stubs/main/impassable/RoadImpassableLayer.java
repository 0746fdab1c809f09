// Stand-in for the map renderer's road impassable line layer: draws nothing.
package impassable;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import java.util.Collection;

public class RoadImpassableLayer extends BaseLayer {
    public RoadImpassableLayer(MapCamera renderer) {
        super(renderer);
    }

    /** Adds one item's lines and, when given, their tap targets. */
    public void addLines(Collection<?> lineRenderables, Collection<?> lineCollidables) {
    }

    public void clearLines() {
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
