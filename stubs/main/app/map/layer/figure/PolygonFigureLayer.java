// Stand-in for the map renderer's polygon figure layer: draws nothing.
package app.map.layer.figure;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class PolygonFigureLayer extends BlankLayer {
    public PolygonFigureLayer(MapCamera renderer) {
        super(renderer);
    }
}
