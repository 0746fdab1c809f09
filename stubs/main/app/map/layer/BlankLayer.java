// Stand-in base for the map renderer's layers that have no stand-in of their own: draws nothing.
package app.map.layer;

import app.map.event.TouchEvent;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

public class BlankLayer extends BaseLayer {
    public BlankLayer(MapCamera renderer) {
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
