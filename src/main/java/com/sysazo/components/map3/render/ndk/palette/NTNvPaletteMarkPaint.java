package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Point;
import android.graphics.PointF;

/**
 * マークのペイント。ネイティブ側のペイントを保持します。
 */
public class NTNvPaletteMarkPaint {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private final long mInstance;

    public NTNvPaletteMarkPaint(long nativePaint) {
        mInstance = nativePaint;
    }

    public long getNative() {
        return mInstance;
    }

    public boolean isValid() {
        return mInstance != 0;
    }

    public float getFontSize() {
        return ndkGetFontSize(mInstance);
    }

    public int getColor() {
        return ndkGetColor(mInstance);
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

    private native float ndkGetScale(long instance);

    private native boolean ndkGetIconPos(long instance, Point result);

    private native boolean ndkGetOffset(long instance, PointF result);

    private native float ndkGetFontSize(long instance);

    private native int ndkGetColor(long instance);
}
