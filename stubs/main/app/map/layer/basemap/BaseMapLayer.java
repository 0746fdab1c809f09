// Stand-in for the map renderer's base map layer: draws nothing.
package app.map.layer.basemap;

import android.content.Context;
import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.location.TileCoord;
import app.map.render.MapRenderer;
import app.map.sprite2.TexturedSprite;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import app.render.gl.GraphicContext;

public class BaseMapLayer extends BaseLayer {
    /** The drawable shown where a map tile is not (yet) there. */
    public int blankTileResId;
    /** The loaded tile textures, by tile. */
    public final Map<TileCoord, TexturedSprite> tiles = new ConcurrentHashMap<>();
    public float zoomCorrection;

    public BaseMapLayer(Context context, MapCamera renderer) {
        super(renderer);
    }

    @Override
    public void load(GraphicContext gc) {
    }

    @Override
    public void unload() {
    }

    @Override
    public void draw(GraphicContext gc, MapRenderer renderer) {
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return false;
    }

    @Override
    public void release() {
    }
}
