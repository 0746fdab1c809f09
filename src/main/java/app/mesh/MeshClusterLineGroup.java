/*
 * Holds one cluster's segments, grouped by line style, and draws them through a single shared
 * NTNvMultiSegment. addSegment files each segment under its line info. render refills the
 * multi-segment with one line's segments before drawing, and destroy frees every segment and then
 * the renderer. All three methods lock this object, as does the hit search in MeshClusterLayer.
 */
package app.mesh;

import app.map.render.Camera;

import app.render.gl.GraphicContext;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterManager;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MeshClusterLineGroup {
    public NTMeshClusterManager clusterManager;
    /**
     * Not created in this class, so it must be set before addSegment, render or destroy is called.
     */
    public HashMap segmentsByLine;
    public NTNvMultiSegment renderSegment;
    /**
     * Read by hitTest, which skips hidden groups.
     */
    public boolean visible;

    /**
     * The first segment for a line info starts a new ArrayList, and later segments append to it in
     * call order.
     */
    public final synchronized void addSegment(NTMeshClusterLineInfo lineInfo, MeshClusterSegment segment) {
        if (this.segmentsByLine.containsKey(lineInfo)) {
            ((List) this.segmentsByLine.get(lineInfo)).add(segment);
        } else {
            ArrayList segments = new ArrayList();
            segments.add(segment);
            this.segmentsByLine.put(lineInfo, segments);
        }
    }

    public final synchronized void render(GraphicContext graphics, Camera skyCamera, NTMeshClusterLineInfo lineInfo, INTNvGLStrokePainter stroke) {
        if (skyCamera == null || stroke == null) return;
        // Returns quietly when the group holds nothing for the requested line.
        if (this.segmentsByLine.isEmpty() || !this.segmentsByLine.containsKey(lineInfo)) return;
        // Cleared on every call because one renderer is shared by all line infos in this group.
        this.renderSegment.clear();
        for (Object segment : (List) this.segmentsByLine.get(lineInfo)) {
            this.renderSegment.addSegment((MeshClusterSegment) segment);
        }
        this.renderSegment.render(graphics, skyCamera, stroke);
    }

    /**
     * Each segment is destroyed before the map is cleared, and the renderer last, so no segment
     * reference is dropped without being freed.
     */
    public final synchronized void destroy() {
        for (Object entry : this.segmentsByLine.entrySet()) {
            for (Object segment : (List) ((Map.Entry) entry).getValue()) {
                ((MeshClusterSegment) segment).destroy();
            }
        }
        this.segmentsByLine.clear();
        this.renderSegment.destroy();
    }
}
