// Stand-in for the map renderer's pollen layer: draws nothing.
package app.map.layer.pollen;

import android.content.Context;
import com.sysazo.components.map3.render.ndk.gl.pollen.NTNvPollenRenderer;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class PollenLayer extends BlankLayer {
    public final NTNvPollenRenderer proxyInterface = new NTNvPollenRenderer();

    public PollenLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
