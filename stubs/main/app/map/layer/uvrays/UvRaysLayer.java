// Stand-in for the map renderer's UV rays layer: draws nothing.
package app.map.layer.uvrays;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.gl.uvrays.NTNvUvRaysRenderer;

public class UvRaysLayer extends BlankLayer {
    public NTNvUvRaysRenderer renderer;

    public UvRaysLayer(MapCamera renderer) {
        super(renderer);
    }
}
