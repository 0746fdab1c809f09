package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * アイコンのペイント。ネイティブ側のペイントを保持します。
 */
public class NTNvPaletteIconPaint {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvPaletteIconPaint() {
        mInstance = ndkCreate();
    }

    public NTNvPaletteIconPaint(long nativePaint) {
        mInstance = nativePaint;
    }

    public long getNative() {
        return mInstance;
    }

    public boolean isValid() {
        return mInstance != 0;
    }

    public void setScale(float scale) {
        ndkSetScale(mInstance, scale);
    }

    public float getScale() {
        return ndkGetScale(mInstance);
    }

    public Point getIconPos() {
        Point pos = new Point();
        ndkGetIconPos(mInstance, pos);
        return pos;
    }

    public PointF getOffset() {
        PointF offset = new PointF();
        ndkGetOffset(mInstance, offset);
        return offset;
    }

    private native long ndkCreate();

    private native void ndkSetScale(long instance, float scale);

    private native float ndkGetScale(long instance);

    private native boolean ndkGetIconPos(long instance, Point result);

    private native boolean ndkGetOffset(long instance, PointF result);
}
