package com.sysazo.components.map3.render.ndk;

import android.graphics.RectF;

/**
 * ラベル配置の空き領域管理。配置済みの矩形(回転付き)をネイティブ側に積み、新しい矩形が
 * それらと重ならないかを判定します。描画フレームごとに clear() で空にします。
 */
public class NTNvPolygonReductor {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    public NTNvPolygonReductor() {
        mInstance = ndkCreate();
    }

    /**
     * 登録済みの領域をすべて消します.
     */
    public synchronized void clear() {
        ndkClear(mInstance);
    }

    /**
     * 矩形を使用済み領域として登録します.
     */
    public synchronized void addSpace(RectF rect) {
        ndkAddSpace(mInstance, rect.left, rect.top, rect.right, rect.bottom, rect.centerX(), rect.centerY(), 0.0f);
    }

    /**
     * (pivotX, pivotY) を中心に angle 度回転した矩形を使用済み領域として登録します.
     */
    public synchronized void addSpace(RectF rect, float pivotX, float pivotY, float angle) {
        ndkAddSpace(mInstance, rect.left, rect.top, rect.right, rect.bottom, pivotX, pivotY, angle);
    }

    /**
     * 矩形が登録済みの領域と重ならないか.
     */
    public synchronized boolean isSpace(RectF rect) {
        return ndkIsSpace(mInstance, rect.left, rect.top, rect.right, rect.bottom, rect.centerX(), rect.centerY(), 0.0f);
    }

    /**
     * (pivotX, pivotY) を中心に angle 度回転した矩形が登録済みの領域と重ならないか.
     */
    public synchronized boolean isSpace(RectF rect, float pivotX, float pivotY, float angle) {
        return ndkIsSpace(mInstance, rect.left, rect.top, rect.right, rect.bottom, pivotX, pivotY, angle);
    }

    public synchronized boolean isSpace(float left, float top, float right, float bottom) {
        return ndkIsSpace(mInstance, left, top, right, bottom, (left + right) / 2.0f, (top + bottom) / 2.0f, 0.0f);
    }

    public synchronized boolean isSpace(float left, float top, float right, float bottom,
                                        float pivotX, float pivotY, float angle) {
        return ndkIsSpace(mInstance, left, top, right, bottom, pivotX, pivotY, angle);
    }

    /**
     * ネイティブインスタンスを破棄します.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClear(long instance);

    private native boolean ndkAddSpace(long instance, float left, float top, float right, float bottom,
                                       float pivotX, float pivotY, float angle);

    private native boolean ndkIsSpace(long instance, float left, float top, float right, float bottom,
                                      float pivotX, float pivotY, float angle);
}
