// Stand-in for the map renderer's building layer: draws nothing.
package app.map.layer.building;

import android.graphics.Rect;
import app.map.event.TouchEvent;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

public class BuildingLayer extends BaseLayer {
    public INTNvPalette palette;
    public NTNvBuildingRenderer buildingRenderer;

    public BuildingLayer(MapCamera renderer) {
        super(renderer);
    }

    /** Areas (e.g. landmark placements) the buildings should leave out; null for none. */
    public void setExcludeRects(Rect[] rects) {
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
