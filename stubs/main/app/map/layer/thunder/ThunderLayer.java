// Stand-in for the map renderer's thunder layer: draws nothing.
package app.map.layer.thunder;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.gl.thunder.NTNvThunderRenderer;

public class ThunderLayer extends BlankLayer {
    public NTNvThunderRenderer renderer;

    public ThunderLayer(MapCamera renderer) {
        super(renderer);
    }
}
