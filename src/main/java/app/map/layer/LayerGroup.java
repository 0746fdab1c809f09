package app.map.layer;

import app.map.event.TouchEvent;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layer made of other layers. Children draw in the order they were added, so a later one
 * covers an earlier one; touches go the other way, to the top-most child first.
 */
public class LayerGroup extends BaseLayer {

    public final CopyOnWriteArrayList<BaseLayer> layers = new CopyOnWriteArrayList<>();

    public LayerGroup() {
        super(null);
    }

    public void addLayer(BaseLayer layer) {
        layers.add(layer);
    }

    public void removeLayer(BaseLayer layer) {
        layers.remove(layer);
    }

    @Override
    public void load(GraphicContext gc) {
        for (BaseLayer layer : layers) {
            layer.load(gc);
        }
    }

    @Override
    public void unload() {
        for (BaseLayer layer : layers) {
            layer.unload();
        }
    }

    @Override
    public void draw(GraphicContext gc, MapRenderer renderer) {
        for (BaseLayer layer : layers) {
            if (!layer.disposed && layer.visible) {
                layer.draw(gc, renderer);
            }
        }
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        for (int i = layers.size() - 1; i >= 0; i--) {
            BaseLayer layer = layers.get(i);
            if (!layer.disposed && layer.visible && layer.onTouch(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void release() {
        for (BaseLayer layer : layers) {
            layer.release();
            layer.disposed = true;
        }
    }
}
