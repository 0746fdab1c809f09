// Stand-in for the map renderer's guide layer: draws nothing.
package app.map.layer.guide;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class GuideLayer extends BlankLayer {
    public GuideLayer(MapCamera renderer) {
        super(renderer);
    }
}
