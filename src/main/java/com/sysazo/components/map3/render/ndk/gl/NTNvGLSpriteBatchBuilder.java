package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

/**
 * 同じスプライトシートのセルを多数まとめて描くための頂点配列を作るNDKクラス.
 * テクスチャ上のセル位置・緯度経度・角度・倍率を配列で渡し、build でカメラから見た
 * 三角形(1スプライトにつき2枚、頂点6つ)の座標とテクスチャ座標を書き出します.
 */
public class NTNvGLSpriteBatchBuilder {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    /**
     * @param size        スプライト数
     * @param isBillboard 画面に正対させるか
     * @param scaleX      1セルのテクスチャ座標上の幅
     * @param scaleY      1セルのテクスチャ座標上の高さ
     * @param width       1セルの幅(ピクセル)
     * @param height      1セルの高さ(ピクセル)
     */
    public NTNvGLSpriteBatchBuilder(int size, boolean isBillboard, float scaleX, float scaleY, float width, float height) {
        mInstance = ndkCreate(size, isBillboard, scaleX, scaleY, width, height);
    }

    /**
     * 各スプライトのセル位置(列, 行)
     */
    public NTNvGLSpriteBatchBuilder setTexArray(int[] textureXs, int[] textureYs) {
        ndkSetTexArray(mInstance, textureXs, textureYs);
        return this;
    }

    /**
     * 各スプライトの位置(ミリ秒の経度, 緯度)
     */
    public NTNvGLSpriteBatchBuilder setLocationArray(int[] longitudes, int[] latitudes) {
        ndkSetLocationArray(mInstance, longitudes, latitudes);
        return this;
    }

    /**
     * 各スプライトの角度(度)
     */
    public NTNvGLSpriteBatchBuilder setAngleArray(float[] angles) {
        ndkSetAngleArray(mInstance, angles);
        return this;
    }

    /**
     * 各スプライトの表示倍率
     */
    public NTNvGLSpriteBatchBuilder setScaleArray(float[] scales) {
        ndkSetScaleArray(mInstance, scales);
        return this;
    }

    /**
     * 頂点座標(1スプライト18要素)とテクスチャ座標(1スプライト12要素)を書き出します.
     *
     * @return 書き出したスプライト数
     */
    public int build(NTNvCamera camera, float[] vertices, float[] texCoords) {
        return ndkBuild(mInstance, camera.getNative(), vertices, texCoords);
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    private native long ndkCreate(int size, boolean isBillboard, float scaleX, float scaleY, float width, float height);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetTexArray(long instance, int[] textureXs, int[] textureYs);

    private native boolean ndkSetLocationArray(long instance, int[] longitudes, int[] latitudes);

    private native boolean ndkSetAngleArray(long instance, float[] angles);

    private native boolean ndkSetScaleArray(long instance, float[] scales);

    private native int ndkBuild(long instance, long camera, float[] vertices, float[] texCoords);
}
