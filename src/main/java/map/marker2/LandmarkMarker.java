/*
 * Draws 3D landmark models as a map marker. GLB model states wait in uploadQueue until the next
 * drawLayer call uploads them to the GL context and empties the queue, while clearCallouts unloads
 * and destroys their native models and releases their kept data. When displayMode is 2, touches go
 * to the callout layer and the base marker's drawing is skipped. Drawing is held off as long as
 * the loader reports loading.
 */
package map.marker2;

import app.compose.selection.ObjectHelpers;
import app.location.ColorConstants;
import app.location.GlbModelState;
import app.map.event.TouchEvent;
import app.map.event.TreeRenderStatus;
import app.map.loader.NormalizedImage;
import app.map.render.MapRenderer;
import app.map.touch.GestureHandler;
import app.positioning.PositioningEngine;
import app.render.gl.GraphicContext;
import app.util.ZipUtils;

import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;
import com.sysazo.local.components.map.MapContext;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class LandmarkMarker extends MarkerBase {
    public static final NTGeoLocation ORIGIN = new NTGeoLocation();
    public final int displayMode;
    public final int stage;
    public final List<Object> pendingTasks;
    public final List<GlbModelState> uploadQueue;
    public final TreeRenderStatus hitArea;
    public final NormalizedImage loader;
    public final List<Object> sharedQueue;

    /**
     * Hides the layer, then, each under the marker's own lock (the lock MarkerLayer holds while
     * laying the marker out), cancels a gesture left in state 3 and marks the marker occluded,
     * notifying listeners of the change.
     */
    public LandmarkMarker(MapContext mapContext) {
        super(mapContext);
        displayMode = 1;
        stage = 1;
        setLayerVisible(false);
        synchronized (this) {
            GestureHandler layer = calloutLayer;
            if (layer.state == 3) {
                layer.cancelGesture();
            }
        }
        synchronized (this) {
            occluded = true;
            notifyChanged();
        }
        // Both queues are synchronized lists, yet the methods below still lock them while
        // iterating, because iterating such a list needs the caller to hold its lock.
        pendingTasks = ObjectHelpers.newSynchronizedList();
        uploadQueue = ObjectHelpers.newSynchronizedList();
        hitArea = new TreeRenderStatus();
        PositioningEngine positioningEngine = new PositioningEngine(this, 3);
        this.loader = new NormalizedImage(positioningEngine);
        int i = ColorConstants.DEFAULT_COLOR;
        int i2 = ColorConstants.DEFAULT_COLOR;
        int i3 = ColorConstants.DEFAULT_COLOR;
        int i4 = ColorConstants.DEFAULT_COLOR;
        this.sharedQueue = Collections.synchronizedList(new LinkedList<>());
    }

    @Override
    public final Bitmap createBitmap() {
        // The marker bitmap is built for the screen's display density.
        return ZipUtils.createMarkerBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final boolean isVisible(TouchEvent touchEvent, TouchEvent touchEvent2) {
        // In mode 2 only the raw touch reaches the callout layer; the ground-point event is not
        // used.
        if (this.displayMode == 2) {
            return calloutLayer.handleTouch(touchEvent);
        }
        return super.isVisible(touchEvent, touchEvent2);
    }

    @Override
    public final void onMarkerClick() {
    }

    @Override
    public final void onMarkerDrag() {
    }

    @Override
    public final void onMarkerDragCancel() {
    }

    @Override
    public final void onMarkerDragEnd() {
    }

    @Override
    public final void clearCallouts() {
        super.clearCallouts();
        synchronized (this.pendingTasks) {
            // Any pending entry fails: null throws NullPointerException, anything else ClassCastException
            Iterator it = this.pendingTasks.iterator();
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
        // For each queued model: state goes back to 1, the native GLB is unloaded before it is
        // destroyed, the reference is dropped so a later upload cannot reach the destroyed object,
        // and the kept resources are released. The queue itself is not emptied here.
        synchronized (this.uploadQueue) {
            for (GlbModelState next : this.uploadQueue) {
                next.state = 1;
                NTNvGlb nTNvGlb = next.glb;
                if (nTNvGlb != null) {
                    nTNvGlb.unload();
                }
                NTNvGlb nTNvGlb2 = next.glb;
                if (nTNvGlb2 != null) {
                    nTNvGlb2.destroy();
                }
                next.glb = null;
                next.resources.release();
            }
        }
    }

    @Override
    public final void drawLayer(GraphicContext graphicContext, MapRenderer mapRenderer) {
        // Returning here leaves both queues untouched, so queued uploads wait for a later frame.
        if (this.loader.loading) {
            return;
        }
        synchronized (this.pendingTasks) {
            Iterator it = this.pendingTasks.iterator();
            if (it.hasNext()) {
                if (it.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
            this.pendingTasks.clear();
        }
        // Uploading and clearing under one lock means each queued model is uploaded once, and
        // entries added meanwhile wait for the next frame.
        synchronized (this.uploadQueue) {
            for (GlbModelState model : this.uploadQueue) {
                model.upload(graphicContext);
            }
            this.uploadQueue.clear();
        }
        // In mode 2 the base marker's drawLayer is not called.
        if (this.displayMode == 2) {
            if (this.stage == 1 && calloutLayer.enabled) {
                ORIGIN.equals(this.hitArea.location);
            }
            if (this.stage == 2 && calloutLayer.enabled) {
                ORIGIN.equals(this.hitArea.location);
            }
        } else {
            super.drawLayer(graphicContext, mapRenderer);
        }
    }
}
