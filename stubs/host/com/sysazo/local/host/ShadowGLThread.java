package com.sysazo.local.host;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;

/**
 * A Robolectric shadow of GLSurfaceView (listed in robolectric.properties) standing in for the device's GL
 * thread, which on this host never gets a GL surface and so never calls its renderer. This one draws nothing
 * real: while the view is resumed and has a size, each render the view asks for (requestRender, and a first
 * one on resume) calls the view's renderer on a GL thread of its own, as the device's GL thread does:
 * onSurfaceCreated before the first frame after a resume, onSurfaceChanged with the view's size when it
 * changes, then onDrawFrame. GL calls in the renderer do nothing here (pixels read back are blank). While
 * the view is detached it has no GL thread and no frames; a new GL thread (after an attach) comes with a new
 * surface and draws a first frame. The stand-in thread ends when Robolectric forgets the view after a test.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLThread extends ShadowGLSurfaceView {

    /** How long the stand-in thread waits for a request before it looks at the view again. */
    private static final long WAIT_MS = 30L;

    @RealObject
    private GLSurfaceView view;
    private final Object lock = new Object();
    private Thread thread;
    /** The view's own GL thread (one per attach) whose surface the stand-in draws on. */
    private Thread glThread;
    private boolean resumed;
    private boolean requested;
    private boolean drawing;
    private boolean surfaceCreated;
    private int width;
    private int height;

    @Implementation
    @Override
    protected void onResume() {
        super.onResume();
        synchronized (lock) {
            resumed = true;
            requestFrame();
        }
    }

    /** Returns once no frame is being drawn; the surface is made again on the next resume. */
    @Implementation
    @Override
    protected void onPause() {
        synchronized (lock) {
            resumed = false;
            surfaceCreated = false;
            while (drawing && Thread.currentThread() != thread) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        super.onPause();
    }

    @Implementation
    protected void requestRender() {
        synchronized (lock) {
            requestFrame();
        }
    }

    /** Asks for a frame; starts the stand-in thread while the view is resumed and the running test's. */
    private void requestFrame() {
        requested = true;
        if (thread == null && resumed && viewLive()) {
            thread = new Thread(this::run, "GLThread stand-in");
            thread.setDaemon(true);
            thread.start();
        }
        lock.notifyAll();
    }

    private void run() {
        try {
            while (true) {
                GLSurfaceView.Renderer renderer;
                boolean create;
                boolean change;
                synchronized (lock) {
                    while (true) {
                        if (!viewLive()) {
                            return;
                        }
                        Thread current = ReflectionHelpers.getField(view, "mGLThread");
                        boolean attached = current != null && current.isAlive();
                        if (attached && current != glThread) {
                            // A new GL thread comes with a new surface, which draws a first frame.
                            glThread = current;
                            surfaceCreated = false;
                            requested = true;
                        }
                        if (attached && resumed && requested && view.getWidth() > 0 && view.getHeight() > 0) {
                            break;
                        }
                        lock.wait(WAIT_MS);
                    }
                    renderer = ReflectionHelpers.getField(view, "mRenderer");
                    create = !surfaceCreated;
                    change = create || view.getWidth() != width || view.getHeight() != height;
                    surfaceCreated = true;
                    width = view.getWidth();
                    height = view.getHeight();
                    requested = false;
                    drawing = true;
                }
                try {
                    if (create) {
                        renderer.onSurfaceCreated(null, null);
                    }
                    if (change) {
                        renderer.onSurfaceChanged(null, width, height);
                    }
                    renderer.onDrawFrame(null);
                } finally {
                    synchronized (lock) {
                        drawing = false;
                        lock.notifyAll();
                    }
                }
            }
        } catch (InterruptedException e) {
            // Nothing interrupts it; it would end, as at the end of the test.
        } finally {
            // The surface goes with the thread.
            synchronized (lock) {
                thread = null;
                surfaceCreated = false;
            }
        }
    }

    /** Whether the view is still the running test's: Robolectric forgets its GLSurfaceViews after each test. */
    private boolean viewLive() {
        Iterable<WeakReference<GLSurfaceView>> views = ReflectionHelpers.getStaticField(ShadowGLSurfaceView.class, "surfaceViews");
        for (WeakReference<GLSurfaceView> each : views) {
            if (each.get() == view) {
                return true;
            }
        }
        return false;
    }
}
