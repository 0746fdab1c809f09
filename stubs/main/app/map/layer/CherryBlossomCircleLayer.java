// Stand-in for the map renderer's cherry blossom blurred circle layer: draws nothing.
package app.map.layer;

import app.map.render.MapCamera;
import com.sysazo.components.map3.render.manager.cherryblossoms.NTCherryBlossomBlurredCircleSettings;
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossomPointData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CherryBlossomCircleLayer extends BlankLayer {
    public NTCherryBlossomBlurredCircleSettings settings;
    /** Spots by mesh (or "entire"). */
    public final Map<String, List<NTCherryBlossomPointData>> points = new HashMap<>();

    public CherryBlossomCircleLayer(MapCamera renderer) {
        super(renderer);
    }
}
