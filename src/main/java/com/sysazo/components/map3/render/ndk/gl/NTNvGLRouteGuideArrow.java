/*
 * Wraps one native route guide arrow. The constructor allocates it, the setters pass route,
 * position and style values straight to native code, render draws it with a GL context and a
 * projection camera, and destroy frees it. The handle in mInstance is the only state and every
 * call forwards it. After destroy the handle is zero, so any further call passes a zero handle.
 * Native boolean results are ignored.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;
import app.render.gl.GlGraphicContext;

import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public class NTNvGLRouteGuideArrow {

    static {
        // These libraries load once, in this order, when the class initializes, before any native
        // method here can be bound; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvRendererUtil");
    }

    /**
     * Create native instance.
     */
    private native long ndkCreate();

    /**
     * Destroy native instance.
     */
    private native boolean ndkDestroy(long instance);

    /**
     * Set route to instance.
     */
    private native boolean ndkSetRoute(long instance, long route);

    /**
     * Render on the GL.
     */
    private native boolean ndkRender(long instance, long context, long camera);

    private native boolean ndkSetHeadLength(long instance, float headLength);

    private native boolean ndkSetBodyLength(long instance, float bodyLength);

    private native boolean ndkSetIsPixelLength(long instance, boolean isPixel);

    private native boolean ndkSetOutlineStyle(long instance, int R, int G, int B, int A, float width);

    private native boolean ndkSetInlineStyle(long instance, int R, int G, int B, int A, float width);

    private native boolean ndkSetIsCircleCap(long instance, boolean isCircle);

    private native boolean ndkSetIsSharpArrow(long instance, boolean isSharp);

    private native boolean ndkSetRoutePosition(long instance, int routeSectionLinkId, int routeSectionId, int vertexId);

    /**
     * Address of the native arrow, set by the constructor and zeroed by destroy.
     */
    private long mInstance;

    public NTNvGLRouteGuideArrow() {
        mInstance = ndkCreate();
    }

    public void destroy() {
        ndkDestroy(mInstance);
        // Zeroing marks the handle as freed, so a second destroy passes zero rather than the freed
        // address.
        mInstance = 0L;
    }

    public void setRoute(long route) {
        ndkSetRoute(mInstance, route);
    }

    public void render(GraphicContext context, NTNvProjectionCamera camera) {
        // The context must be a GlGraphicContext; its native instance and the camera's native
        // handle go along with the arrow handle.
        ndkRender(mInstance, ((GlGraphicContext) context).getNative().getInstance(), camera.getNative());
    }

    public void setHeadLength(float headLength) {
        ndkSetHeadLength(mInstance, headLength);
    }

    public void setBodyLength(float bodyLength) {
        ndkSetBodyLength(mInstance, bodyLength);
    }

    public void setIsPixelLength(boolean isPixel) {
        ndkSetIsPixelLength(mInstance, isPixel);
    }

    public void setOutlineStyle(int color, float width) {
        // Splits the packed ARGB int into 0..255 channels, so 0x80FF0000 sends R 255, G 0, B 0, A
        // 128.
        ndkSetOutlineStyle(mInstance, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color), width);
    }

    public void setInlineStyle(int color, float width) {
        // Same channel split as the outline style, applied to the inner line.
        ndkSetInlineStyle(mInstance, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color), width);
    }

    public void setIsCircleCap(boolean isCircle) {
        ndkSetIsCircleCap(mInstance, isCircle);
    }

    public void setIsSharpArrow(boolean isSharp) {
        ndkSetIsSharpArrow(mInstance, isSharp);
    }

    public void setRoutePosition(int routeSectionLinkId, int routeSectionId, int vertexId) {
        ndkSetRoutePosition(mInstance, routeSectionLinkId, routeSectionId, vertexId);
    }

}
