package app.mapview;

import app.dispatch2.TaggedHolder;

import android.view.View;

import egl.ClientInfo;
import egl.EglThread;
import egl.GlobalLock;

import java.util.TimerTask;

/**
 * Timer task whose action depends on kind. 0 drives frames for a MapGLSurfaceView, 1 flags an
 * AppContext for layout, and any other value drives frames for a DbType. The target must have the
 * matching type, or run throws ClassCastException.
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
                TaggedHolder presenter = view.presenter;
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
            return;
        }

        DbType displayTask = (DbType) this.target;
        if (displayTask.pending) {
            boolean shouldRender = false;
            ((DbType) this.target).pending = false;
            TaggedHolder presenter = displayTask.presenter;
            if (presenter != null) {
                System.currentTimeMillis();
                shouldRender = presenter.advanceFrame();
            }
            if (shouldRender) {
                EglThread eglThread = ((DbType) this.target).thread;
                // Throws NullPointerException if the target has no thread.
                eglThread.getClass();
                GlobalLock lock = ClientInfo.lock;
                // ready is set and waiters are notified under the shared lock, so a thread waiting
                // on it wakes and sees the change.
                synchronized (lock) {
                    eglThread.ready = true;
                    lock.notifyAll();
                }
                return;
            }
            ((DbType) this.target).pending = true;
        }
    }
}
