package com.sysazo.components.map3.render.ndk;

import math.Matrix2;

/**
 * 投影行列を持つカメラ。モデルビュー行列と投影行列をネイティブ側から取得します。
 */
public class NTNvProjectionCamera extends NTNvCamera {

    private final Matrix2 mModelViewMatrix = new Matrix2();
    private final Matrix2 mProjectionMatrix = new Matrix2();

    public NTNvProjectionCamera() {
        super();
    }

    /**
     * モデルビュー行列を取得します.
     */
    public Matrix2 getModelViewMatrix() {
        ndkGetModelViewMatrix(mInstance, mModelViewMatrix.getValues());
        return mModelViewMatrix;
    }

    /**
     * 投影行列を取得します.
     */
    public Matrix2 getProjectionMatrix() {
        ndkGetProjectionMatrix(mInstance, mProjectionMatrix.getValues());
        return mProjectionMatrix;
    }

    private native boolean ndkGetModelViewMatrix(long instance, float[] result);

    private native boolean ndkGetProjectionMatrix(long instance, float[] result);
}
