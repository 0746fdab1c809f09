/*
 * Line painter of a given width whose native object colors the stroke from indexed color stops. It
 * keeps separate colors for values below the minimum and above the maximum, plus an arrow flag.
 * Color stops go in one entry at a time through setColorMap, while the out-of-range colors and the
 * arrow flag are set directly. No texture is used, so preRender and onUnload do nothing, and
 * destroy zeroes the handle after freeing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.GraphicContext;

import android.graphics.Color;

import java.util.Map;

public class NTNvGLStrokeLinearGradualPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLStrokeLinearGradualPainter(float width) {
        mInstance = ndkCreate(width);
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

    public void setColorMap(Map<Integer, Integer> colors) {
        // Entries are sent in the map's own iteration order, one native call each; an empty map
        // sends nothing, and a null value throws NullPointerException when unboxed.
        for (Map.Entry<Integer, Integer> entry : colors.entrySet()) {
            int color = entry.getValue();
            // Alpha is dropped: value 0xFF336699 sends R 51, G 102, B 153.
            setColor(entry.getKey(), Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    public void setLessThanMinDataColor(int val) {
        // The value is passed unsplit with alpha included, unlike the map entries.
        ndkSetLessThanMinDataColor(mInstance, val);
    }

    public void setMoreThanMaxDataColor(int val) {
        ndkSetMoreThanMaxDataColor(mInstance, val);
    }

    private void setColor(int index, int R, int G, int B) {
        ndkSetColor(mInstance, index, R, G, B);
    }

    private native long ndkCreate(float width);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean isArrow);

    private native boolean ndkSetColor(long instance, int index, int R, int G, int B);

    private native boolean ndkSetLessThanMinDataColor(long instance, int color);

    private native boolean ndkSetMoreThanMaxDataColor(long instance, int color);
}
