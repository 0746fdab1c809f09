/*
 * Stroke painter whose native object blends from a start color to an end color at a given width,
 * with an arrow flag that is read and set through native calls. No texture is involved, so only
 * construction and destroy touch native memory. destroy zeroes the handle after freeing the native
 * object.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;

import android.graphics.Color;

public class NTNvGLStrokeGradualPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeGradualPainter(float lineWidth, int color) {
        // Sends the same color as both the start and the end.
        this(lineWidth, color, color);
    }

    public NTNvGLStrokeGradualPainter(float lineWidth, int startColor, int endColor) {
        // Both colors are split into 0..255 channels; start 0xFFFF0000 and end 0x800000FF send
        // 255,0,0,255 and then 0,0,255,128.
        mInstance = ndkCreate(lineWidth, Color.red(startColor), Color.green(startColor), Color.blue(startColor), Color.alpha(startColor), Color.red(endColor), Color.green(endColor), Color.blue(endColor), Color.alpha(endColor));
    }

    @Override
    public void preRender(GraphicContext context) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void destroy(GraphicContext context) {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean isArrow) {
        ndkSetArrow(mInstance, isArrow);
    }

    private native long ndkCreate(float lineWidth, int R0, int G0, int B0, int A0, int R1, int G1, int B1, int A1);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean isArrow);
}
