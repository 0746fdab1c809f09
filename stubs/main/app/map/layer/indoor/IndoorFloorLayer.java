// Stand-in for the map renderer's indoor floor layer: draws nothing.
package app.map.layer.indoor;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.map.sprite2.Sprite;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import app.render.gl.GraphicContext;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

public class IndoorFloorLayer extends BaseLayer {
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
