/*
 * Stroke painter for a plain line of one color and width, kept as a native object. The lifecycle
 * hooks other than destroy do nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;

public class NTNvGLStrokeLinePainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeLinePainter(int color, float width) {
        // The packed color int is passed whole, unlike the painters here that split it into
        // channels.
        mInstance = ndkCreate(color, width);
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
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    private native long ndkCreate(int color, float width);

    private native boolean ndkDestroy(long instance);
}
