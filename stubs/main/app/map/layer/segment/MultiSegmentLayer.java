// Stand-in for the map renderer's multi-segment layer: draws nothing.
package app.map.layer.segment;

import app.map.event.TouchEvent;
import app.map.layer.BaseLayer;
import app.map.render.MapCamera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;
import java.util.ArrayList;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;
import java.util.List;

public class MultiSegmentLayer extends BaseLayer {
    public NTNvCamera camera;
    public NTNvMultiSegment multiSegment;
    public List<Object> segments;
    public List<Object> pendingSegments;
    /** The stroke painters the segments are drawn with, outermost first. */
    public final List<Object> painters = new ArrayList<>();

    public MultiSegmentLayer(MapCamera renderer) {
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
