// Stand-in for the map renderer's along-line annotation layer: draws nothing.
package alongline;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import app.render.gl.GraphicContext;

public class AnnotationAlongLineLayer extends BaseLayer {
    public INTNvPalette palette;

    public AnnotationAlongLineLayer(MapCamera renderer) {
        super(renderer);
    }

    /** The palette changed. */
    public void refresh() {
        requestRender();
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
