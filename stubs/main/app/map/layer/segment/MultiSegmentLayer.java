// Stand-in for the map renderer's multi-segment layer: draws nothing.
package app.map.layer.segment;

import app.map.layer.BlankLayer;
import app.map.render.MapCamera;
import java.util.ArrayList;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;
import java.util.List;

public class MultiSegmentLayer extends BlankLayer {
    public NTNvCamera camera;
    public NTNvMultiSegment multiSegment;
    public List<Object> segments;
    public List<Object> pendingSegments;
    /** The stroke painters the segments are drawn with, outermost first. */
    public final List<Object> painters = new ArrayList<>();

    public MultiSegmentLayer(MapCamera renderer) {
        super(renderer);
    }
}
