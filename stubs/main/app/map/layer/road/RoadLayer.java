// Stand-in for the map renderer's road layer: draws nothing.
package app.map.layer.road;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import java.util.HashMap;

public class RoadLayer extends BlankLayer {
    public final HashMap<Object, Object> cache = new HashMap<>();
    public INTNvPalette palette;
    public boolean isStandaloneVFormat;
    public boolean barFormatOnly;

    public RoadLayer(MapCamera renderer) {
        super(renderer);
    }
}
