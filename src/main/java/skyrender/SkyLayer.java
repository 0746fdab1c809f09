/*
 * A map layer that, on each draw, copies the engine viewport into a native projection camera and
 * clears a second pending list. When the first pending list has entries, it rebuilds and sorts a
 * queue with fog turned off. Both pending lists share the pendingFirst lock, while draw and
 * onTouch also hold the layer's own monitor. onTouch reads sortedQueue from its tail, and release
 * destroys the camera.
 */
package skyrender;

import app.map.layer.BaseLayer;

import app.map.render.Camera;
import app.map.render.MapRenderer;

import app.render.gl.GraphicContext;

import app.map.event.TouchEvent;

import compare.IndexedComparator;

import app.compose.selection.ObjectHelpers;

import internal.CastChecks;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SkyLayer extends BaseLayer {

    public final ExecutorService executor = Executors.newFixedThreadPool(4);
    public final IndexedComparator sorter = new IndexedComparator(9);
    /**
     * Its monitor also guards pendingSecond: draw, sortPending and unload lock it before touching
     * either list.
     */
    public final List pendingFirst = ObjectHelpers.newSynchronizedList();
    public final List pendingSecond = ObjectHelpers.newSynchronizedList();
    /**
     * This list is not synchronized itself. draw and onTouch both hold the layer's monitor, which
     * keeps them from reading and rebuilding it at the same time.
     */
    public final LinkedList sortedQueue = new LinkedList();
    /**
     * Native camera that onTouch uses for the sky rectangle and the client-to-world conversion. It
     * is destroyed in release.
     */
    public final NTNvProjectionCamera camera = new NTNvProjectionCamera();

    public SkyLayer(MapRenderer engine) {
        super(engine);

    }

    @Override
    public final void load(GraphicContext state) {

    }

    @Override
    public final synchronized void draw(GraphicContext state, MapRenderer engine) {
        // The camera is updated first, so touch handling between frames uses the latest viewport.
        this.camera.set(engine.viewport);
        synchronized (this.pendingFirst) {
            Iterator it = this.pendingSecond.iterator();
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
            this.pendingSecond.clear();
        }
        // With nothing pending, the old sorted order is dropped and fog is left as it was.
        if (this.pendingFirst.isEmpty()) {
            this.sortedQueue.clear();
            return;
        }
        // Fog is switched off only around the sort. It is switched back on afterwards with the
        // current viewport.
        NTNvGLFog.Disable(state);
        sortPending(engine);
        NTNvGLFog.Enable(state, engine.viewport);
        engine.viewport.setProjectionPerspective();
    }

    public final void sortPending(MapRenderer engine) {
        Camera vp = engine.viewport;
        vp.setProjectionPerspective();
        vp.getTileZoomLevel();
        // Returning before the clear leaves sortedQueue with its previous contents, which onTouch
        // can still walk.
        if (engine.getFloorData().isIndoor()) {
            return;
        }
        vp.getBoundingRect();
        this.sortedQueue.clear();
        synchronized (this.pendingFirst) {
            Iterator it = this.pendingFirst.iterator();
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }

        if (this.sortedQueue.isEmpty()) {
            return;
        }

        // A comparator that breaks the ordering contract makes the sort throw
        // IllegalArgumentException. Catching it lets the frame continue with the queue unsorted.
        try {
            Collections.sort(this.sortedQueue, this.sorter);
        } catch (IllegalArgumentException ignorable) {
        }

        Iterator it = this.sortedQueue.iterator();
        if (it.hasNext()) {
            throw CastChecks.failNext(it);
        }
    }

    @Override
    public final void release() {
        Iterator it = this.pendingFirst.iterator();
        if (it.hasNext()) {
            CastChecks.check(it.next());
            throw null;
        }
        this.camera.destroy();
    }

    @Override
    public final synchronized boolean onTouch(TouchEvent e) {

        // The later path runs only when the layer is visible, the action code is 4, and the point
        // lies outside the sky rectangle. Every other case returns false.
        if (!this.visible) {
            return false;
        } else if (e.action != 4) {
            return false;
        } else {
            RectF rect = this.camera.getSkyRect();
            PointF point = e.point;
            if (rect.contains(point.x, point.y)) {
                return false;
            } else {
                PointF p = e.point;
                // The touch point goes through the camera's client-to-world conversion before the
                // queue is walked.
                this.camera.clientToWorld(p);
                // Starting the iterator at size() walks the queue backwards, so items sorted last
                // are tested first.
                ListIterator it = this.sortedQueue.listIterator(this.sortedQueue.size());
                if (it.hasPrevious()) {
                    CastChecks.check(it.previous());
                    throw null;
                }
                return false;
            }
        }
    }

    @Override
    public final void unload() {
        // Both lists are checked under the same lock that draw and sortPending use.
        synchronized (this.pendingFirst) {
            Iterator it = this.pendingFirst.iterator();
            if (it.hasNext()) {
                CastChecks.check(it.next());
                throw null;
            }

            it = this.pendingSecond.iterator();
            if (it.hasNext()) {
                CastChecks.check(it.next());
                throw null;
            }
        }
    }
}
