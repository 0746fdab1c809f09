// Stand-in for the map renderer's polygon layer: draws nothing.
package app.map.layer.polygon;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.render.buffer.SharedBuffers;
import app.render.shared.SessionPrefix;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

public class PolygonLayer extends BlankLayer {
    public PolygonLayer(Context context, MapCamera renderer, NTNvPolygonReductor reductor, SessionPrefix sharedBuffers, SharedBuffers renderCacheA, SharedBuffers renderCacheB) {
        super(renderer);
    }
}
