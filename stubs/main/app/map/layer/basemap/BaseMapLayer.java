// Stand-in for the map renderer's base map layer: draws nothing.
package app.map.layer.basemap;

import android.content.Context;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.location.TileCoord;
import app.map.sprite2.TexturedSprite;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseMapLayer extends BlankLayer {
    /** The drawable shown where a map tile is not (yet) there. */
    public int blankTileResId;
    /** The loaded tile textures, by tile. */
    public final Map<TileCoord, TexturedSprite> tiles = new ConcurrentHashMap<>();
    public float zoomCorrection;

    public BaseMapLayer(Context context, MapCamera renderer) {
        super(renderer);
    }
}
