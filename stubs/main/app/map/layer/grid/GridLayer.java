// Stand-in for the map renderer's grid layer: draws nothing.
package app.map.layer.grid;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class GridLayer extends BlankLayer {
    public GridLayer(MapCamera renderer) {
        super(renderer);
    }
}
