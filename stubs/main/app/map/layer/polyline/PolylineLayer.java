// Stand-in for the map renderer's polyline layer: draws nothing.
package app.map.layer.polyline;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

public class PolylineLayer extends BlankLayer {
    public PolylineLayer(MapCamera renderer, NTNvPolygonReductor reductor) {
        super(renderer);
    }
}
