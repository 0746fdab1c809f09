/*
 * Hosts the map view in a frame layout together with three full-size layers and passes lifecycle
 * calls through to it. The constructor only creates the layers. initialize builds the map view
 * from the options and adds the children in this order: map view, touch layer, background layer,
 * foreground layer, so later layers draw over earlier ones. pauseMap and resumeMap switch the
 * view's running state and the renderer's viewReady flag. destroyMap releases native render
 * resources and pending callbacks. Every method except initialize tolerates a missing map view.
 */
package app.mapview;

import app.map.mesh.ProjectionState;
import app.map.render.MapRenderer;
import app.map.sprite2.BitmapUtils;
import app.map.render.IndoorMeshLoader;

import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import map.control.MapController;
import map.control.MapHandle;
import map.route.RouteLayerBase;

import android.content.ContextWrapper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collection;
import java.util.Iterator;

public final class MapContainerLayout extends FrameLayout {
    public final FrameLayout backgroundLayer;
    public boolean mapLoaded;
    public AppContext mapView;
    public final FrameLayout foregroundLayer;
    public final FrameLayout touchLayer;
    public boolean startPending;

    public MapContainerLayout(ContextWrapper contextWrapper) {
        super(contextWrapper, null);
        this.startPending = false;
        this.mapLoaded = false;
        this.foregroundLayer = new FrameLayout(getContext());
        this.backgroundLayer = new FrameLayout(getContext());
        this.touchLayer = new FrameLayout(getContext());
    }

    public void initialize(NTMapOptions options) {
        // -1 means the options give no layout id, so the container keeps its current id.
        if (options.getMapLayoutId() != -1) {
            setId(options.getMapLayoutId());
        }
        View viewBounds = this.backgroundLayer;
        viewBounds.setBackgroundColor(0x1000000);
        this.touchLayer.setClickable(true);
        this.mapView = new AppContext(getContext(), options, this.touchLayer);
        this.addView(this.mapView);
        // -1 for both dimensions is MATCH_PARENT, so each layer covers the whole container. The
        // touch layer is clickable, so it takes taps that reach it.
        this.addView(this.touchLayer, new ViewGroup.LayoutParams(-1, -1));
        this.addView(this.backgroundLayer, new ViewGroup.LayoutParams(-1, -1));
        this.addView(this.foregroundLayer, new ViewGroup.LayoutParams(-1, -1));
        // The view is started only when startPending is set. pauseMap clears that flag.
        if (this.startPending) {
            AppContext surfaceView = this.mapView;
            surfaceView.start();
        }
        // The view is stopped here only when mapLoaded is set and the view is not running.
        if (this.mapLoaded) {
            AppContext surfaceView = this.mapView;
            if (!surfaceView.running) {
                surfaceView.stop();
            }
        }
    }

    public void destroyMap() {
        AppContext surfaceView = this.mapView;
        if (surfaceView != null) {
            // The view is shut down before the renderer is torn down. The teardown holds the
            // renderer's lock, so it does not overlap other work that locks the renderer.
            surfaceView.shutdown();
            MapRenderer renderer = surfaceView.renderer;
            synchronized (renderer) {
                renderer.mapContext.destroy();
                renderer.sparseStore.entries.clear();
                renderer.viewport.reset();
                IndoorMeshLoader loaderHolder = renderer.meshLoaderHolder;
                // The heap mesh loader is destroyed under its holder's own lock, nested inside the
                // renderer lock.
                synchronized (loaderHolder) {
                    NTNvHeapMeshLoader heapLoader = (NTNvHeapMeshLoader) loaderHolder.meshLoader;
                    heapLoader.destroy();
                }
                ProjectionState projState = renderer.projectionState;
                NTNvProjectionCamera mainCamera = projState.camera;
                NTNvProjectionCamera overlayCamera = projState.secondaryCamera;
                mainCamera.destroy();
                overlayCamera.destroy();
                renderer.polygonReductor.destroy();
                renderer.destroy();
            }
            MapController mapController = surfaceView.mapController;
            mapController.cancelAnimations();
            // A null token removes every pending callback and message on the main handler, so none
            // runs against the destroyed renderer.
            mapController.mainHandler.removeCallbacksAndMessages(null);
            if (surfaceView.pollTimer != null) {
                surfaceView.pollTimer.cancel();
                surfaceView.pollTimer = null;
            }
        }
    }

    /**
     * Clears mapLoaded. switchState is called only when the view is not running, so a running view
     * is left as is. The renderer's view is marked ready again.
     */
    public void resumeMap() {
        this.mapLoaded = false;
        AppContext surfaceView = this.mapView;
        if (surfaceView != null && !surfaceView.running) {
            surfaceView.switchState();
        }
        if (surfaceView != null) {
            // pauseMap marks it not ready; until it is ready again, frames draw nothing.
            surfaceView.renderer.viewReady = true;
        }
    }

    public void pauseMap() {
        // Clearing startPending keeps a later initialize from starting the view.
        this.startPending = false;
        AppContext surfaceView = this.mapView;
        if (surfaceView == null) {
            return;
        }
        // switchState runs only for a running view, which mirrors resumeMap's check for a view
        // that is not running.
        if (surfaceView.running) {
            surfaceView.switchState();
        }
        MapRenderer renderer = surfaceView.renderer;
        synchronized (renderer) {
            NTMapGLContext mapContext = renderer.mapContext;
            // Every route layer is paused and every GL manager stopped while the renderer lock is
            // held.
            Iterator<? extends RouteLayerBase> layerIterator = mapContext.layers.values().iterator();
            while (layerIterator.hasNext()) {
                layerIterator.next().pause();
            }
            Iterator<NTAbstractGLManager> managerIterator =
                    mapContext.managers.values().iterator();
            while (managerIterator.hasNext()) {
                managerIterator.next().onStop();
            }
            // The bitmap cache is static, so it is cleared only while holding BitmapUtils.INSTANCE.
            synchronized (BitmapUtils.INSTANCE) {
                SparseArray cache = BitmapUtils.cache;
                if (cache.size() != 0) {
                    cache.clear();
                }
            }
            renderer.viewReady = false;
        }
    }

    public MapHandle getMap() {
        AppContext surfaceView = this.mapView;
        if (surfaceView != null) {
            // A new handle wraps the controller on each call. Before initialize this returns null.
            return new MapHandle(surfaceView.getMapController());
        }
        return null;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        AppContext surfaceView = this.mapView;
        if (surfaceView != null) {
            // The map view is kept at the same visibility as the container. Before initialize only
            // the container changes.
            surfaceView.setVisibility(visibility);
        }
    }
}
