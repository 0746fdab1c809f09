// Stand-in for the map renderer's crowd info layer: draws nothing.
package app.map.layer.crowd;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.gl.crowdinfo.NTNvCrowdInfoRenderer;

public class CrowdInfoLayer extends BlankLayer {
    public NTNvCrowdInfoRenderer renderer;

    public CrowdInfoLayer(MapCamera renderer) {
        super(renderer);
    }
}
