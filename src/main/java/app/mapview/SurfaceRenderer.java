/*
 * Passes each GL render callback to the presenter's renderer with a null GL10, and does nothing
 * once the view has no presenter.
 */
package app.mapview;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SurfaceRenderer implements GLSurfaceView.Renderer {
    public final MapGLSurfaceView view;

    public SurfaceRenderer(MapGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // renderReady stays false while the frame draws, so the timer task requests no new frame.
        // It is set back afterwards even when there is no presenter, so the next timer tick can
        // continue.
        view.renderReady = false;
        AppContext presenter = view.presenter;
        if (presenter != null) {
            presenter.renderer.onDrawFrame(null);
        }
        view.renderReady = true;
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        MapGLSurfaceView surfaceView = view;
        AppContext presenter = surfaceView.presenter;
        if (presenter != null) {
            presenter.renderer.onSurfaceChanged(null, width, height);
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        MapGLSurfaceView surfaceView = view;
        AppContext presenter = surfaceView.presenter;
        if (presenter != null) {
            presenter.renderer.onSurfaceCreated(null, config);
        }
    }
}
