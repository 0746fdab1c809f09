/*
 * Stroke painter that draws points of a fixed size and one color through a native painter. It uses
 * no texture, so preRender and onUnload are empty, and destroy frees the native object and zeroes
 * the handle.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;

import android.graphics.Color;

public class NTNvGLStrokeDotPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeDotPainter(float pointSize, int color) {
        // The ARGB int is split into 0..255 channels, so 0xFF00FF00 sends R 0, G 255, B 0, A 255.
        mInstance = ndkCreate(pointSize, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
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

    private native long ndkCreate(float size, int R, int G, int B, int A);

    private native boolean ndkDestroy(long instance);
}
