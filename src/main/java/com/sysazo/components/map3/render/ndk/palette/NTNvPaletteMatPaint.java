package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 注記の枠(マット)のペイント。ネイティブ側のペイントから色・縁・余白を取得して描画します。
 */
public class NTNvPaletteMatPaint {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private final long mInstance;

    public NTNvPaletteMatPaint(long nativePaint) {
        mInstance = nativePaint;
    }

    public long getNative() {
        return mInstance;
    }

    public boolean isValid() {
        return mInstance != 0;
    }

    public int getPadding() {
        return ndkGetPadding(mInstance);
    }

    /**
     * 枠を塗りつぶし、縁の幅があれば縁を描きます.
     */
    public void draw(Canvas canvas, float left, float top, float right, float bottom) {
        RectF rect = new RectF(left, top, right, bottom);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ndkGetColor(mInstance));
        canvas.drawRect(rect, paint);
        float edgeWidth = ndkGetEdgeWidth(mInstance);
        if (edgeWidth > 0.0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(edgeWidth);
            paint.setColor(ndkGetEdgeColor(mInstance));
            rect.inset(edgeWidth / 2.0f, edgeWidth / 2.0f);
            canvas.drawRect(rect, paint);
        }
    }

    private native int ndkGetPadding(long instance);

    private native int ndkGetColor(long instance);

    private native int ndkGetEdgeColor(long instance);

    private native float ndkGetEdgeWidth(long instance);
}
