// Stand-in for the map renderer's arrow layer: draws nothing.
package app.map.layer.arrow;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class ArrowLayer extends BlankLayer {
    public ArrowLayer(MapCamera renderer) {
        super(renderer);
    }
}
