package app.map.layer;

import app.map.event.TouchEvent;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

/**
 * One node of the map's layer tree. The renderer loads every layer when the GL context is
 * created, unloads it before the context is recreated, draws the visible ones each frame in the
 * order their groups hold them, and offers them touches.
 */
public abstract class BaseLayer {

    /** The renderer that draws this layer. */
    public final MapCamera renderer;

    public volatile boolean visible = true;

    public volatile boolean disposed;

    /** Set by requestRender: the layer's content changed and wants another frame. */
    public volatile boolean renderRequested;

    public BaseLayer(MapCamera renderer) {
        this.renderer = renderer;
    }

    /** Creates the GL resources of this layer in the given context. */
    public abstract void load(GraphicContext gc);

    /** Drops the GL resources of this layer; they belong to a context that is going away. */
    public abstract void unload();

    public abstract void draw(GraphicContext gc, MapRenderer renderer);

    /** Returns true when the layer consumed the touch. */
    public abstract boolean onTouch(TouchEvent event);

    /** Frees everything the layer holds; it is not drawn again. */
    public abstract void release();

    public void setVisible(boolean visible) {
        this.visible = visible;
        requestRender();
    }

    public boolean isVisible() {
        return visible;
    }

    /** Asks for another frame, e.g. after the layer's content changed. */
    public void requestRender() {
        renderRequested = true;
        // The renderer's dirty flag is what the frame driver reads; groups have no renderer.
        if (renderer != null) {
            renderer.invalidate();
        }
    }
}
