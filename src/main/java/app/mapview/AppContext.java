package app.mapview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.location.LocationState;
import app.map.render.MapRenderer;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;

import egl.MapGestureListener;

import map.animation.AnimationOptions;
import map.control.GestureListener;
import map.control.MapController;
import map.control.MapPositionListener;

import java.util.Timer;

/**
 * The map view: the GL surface, the renderer that draws into it, the controller that owns the
 * camera, and the gesture handling of the touch layer above it. The surface's frame timer calls
 * advanceFrame, which runs the controller's animations, hands the camera to the renderer and says
 * whether a frame is to be drawn. running tells whether the surface and the map context are
 * resumed; switchState flips it.
 */
@SuppressLint("ViewConstructor")
public final class AppContext extends FrameLayout {
    public final MapRenderer renderer;
    public final MapController mapController;
    public final MapGLSurfaceView surfaceView;
    public final MapGestureListener trackingObserver;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Recentres on lastTouch while pendingLocate is still set (posted after a cancelled move). */
    public final Runnable delayedRunnable = () -> {
        if (this.pendingLocate) {
            getMapController().lock();
            this.setCenterInternal(this.lastTouch.x, this.lastTouch.y, true);
            getMapController().unlock();
        }
    };
    public GestureListener gestureListener;
    public boolean running;
    public boolean needsLayout;
    public Timer pollTimer;
    public boolean pendingLocate;
    public final PointF lastTouch = new PointF();
    public boolean longPressScrollEnabled;
    public boolean longPressScrolling;
    /** While false, touches are not passed to the gestures (the map does not move by touch). */
    public boolean touchEnabled = true;

    public AppContext(Context context, NTMapOptions options, FrameLayout touchLayer) {
        super(context);
        renderer = new MapRenderer(context, options);
        mapController = new MapController(context, options, this, renderer);
        trackingObserver = new MapGestureListener(context);
        trackingObserver.eventHandler = this;
        surfaceView = new MapGLSurfaceView(context, this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchLayer.setOnTouchListener((view, event) -> handleTouch(event));
    }

    public MapController getMapController() {
        return mapController;
    }

    public void setOnMapTouchListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** Touches of the touch layer (and of the surface) go to the gesture detectors. */
    public boolean handleTouch(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        boolean handled = trackingObserver.scaleDetector.onTouchEvent(event);
        handled |= trackingObserver.gestureDetector.onTouchEvent(event);
        return handled;
    }

    /**
     * Called by the frame timer: advances the controller's animations and copies its camera into
     * the renderer's viewport. Returns whether a frame should be drawn. A camera change is reported
     * to the controller's MapPositionListener on the main thread.
     */
    public boolean advanceFrame() {
        MapController controller = mapController;
        boolean cameraChanged;
        boolean animating;
        controller.lock();
        try {
            long now = System.currentTimeMillis();
            animating = controller.animationQueue.advance(now);
            animating |= controller.scheduler.advance(now);
            cameraChanged = controller.needsRedraw;
            controller.needsRedraw = false;
            renderer.viewport.set(controller.cameraController.camera);
        } finally {
            controller.unlock();
        }
        if (cameraChanged) {
            final MapPositionListener listener = controller.mapPositionListener;
            if (listener != null) {
                final LocationState position = controller.getCameraPosition();
                handler.post(() -> listener.onChangeMapPosition(position));
            }
        }
        boolean invalidated = renderer.invalidated || needsLayout;
        renderer.invalidated = false;
        needsLayout = false;
        return animating || cameraChanged || invalidated;
    }

    public void invalidateView() {
        renderer.invalidate();
    }

    /**
     * Moves the map so the ground point under the screen point (x, y) comes to the centre;
     * animated over 300 ms when asked. Clears pendingLocate.
     */
    public void setCenterInternal(float x, float y, boolean animated) {
        pendingLocate = false;
        NTGeoLocation target = mapController.cameraController.camera.clientToWorld(x, y);
        if (!animated) {
            mapController.setLocation(target);
            return;
        }
        LocationState position = new LocationState();
        position.location = target;
        position.bearing = Float.MIN_VALUE;
        position.speed = Float.MIN_VALUE;
        position.accuracy = Float.MIN_VALUE;
        position.altitude = Float.MIN_VALUE;
        mapController.moveCamera(position, new AnimationOptions(300, 4), null);
    }

    /** Starts scrolling the map towards the long-pressed point (x, y). */
    public void beginLongPressScroll(float x, float y, boolean animated) {
        lastTouch.set(x, y);
        setCenterInternal(x, y, animated);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mapController.lock();
        try {
            mapController.cameraController.camera.setClientSize(w, h);
            mapController.cameraController.applyOffsetRatioY();
            mapController.cameraController.applyOffsetRatioX();
            mapController.needsRedraw = true;
        } finally {
            mapController.unlock();
        }
        needsLayout = false;
    }

    /** Starts the layout poll: once a second the next frame is asked for. */
    public void start() {
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(new FrameTimerTask(this, 1), 0, 1000L);
        if (!running) {
            switchState();
        }
    }

    public void stop() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /** Resumes a stopped map (surface and map context) or pauses a running one. */
    public void switchState() {
        if (running) {
            surfaceView.onPause();
            renderer.mapContext.onPause();
            running = false;
        } else {
            surfaceView.onResume();
            renderer.mapContext.onResume();
            running = true;
        }
    }

    /** Stops drawing for good: the surface lets go of this view (the container frees the rest). */
    public void shutdown() {
        stop();
        if (running) {
            switchState();
        }
        surfaceView.detach();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        surfaceView.setVisibility(visibility);
    }
}
