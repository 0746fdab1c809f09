// Stand-in for the map renderer's hillshade layer: draws nothing.
package app.map.layer.hillshade;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class HillshadeLayer extends BlankLayer {
    public HillshadeLayer(MapCamera renderer) {
        super(renderer);
    }
}
