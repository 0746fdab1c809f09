/*
 * Draws mesh-cluster lines on the map and answers taps on them. draw copies defaultClusters into
 * activeClusters, keeps only the visible line infos from clusterMap's keys and sorts them by
 * priority. It then has every MeshClusterLineGroup render each painter of each line. onTouch
 * converts a tap to a world location, and hitTest looks for the nearest segment inside an
 * icon-sized box around it, reporting the hit to that group's listener. draw and onTouch both lock
 * the layer, and hitTest depends on the line list and camera as the last draw left them.
 */
package app.mesh;

import app.map.layer.BaseLayer;

import app.compose.selection.ObjectHelpers;
import app.compose.support.BufferUtils;
import java.util.Comparator;
import app.location.MillSecBounds;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

import app.map.event.TouchEvent;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public final class MeshClusterLayer extends BaseLayer {

    /**
     * Tap target size in pixels: 28 scaled by screen density, so 56 at density 2.0.
     */
    public final int iconSize;
    /**
     * Private copy of the viewport camera, refreshed in each draw, so onTouch can convert screen
     * points and read the zoom between frames.
     */
    public final NTNvCamera camera;
    /**
     * Synchronized lists: defaultClusters is the source, and activeClusters is the per-frame copy
     * that draw and hitTest iterate.
     */
    public final List defaultClusters;
    public final List activeClusters;
    /**
     * Maps each NTMeshClusterLineInfo key to the list of INTNvGLStrokePainter objects used to
     * stroke that line.
     */
    public final LinkedHashMap clusterMap;
    /**
     * Visible line infos, rebuilt and sorted in draw, then reversed in place by hitTest.
     */
    public final ArrayList sortedLineInfos = new ArrayList();
    /**
     * Ascending priority, so lower-priority lines are drawn before higher ones.
     */
    public final Comparator<Object> sortComparator = (a, b) -> Integer.compare(((NTMeshClusterLineInfo) a).getPriority(), ((NTMeshClusterLineInfo) b).getPriority());

    public MeshClusterLayer(Context context, MapRenderer viewport) {
        super(viewport);
        this.iconSize = (int) (context.getResources().getDisplayMetrics().density * 28.0f);
        this.camera = new NTNvCamera();
        this.defaultClusters = ObjectHelpers.newSynchronizedList();
        this.activeClusters = ObjectHelpers.newSynchronizedList();
        this.clusterMap = new LinkedHashMap();
    }

    @Override
    public final void release() {
        // Destroys the camera that both draw and onTouch use.
        this.camera.destroy();
    }

    @Override
    public final void load(GraphicContext context) {
    }

    @Override
    public final synchronized void draw(GraphicContext context, MapRenderer viewport) {
        // Copies the current view into the layer's camera so touch handling matches this frame.
        this.camera.set(viewport.viewport);
        viewport.viewport.setProjectionPerspective();
        // Takes a fresh copy of defaultClusters each frame, so changes to the source list are
        // picked up on the next draw.
        this.activeClusters.clear();
        this.activeClusters.addAll(this.defaultClusters);
        if (this.activeClusters == null || this.activeClusters.isEmpty()) {
            return;
        }
        // With no line styles there is nothing to stroke, so nothing is drawn.
        if (this.clusterMap == null || this.clusterMap.isEmpty()) {
            return;
        }
        this.sortedLineInfos.clear();
        this.sortedLineInfos.addAll(this.clusterMap.keySet());
        // Hidden line infos are removed here, and because hitTest reuses this list, hidden lines
        // cannot be tapped either.
        Iterator iterator = this.sortedLineInfos.iterator();
        while (iterator.hasNext()) {
            if (!((NTMeshClusterLineInfo) iterator.next()).isVisible()) {
                iterator.remove();
            }
        }
        // If sorting throws IllegalArgumentException, the frame still draws with the list in
        // whatever order it has.
        try {
            Collections.sort(this.sortedLineInfos, this.sortComparator);
        } catch (IllegalArgumentException ex) {
        }
        // Order is line, then painter, then group: one line style is painted across every group
        // before the next style starts. With 2 lines of 2 painters and 3 groups, that makes 12
        // render calls.
        for (Object lineRef : this.sortedLineInfos) {
            NTMeshClusterLineInfo lineInfo = (NTMeshClusterLineInfo) lineRef;
            Iterator painterIterator = ((List) this.clusterMap.get(lineInfo)).iterator();
            while (painterIterator.hasNext()) {
                INTNvGLStrokePainter painter = (INTNvGLStrokePainter) painterIterator.next();
                for (Object clusterRef : this.activeClusters) {
                    MeshClusterLineGroup clusterGroup = (MeshClusterLineGroup) clusterRef;
                    clusterGroup.render(context, viewport.viewport, lineInfo, painter);
                }
            }
        }
    }

    @Override
    public final void unload() {
    }

    @Override
    public final synchronized boolean onTouch(TouchEvent event) {
        // No line styles means nothing can be hit.
        if (this.clusterMap.isEmpty()) {
            return false;
        }
        // Only action code 4 is handled; every other action is passed on as unhandled.
        if (event.action != 4) {
            return false;
        }
        // Taps inside the camera's sky rectangle are not treated as hits.
        if (this.camera.getSkyRect().contains(event.point.x, event.point.y)) {
            return false;
        }
        // The screen point is turned into a world location using the camera state from the last
        // draw.
        if (event.action == 4 && hitTest(this.camera.clientToWorld(event.point.x, event.point.y))) {
            return true;
        }
        return false;
    }

    public final boolean hitTest(NTGeoLocation location) {
        // Hit box around the touched location, iconSize pixels wide at the current zoom.
        double radius = (double) this.iconSize * BufferUtils.degreesPerPixel(this.camera.getTileZoomLevel(), this.camera.getTileSize(), location);
        // The box reaches half the radius on each side: iconSize 56 at 10 units per pixel gives a
        // radius of 560, so the box spans 280 either way in latitude and longitude.
        double halfRadius = radius / 2.0;
        MillSecBounds bounds = new MillSecBounds(
            new NTGeoLocation(location.getLatitude() - halfRadius, location.getLongitude() - halfRadius),
            new NTGeoLocation(location.getLatitude() + halfRadius, location.getLongitude() + halfRadius)
        );

        // Reverses the priority order in place, so the highest-priority line is checked first;
        // draw rebuilds and re-sorts the list each frame.
        Collections.reverse(this.sortedLineInfos);
        // Groups are checked in list order, and the first group with any hit returns at once, so
        // later groups are not examined.
        for (Object clusterRef : this.activeClusters) {
            MeshClusterLineGroup clusterGroup = (MeshClusterLineGroup) clusterRef;
            ArrayList lineInfos = this.sortedLineInfos;
            MeshClusterSegment bestSegment = null;
            NTGeoLocation bestLocation = null;
            // Locks on the same monitor as addSegment, render and destroy, so the group's segment
            // map cannot change during the search.
            synchronized (clusterGroup) {
                if (clusterGroup.visible && !clusterGroup.segmentsByLine.isEmpty()) {
                    LinkedList candidateSegments = new LinkedList();
                    // The best distance carries across all lines of the group, so the nearest
                    // segment wins whatever its line's priority. Priority only settles exact ties,
                    // where the strict less-than keeps the earlier, higher-priority line.
                    int bestDistance = Integer.MAX_VALUE;
                    for (Object lineRef : lineInfos) {
                        NTMeshClusterLineInfo lineInfo = (NTMeshClusterLineInfo) lineRef;
                        if (!clusterGroup.segmentsByLine.containsKey(lineInfo)) {
                            continue;
                        }
                        candidateSegments.clear();
                        Iterator segmentIterator = ((List) clusterGroup.segmentsByLine.get(lineInfo)).iterator();
                        while (segmentIterator.hasNext()) {
                            MeshClusterSegment segment = (MeshClusterSegment) segmentIterator.next();
                            // A cheap bounds test first: only segments that cross the tap box get
                            // the exact nearest-point distance.
                            if (segment.intersects(bounds)) {
                                candidateSegments.add(segment);
                            }
                        }
                        Iterator candidateIterator = candidateSegments.iterator();
                        while (candidateIterator.hasNext()) {
                            MeshClusterSegment segment = (MeshClusterSegment) candidateIterator.next();
                            NTGeoLocation nearestLocation = NTLocationUtil.calcNearestLocation(location, segment.locationList);
                            int distance = NTLocationUtil.getDistance(location, nearestLocation);
                            if (distance < bestDistance) {
                                bestSegment = segment;
                                bestLocation = nearestLocation;
                                bestDistance = distance;
                            }
                        }
                    }
                    // A hit returns true even when no listener is set, so the tap is consumed.
                    if (bestSegment != null && bestLocation != null) {
                        MeshClusterClickListener clickListener = clusterGroup.clusterManager;
                        if (clickListener != null) {
                            clickListener.onClickMeshCluster(bestSegment.clusterData, bestLocation);
                        }
                        return true;
                    }
                }
            }
        }
        // No group had a segment crossing the box.
        return false;
    }
}
