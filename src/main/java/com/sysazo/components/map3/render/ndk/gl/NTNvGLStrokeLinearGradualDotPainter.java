/*
 * Point painter whose native object maps data to colors. setColorMap fills indexed color stops,
 * and two setters pick the colors for values below the minimum and above the maximum. Only the
 * point size is set at creation, so colors come in only through these setters afterwards.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;

import android.graphics.Color;

import java.util.Map;

public class NTNvGLStrokeLinearGradualDotPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeLinearGradualDotPainter(float pointSize) {
        mInstance = ndkCreate(pointSize);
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

    public void setColorMap(Map<Integer, Integer> colors) {
        // Each entry sends its key as the index. A null map throws NullPointerException, an empty
        // map sends nothing, and a null value throws when it is unboxed.
        for (Map.Entry<Integer, Integer> entry : colors.entrySet()) {
            int color = entry.getValue();
            // Alpha is dropped: entry 3 with value 0x80FF8000 sends index 3 with R 255, G 128, B
            // 0.
            setColor(entry.getKey(), Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    public void setLessThanMinDataColor(int color) {
        // Unlike the map colors, this color goes as a whole packed int with alpha included.
        ndkSetLessThanMinDataColor(mInstance, color);
    }

    public void setMoreThanMaxDataColor(int color) {
        ndkSetMoreThanMaxDataColor(mInstance, color);
    }

    private void setColor(int index, int R, int G, int B) {
        ndkSetColor(mInstance, index, R, G, B);
    }

    private native long ndkCreate(float pointSize);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetColor(long instance, int index, int R, int G, int B);

    private native boolean ndkSetLessThanMinDataColor(long instance, int color);

    private native boolean ndkSetMoreThanMaxDataColor(long instance, int color);
}
