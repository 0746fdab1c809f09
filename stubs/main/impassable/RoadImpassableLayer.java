// Stand-in for the map renderer's road impassable line layer: draws nothing.
package impassable;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import java.util.Collection;

public class RoadImpassableLayer extends BlankLayer {
    public RoadImpassableLayer(MapCamera renderer) {
        super(renderer);
    }

    /** Adds one item's lines and, when given, their tap targets. */
    public void addLines(Collection<?> lineRenderables, Collection<?> lineCollidables) {
    }

    public void clearLines() {
    }
}
