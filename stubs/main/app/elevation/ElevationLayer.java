// Stand-in for the map renderer's elevation (fog) layer: draws nothing.
package app.elevation;

import android.content.Context;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;

public class ElevationLayer extends BaseLayer {
    public final Context context;
    /** Set by the elevation manager. */
    public NTNvElevationRenderer renderer;

    public ElevationLayer(Context context, MapCamera renderer) {
        super(renderer);
        this.context = context;
    }

    /** Frees the renderer. */
    public void destroy() {
        if (renderer != null) {
            renderer.destroy();
        }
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
