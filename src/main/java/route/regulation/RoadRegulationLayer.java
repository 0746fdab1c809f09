/*
 * Draws road-regulation segment groups on the map and turns taps on them into click callbacks.
 * Groups are held in pendingSegments. Each draw copies them into activeGroups under the list's
 * monitor and renders every group with every stroke painter, refreshing a private camera from the
 * renderer's viewport. A qualifying touch is converted to a world position through that camera and
 * tested against the segments in activeGroups, so hit-testing sees the groups as of the last drawn
 * frame. The layer lock serializes drawing, touch handling and group removal.
 */
package route.regulation;

import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

import app.map.event.TouchEvent;

import app.compose.selection.ObjectHelpers;
import app.compose.support.BufferUtils;
import app.location.MillSecBounds;

import app.map.layer.BaseLayer;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class RoadRegulationLayer extends BaseLayer {

    /**
     * Tap tolerance of 28 density-independent pixels converted to screen pixels; a density of 3.0
     * gives 84.
     */
    public final int tapRadiusPx;

    /**
     * Refreshed from the viewport in each draw; touch handling uses it, so it reflects the last
     * frame drawn.
     */
    public final NTNvCamera camera;
    public final ArrayList<INTNvGLStrokePainter> painters;

    public final List<RegulationSegmentGroup> pendingSegments = ObjectHelpers.newSynchronizedList();

    /**
     * Per-frame snapshot of pendingSegments, which onClickAt reads without copying again.
     */
    public final LinkedList<RegulationSegmentGroup> activeGroups = new LinkedList<>();
    public final ReentrantLock lock = new ReentrantLock();

    public NTRoadRegulationManager listener;

    public RoadRegulationLayer(Context context, MapRenderer mapRenderer) {
        super(mapRenderer);
        this.tapRadiusPx = (int) (28 * context.getResources().getDisplayMetrics().density);
        this.camera = new NTNvCamera();
        this.painters = new ArrayList<>();
    }

    @Override
    public final void release() {
        camera.destroy();
    }

    @Override
    public final void draw(GraphicContext gc, MapRenderer mapRenderer) {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            // With no painters nothing is drawn and activeGroups is not refreshed, so taps keep
            // testing the previous snapshot.
            if (painters.isEmpty()) {
                return;
            }
            Camera copy = mapRenderer.viewport;
            camera.set(copy);
            copy.setProjectionPerspective();
            // Holding the synchronized list's own monitor keeps concurrent adds and removes out
            // while it is copied and drawn.
            synchronized (pendingSegments) {
                // Snapshot the registered groups for this frame.
                activeGroups.clear();
                activeGroups.addAll(pendingSegments);
                for (INTNvGLStrokePainter regulationStrokePainter : painters) {
                    Iterator<RegulationSegmentGroup> it = activeGroups.iterator();
                    while (it.hasNext()) {
                        RegulationSegmentGroup next = it.next();
                        Camera mapRenderer2 = mapRenderer.viewport;
                        NTFloorData floorData = mapRenderer.getFloorData();
                        // Each group is locked while rendering, so another thread synchronizing on
                        // the group cannot change it mid-draw.
                        synchronized (next) {
                            // On indoor floors, or with a missing viewport or a null painter, the
                            // group is not rendered but stays in activeGroups for hit-testing.
                            if (!(floorData.isIndoor() || mapRenderer2 == null || regulationStrokePainter == null)) {
                                NTNvMultiSegment multiSegment = next.multiSegment;
                                multiSegment.render(gc, mapRenderer2, regulationStrokePainter);
                            }
                        }
                    }
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void load(GraphicContext gc) { }

    @Override
    public final boolean onTouch(TouchEvent event) {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            if (!visible) {
                return false;
            }

            int action = event.action;
            PointF point = event.point;
            if (action != 4) {
                return false;
            }

            NTNvCamera cam = camera;
            // Taps inside the camera's sky rectangle are not handled.
            if (cam.getSkyRect().contains(point.x, point.y)) {
                return false;
            }

            if (event.action != 4) {
                return false;
            }

            NTGeoLocation clientToWorld = cam.clientToWorld(point.x, point.y);
            return onClickAt(clientToWorld);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void unload() { }

    /**
     * Returns true after reporting the first group, in activeGroups order, that has at least one
     * visible segment intersecting a square around the tap; only that group's hits are reported.
     */
    public final boolean onClickAt(NTGeoLocation location) {
        NTRoadRegulationManager listener = this.listener;
        // Without a listener no hit-testing happens at all.
        if (listener == null) return false;

        double radiusPx = tapRadiusPx;
        NTNvCamera cam = camera;
        // Converts the pixel radius to degrees at the camera's tile zoom level and tile size
        // around the tapped point.
        double degPerPx = BufferUtils.degreesPerPixel(
                cam.getTileZoomLevel(), cam.getTileSize(), location);
        double radiusDegrees = radiusPx * degPerPx;
        // Half the radius is added to and subtracted from both coordinates. For example, 84 px at
        // 0.00001 degrees/px gives 0.00084, so the offset is ±0.00042.
        double halfSize = radiusDegrees / 2.0;
        NTGeoLocation southWest = new NTGeoLocation(location.getLatitude() - halfSize, location.getLongitude() - halfSize);
        NTGeoLocation northEast = new NTGeoLocation(location.getLatitude() + halfSize, location.getLongitude() + halfSize);
        MillSecBounds millSecBounds = new MillSecBounds(southWest, northEast);

        Iterator<RegulationSegmentGroup> it = activeGroups.iterator();
        while (it.hasNext()) {
            final RegulationSegmentGroup group = it.next();
            List regulations;
            // Reads the segment list under the group's monitor, the same lock draw takes on the
            // group.
            synchronized (group) {
                regulations = new LinkedList<>();
                ArrayList arrayList = group.segments;
                for (Object segment : arrayList) {
                    RoadRegulationSegment next = (RoadRegulationSegment) segment;
                    if (next.visible && next.intersects(millSecBounds)) {
                        regulations.add(next);
                    }
                }
                if (regulations.isEmpty()) {
                    regulations = null;
                }
            }
            if (regulations != null) {
                // Called after the group's monitor is released, so the listener does not run while
                // holding it.
                listener.onClickRoadRegulationSegment(regulations);
                return true;
            }
        }
        return false;
    }

    /**
     * Only pendingSegments changes here; activeGroups keeps the group, and taps can still hit it,
     * until the next draw refreshes the snapshot.
     */
    public final void removeGroup(RegulationSegmentGroup group) {
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            pendingSegments.remove(group);
        } finally {
            reentrantLock.unlock();
        }
    }
}
