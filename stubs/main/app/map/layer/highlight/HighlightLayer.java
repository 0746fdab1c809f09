// Stand-in for the map renderer's highlight layer: draws nothing.
package app.map.layer.highlight;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class HighlightLayer extends BlankLayer {
    public HighlightLayer(MapCamera renderer) {
        super(renderer);
    }
}
