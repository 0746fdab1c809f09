/*
 * Map layer that draws route segments with GL stroke painters. draw runs under the layer's lock.
 * First it swaps in any pending painters, destroying the old ones with the live graphic context.
 * Then it copies the segment list while holding that list's lock and renders every segment once
 * with each painter. release destroys the painters with a null context, and unload only calls
 * onUnload and keeps the list.
 */
package app.route;

import app.map.layer.BaseLayer;

import app.map.render.Camera;
import app.map.render.MapRenderer;
import app.render.gl.GraphicContext;

import app.map.event.TouchEvent;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class RouteStrokeLayer extends BaseLayer {

    public final ArrayList painters = new ArrayList();
    public final LinkedList pendingPainters = new LinkedList();
    /**
     * Synchronize on this list while changing it, because draw copies it under that same lock.
     */
    public final LinkedList segments = new LinkedList();
    public final LinkedList segmentsSnapshot = new LinkedList();

    public RouteStrokeLayer(MapRenderer renderer) {
        super(renderer);
    }

    @Override
    public final void release() {
        // Passes null as the context here, while draw passes the live one.
        Iterator<INTNvGLStrokePainter> it = painters.iterator();
        while (it.hasNext()) {
            INTNvGLStrokePainter next = it.next();
            // Only the active painters are destroyed; pendingPainters and segments are left as
            // they are.
            next.destroy(null);
        }
        painters.clear();
    }

    /**
     * Keeps the painters so they can be used again after unload.
     */
    @Override
    public final void unload() {
        Iterator it = painters.iterator();
        while (it.hasNext()) {
            INTNvGLStrokePainter next = (INTNvGLStrokePainter) it.next();
            next.onUnload();
        }
    }

    @Override
    synchronized public final void draw(GraphicContext graphicContext, MapRenderer renderer) {
        // Pending painters replace the whole active set rather than being added to it, so one
        // non-empty batch drops every current painter.
        if (!pendingPainters.isEmpty()) {
            // swap in the pending painters, destroying the current ones
            Iterator it = painters.iterator();
            while (it.hasNext()) {
                INTNvGLStrokePainter next = (INTNvGLStrokePainter) it.next();
                next.destroy(graphicContext);
            }
            painters.clear();
            painters.addAll(pendingPainters);
            pendingPainters.clear();
        }
        // Drawing needs at least one painter and one segment; otherwise the projection is left
        // unchanged.
        if (!painters.isEmpty() && !segments.isEmpty()) {
            Camera viewport = renderer.viewport;
            viewport.setProjectionPerspective();
            synchronized (segments) {
                // The snapshot is rebuilt on every frame so the loops below iterate over a stable
                // copy.
                segmentsSnapshot.clear();
                segmentsSnapshot.addAll(segments);
                Iterator painterIt = painters.iterator();
                // Painter order sets the draw order: every segment goes through the first painter
                // before any goes through the next.
                while (painterIt.hasNext()) {
                    INTNvGLStrokePainter nextobj = (INTNvGLStrokePainter) painterIt.next();
                    if (nextobj != null) {
                        Iterator segmentIt = segmentsSnapshot.iterator();
                        while (segmentIt.hasNext()) {
                            MultiSegmentHolder masterMultiSegment = (MultiSegmentHolder) segmentIt.next();
                            // Locks the holder so its segment is not replaced while it is
                            // rendering.
                            synchronized (masterMultiSegment) {
                                masterMultiSegment.segment.render(graphicContext, viewport, nextobj);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void load(GraphicContext graphicContext) {
    }

    @Override
    public final boolean onTouch(TouchEvent touchEvent) {
        return false;
    }
}
