// Stand-in for the map renderer's circle figure layer: draws nothing.
package app.map.layer.figure;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class CircleFigureLayer extends BlankLayer {
    public CircleFigureLayer(MapCamera renderer) {
        super(renderer);
    }
}
