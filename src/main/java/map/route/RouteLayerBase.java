package map.route;

import app.map.render.MapRenderer;

import com.sysazo.components.map3.render.NTMapGLContext;

/**
 * Base of the map context's own layers (palette, gesture dispatch, route location, calendar...).
 * NTMapGLContext keeps them by class name and calls updateCamera on each, in insertion order, at
 * every camera update, and onDestroy once when it is destroyed. A layer is idle (running false)
 * until the renderer initializes it once every render layer exists (or, failing that, until its
 * first camera update): initialize runs setupLayer. Every update then applies what is pending.
 */
public abstract class RouteLayerBase {
    public final NTMapGLContext mapContext;
    public boolean running;

    public RouteLayerBase(NTMapGLContext mapContext) {
        this.mapContext = mapContext;
    }

    /** Looks up what the layer works on; runs once, at the first camera update. */
    public void setupLayer() {
    }

    /** Applies whatever was requested since the last camera update. */
    public void applyPendingUpdate(MapRenderer mapView) {
    }

    public void initialize() {
        setupLayer();
        running = true;
    }

    public void updateCamera(MapRenderer mapView) {
        if (!running) {
            initialize();
        }
        applyPendingUpdate(mapView);
    }

    /** The map was paused: the layer goes idle and sets itself up again at the next update. */
    public void pause() {
        running = false;
    }

    public void onDestroy() {
        running = false;
    }
}
