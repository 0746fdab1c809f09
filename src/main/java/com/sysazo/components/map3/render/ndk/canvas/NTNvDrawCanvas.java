package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;

/**
 * AndroidのCanvasに描画するキャンバス。
 */
public class NTNvDrawCanvas extends NTNvCanvas {

    private Canvas mCanvas;
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NTNvDrawCanvas() {
        super();
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    public void setCanvas(Canvas canvas) {
        mCanvas = canvas;
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    public void setFillColor(int color) {
        mFillPaint.setColor(color);
    }

    public void fillRect(float left, float top, float right, float bottom) {
        mCanvas.drawRect(left, top, right, bottom, mFillPaint);
    }

    /**
     * 以降の描画を別レイヤに行います. restoreLayerで合成されます.
     */
    public void saveLayer() {
        mCanvas.saveLayer(null, null);
    }

    public void restoreLayer() {
        mCanvas.restore();
    }
}
