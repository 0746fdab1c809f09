// Stand-in for the map renderer's line layer: draws nothing.
package app.map.layer.line;

import android.content.Context;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.buffer.SharedBuffers;
import app.render.gl.GraphicContext;
import app.render.shared.SessionPrefix;

public class LineLayer extends BaseLayer {
    public LineLayer(Context context, MapCamera renderer, SharedBuffers renderCache, SessionPrefix sharedBuffers) {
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
