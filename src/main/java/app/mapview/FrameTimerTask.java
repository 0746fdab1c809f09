package app.mapview;

import android.view.View;

import java.util.TimerTask;

/**
 * Timer task whose action depends on kind. 0 drives frames for a MapGLSurfaceView, 1 flags an
 * AppContext for layout; other kinds do nothing. The target must have the matching type, or run
 * throws ClassCastException.
 */
public final class FrameTimerTask extends TimerTask {
    public final int kind;
    public final View target;

    public FrameTimerTask(View target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // MapGLSurfaceView frame driver
        if (this.kind == 0) {
            MapGLSurfaceView view = (MapGLSurfaceView) this.target;
            // A tick is dropped while a frame is already requested or drawing. renderReady is
            // cleared here, and SurfaceRenderer sets it again after onDrawFrame.
            if (view.renderReady) {
                boolean shouldRender = false;
                view.renderReady = false;
                AppContext presenter = view.presenter;
                if (presenter != null) {
                    System.currentTimeMillis();
                    shouldRender = presenter.advanceFrame();
                }
                if (shouldRender) {
                    view.requestRender();
                } else {
                    // Nothing was drawn, so the flag is re-armed for the next tick.
                    view.renderReady = true;
                }
            }
            return;
        }
        if (this.kind == 1) {
            ((AppContext) this.target).needsLayout = true;
        }
    }
}
