// Stand-in for the map renderer's copyright layer: draws nothing.
package app.map.layer.copyright;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class CopyrightLayer extends BlankLayer {
    public CopyrightLayer(MapCamera renderer) {
        super(renderer);
    }
}
