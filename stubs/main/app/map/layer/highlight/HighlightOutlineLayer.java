// Stand-in for the map renderer's highlight outline layer: draws nothing.
package app.map.layer.highlight;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class HighlightOutlineLayer extends BlankLayer {
    public HighlightOutlineLayer(MapCamera renderer) {
        super(renderer);
    }
}
