/*
 * Stroke painter backed by a native style created in one of three forms: solid with an optional
 * round cap, dashed, or a two-color gradual form with a dash array. Each constructor stores the
 * returned handle and then sends the arrow flag only when it is requested. No texture is used, so
 * preRender and onUnload do nothing, and getNative just hands the handle to callers.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;

public class NTNvGLStrokeColorPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeColorPainter(int color, float width, boolean isArrow, boolean isCircleCap) {
        long instance = ndkCreateSolid(color, width, isCircleCap);
        mInstance = instance;
        // The arrow flag is sent only when true; a false argument leaves whatever the native
        // create produced.
        if (isArrow) {
            ndkSetArrow(instance, isArrow);
        }
    }

    public NTNvGLStrokeColorPainter(int color, float width, boolean isArrow, float[] dash) {
        long instance = ndkCreateDashed(color, width, dash);
        mInstance = instance;
        if (isArrow) {
            ndkSetArrow(instance, isArrow);
        }
    }

    public NTNvGLStrokeColorPainter(int colorA, int colorB, float width, boolean isArrow, float[] dash) {
        long instance = ndkCreateGradual(colorA, colorB, width, dash);
        mInstance = instance;
        if (isArrow) {
            ndkSetArrow(instance, isArrow);
        }
    }

    @Override
    public void preRender(GraphicContext context) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void destroy(GraphicContext context) {
        // Frees the native style; the Java handle field keeps its value afterwards.
        ndkDestroy(mInstance);
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean isArrow) {
        // Unlike the constructors, this call also sends false, so it can clear the flag.
        ndkSetArrow(mInstance, isArrow);
    }

    private native long ndkCreateSolid(int color, float width, boolean isCircleCap);

    private native long ndkCreateDashed(int color, float width, float[] dashInfo);

    private native long ndkCreateGradual(int colorA, int colorB, float width, float[] dashInfo);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean isArrow);
}
