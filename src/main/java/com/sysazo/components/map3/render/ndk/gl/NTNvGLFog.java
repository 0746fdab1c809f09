/*
 * Static bridge that switches a native fog effect on, refreshes it, switches it off or recolors it
 * for a GL context. Each call casts the generic context to the GL one and passes that context's
 * native instance handle to a matching native function. Enable and update also pass the camera's
 * native handle. The boolean results are dropped. This class loads no native library itself, so a
 * library that binds these functions must be loaded before the first call.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;
import app.render.gl.GlGraphicContext;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public class NTNvGLFog {
    // static native.
    private static native boolean ndkEnable(long nativeInstance, long camera);

    private static native boolean ndkUpdate(long nativeInstance, long camera);

    private static native boolean ndkDisable(long nativeInstance);

    private static native boolean ndkSetColor(long nativeInstance, float red, float green, float blue);

    // public static method.
    public static void Enable(GraphicContext context, NTNvProjectionCamera camera) {
        // The cast throws ClassCastException if the context is not a GlGraphicContext; the same
        // holds in every method here.
        GlGraphicContext nativeContext = (GlGraphicContext) context;
        ndkEnable(nativeContext.getNative().getInstance(), camera.getNative());
    }

    public static void Update(GraphicContext context, NTNvProjectionCamera camera) {
        GlGraphicContext nativeContext = (GlGraphicContext) context;
        ndkUpdate(nativeContext.getNative().getInstance(), camera.getNative());
    }

    public static void Disable(GraphicContext context) {
        GlGraphicContext nativeContext = (GlGraphicContext) context;
        ndkDisable(nativeContext.getNative().getInstance());
    }

    public static void SetColor(GraphicContext context, float red, float green, float blue) {
        GlGraphicContext nativeContext = (GlGraphicContext) context;
        ndkSetColor(nativeContext.getNative().getInstance(), red, green, blue);
    }
}
