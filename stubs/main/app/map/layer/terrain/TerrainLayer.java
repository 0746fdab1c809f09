// Stand-in for the map renderer's terrain layer: draws nothing.
package app.map.layer.terrain;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;

public class TerrainLayer extends BlankLayer {
    public TerrainLayer(INTMapLoader meshLoader, MapCamera renderer) {
        super(renderer);
    }
}
