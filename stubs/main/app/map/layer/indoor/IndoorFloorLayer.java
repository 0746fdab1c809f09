// Stand-in for the map renderer's indoor floor layer: draws nothing.
package app.map.layer.indoor;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import app.map.sprite2.Sprite;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class IndoorFloorLayer extends BlankLayer {
    public boolean drawAbove;
    public final FloorSource floorSource = new FloorSource();
    public INTNvPalette palette;
    public Sprite iconTexture;

    public IndoorFloorLayer(NTNvHeapMeshLoader meshLoader, MapCamera renderer) {
        super(renderer);
    }

    public void setPalette(INTNvPalette palette) {
        this.palette = palette;
    }

    /** The floor the layer shows; null while none is set. */
    public static final class FloorSource {
        public NTFloorData floor;
    }
}
