package com.sysazo.components.map3.render.manager.additiontile;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 追加地図タイルの表示条件。
 */
public class NTAdditionTileCondition {

    private boolean mIsEnabled = false;
    private boolean mIsAnnotationMaskEnabled = false;
    private NTZoomRange mZoomRange;
    private float mTileZoomCorrection = 0.0f;
    private float mAlpha = 1.0f;
    private int mLayerPriority = 0;

    /** 表示するか */
    public void setEnabled(boolean enabled) {
        mIsEnabled = enabled;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    /** タイルの範囲の注記を隠すか */
    public void setAnnotationMaskEnabled(boolean enabled) {
        mIsAnnotationMaskEnabled = enabled;
    }

    public boolean isAnnotationMaskEnabled() {
        return mIsAnnotationMaskEnabled;
    }

    /** 表示するズーム範囲. nullは全てのズーム */
    public void setZoomRange(NTZoomRange zoomRange) {
        mZoomRange = zoomRange;
    }

    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /** 地図のズームに対するタイルのズームの補正値 */
    public void setTileZoomCorrection(float tileZoomCorrection) {
        mTileZoomCorrection = tileZoomCorrection;
    }

    public float getTileZoomCorrection() {
        return mTileZoomCorrection;
    }

    /** 透過度(0.0～1.0) */
    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public float getAlpha() {
        return mAlpha;
    }

    /** 表示優先度 */
    public void setLayerPriority(int layerPriority) {
        mLayerPriority = layerPriority;
    }
}
