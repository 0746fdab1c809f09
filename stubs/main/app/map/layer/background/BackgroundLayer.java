// Stand-in for the map renderer's background layer: draws nothing.
package app.map.layer.background;

import android.content.Context;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

public class BackgroundLayer extends BaseLayer {
    public BackgroundLayer(Context context, MapCamera renderer) {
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
