/*
 * A map layer that hands drawing to a native snow depth renderer and requests another frame
 * whenever that renderer asks for one. Loading, unloading and touches do nothing.
 */
package app.render.snow;

import app.map.render.MapRenderer;
import app.map.event.TouchEvent;
import app.render.gl.GraphicContext;
import app.map.layer.BaseLayer;

import com.sysazo.components.map3.render.ndk.gl.snowdepth.NTNvSnowDepthRenderer;

public final class SnowDepthLayer extends BaseLayer {

    /**
     * Not set by the constructor; it must be assigned before draw or release, since both call it
     * without a null check.
     */
    public NTNvSnowDepthRenderer renderer;

    public SnowDepthLayer(MapRenderer host) {
        super(host);
    }

    @Override
    public void release() {
        this.renderer.destroy();
    }

    @Override
    public synchronized void draw(GraphicContext gl, MapRenderer mapRenderer) {
        // A true return from the renderer requests another frame.
        if (this.renderer.draw(gl, mapRenderer.viewport, false)) {
            requestRender();
        }
    }

    @Override
    public void load(GraphicContext gl) {
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void unload() {
    }
}
