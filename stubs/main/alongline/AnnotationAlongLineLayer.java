// Stand-in for the map renderer's along-line annotation layer: draws nothing.
package alongline;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

public class AnnotationAlongLineLayer extends BlankLayer {
    public INTNvPalette palette;

    public AnnotationAlongLineLayer(MapCamera renderer) {
        super(renderer);
    }

    /** The palette changed. */
    public void refresh() {
        requestRender();
    }
}
