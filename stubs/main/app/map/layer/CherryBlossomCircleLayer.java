// Stand-in for the map renderer's cherry blossom blurred circle layer: draws nothing.
package app.map.layer;

import app.map.event.TouchEvent;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import com.sysazo.components.map3.render.manager.cherryblossoms.NTCherryBlossomBlurredCircleSettings;
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossomPointData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CherryBlossomCircleLayer extends BaseLayer {
    public NTCherryBlossomBlurredCircleSettings settings;
    /** Spots by mesh (or "entire"). */
    public final Map<String, List<NTCherryBlossomPointData>> points = new HashMap<>();

    public CherryBlossomCircleLayer(MapCamera renderer) {
        super(renderer);
    }

    @Override
    public void load(GraphicContext gc) {
    }

    @Override
    public void unload() {
    }

    @Override
    public void draw(GraphicContext gc, MapRenderer renderer) {
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void release() {
    }
}
