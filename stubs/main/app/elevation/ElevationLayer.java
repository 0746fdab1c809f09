// Stand-in for the map renderer's elevation (fog) layer: draws nothing.
package app.elevation;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.gl.elevation.NTNvElevationRenderer;

public class ElevationLayer extends BlankLayer {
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
}
