/*
 * A GL surface that draws only on request, with a Timer running FrameTimerTask every
 * framePeriodMs. renderReady is the handshake: the timer task clears it, asks the presenter to
 * advance, and either requests a render or sets it back. SurfaceRenderer clears it while a frame
 * draws and sets it afterwards. Touches and drawing go to the presenter until detach clears it.
 */
package app.mapview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import egl.SpecConfigChooser;

import java.util.Timer;

public final class MapGLSurfaceView extends GLSurfaceView implements MapSurface {
    public Timer frameTimer;
    /**
     * 17 ms gives about 58.8 frames per second.
     */
    public long framePeriodMs = 17L;
    public AppContext presenter;
    public boolean renderReady;

    public MapGLSurfaceView(Context context, AppContext presenter) {
        super(context);
        this.presenter = presenter;
        this.renderReady = false;
        setEGLContextClientVersion(3);
        setEGLConfigChooser(new SpecConfigChooser());
        setRenderer(new SurfaceRenderer(this));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public final void detach() {
        this.presenter = null;
    }

    @Override
    public final void onPause() {
        if (this.frameTimer != null) {
            this.frameTimer.cancel();
            this.frameTimer = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // renderReady is set before the timer starts, so the first tick can request a frame.
        this.renderReady = true;
        if (this.frameTimer != null) {
            this.frameTimer.cancel();
            this.frameTimer = null;
        }
        this.frameTimer = new Timer();
        this.frameTimer.scheduleAtFixedRate(new FrameTimerTask(this, 0), 0, this.framePeriodMs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        AppContext presenter = this.presenter;
        if (presenter == null) {
            return false;
        }
        return presenter.handleTouch(event);
    }

    public void setFrameRate(int fps) {
        // Integer division truncates: 60 fps gives 16 ms. An fps of 0 throws ArithmeticException,
        // and above 1000 the period becomes 0, which Timer rejects.
        this.framePeriodMs = (long) (1000 / fps);
        if (this.frameTimer != null) {
            this.frameTimer.cancel();
            this.frameTimer = null;
        }
        this.frameTimer = new Timer();
        this.frameTimer.scheduleAtFixedRate(new FrameTimerTask(this, 0), 0, this.framePeriodMs);
    }
}
