// Stand-in for the map renderer's outline layer: draws nothing.
package app.map.layer.outline;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.render.buffer.SharedBuffers;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

public class OutlineLayer extends BlankLayer {
    public OutlineLayer(Context context, MapCamera renderer, NTNvPolygonReductor reductor, SharedBuffers renderCacheA, SharedBuffers renderCacheB) {
        super(renderer);
    }
}
