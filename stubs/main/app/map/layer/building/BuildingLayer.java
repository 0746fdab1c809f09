// Stand-in for the map renderer's building layer: draws nothing.
package app.map.layer.building;

import android.graphics.Rect;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import app.map.layer.BlankLayer;
import app.map.render.MapCamera;

public class BuildingLayer extends BlankLayer {
    public INTNvPalette palette;
    public NTNvBuildingRenderer buildingRenderer;

    public BuildingLayer(MapCamera renderer) {
        super(renderer);
    }

    /** Areas (e.g. landmark placements) the buildings should leave out; null for none. */
    public void setExcludeRects(Rect[] rects) {
    }
}
