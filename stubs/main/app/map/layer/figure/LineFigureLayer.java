// Stand-in for the map renderer's line figure layer: draws nothing.
package app.map.layer.figure;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class LineFigureLayer extends BlankLayer {
    public LineFigureLayer(MapCamera renderer) {
        super(renderer);
    }
}
