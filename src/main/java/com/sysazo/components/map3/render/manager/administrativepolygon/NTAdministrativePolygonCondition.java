package com.sysazo.components.map3.render.manager.administrativepolygon;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 行政界ポリゴンの表示条件。追加するポリゴンの色・線と、範囲外を塗る色を持ちます。
 */
public class NTAdministrativePolygonCondition {

    /**
     * 表示条件の変更の通知.
     */
    public interface NTOnAdministrativePolygonStatusChangeListener {
        /**
         * @param newVisibility 表示/非表示が変わった場合はtrue
         */
        void onChangeStatus(boolean newVisibility);
    }

    private final int mPolygonColor;
    private final int mPolylineColor;
    private final float mPolylineWidth;
    private final int mOutsideColor;
    private final NTZoomRange mZoomRange;
    private boolean mIsVisible = true;
    private NTOnAdministrativePolygonStatusChangeListener mListener;

    /**
     * @param outsideColor 範囲外を塗る色. -1は塗らない
     */
    public NTAdministrativePolygonCondition(int polygonColor, int polylineColor, float polylineWidth,
                                            int outsideColor, NTZoomRange zoomRange) {
        mPolygonColor = polygonColor;
        mPolylineColor = polylineColor;
        mPolylineWidth = polylineWidth;
        mOutsideColor = outsideColor;
        mZoomRange = zoomRange;
    }

    public int getPolygonColor() {
        return mPolygonColor;
    }

    public int getPolylineColor() {
        return mPolylineColor;
    }

    public float getPolylineWidth() {
        return mPolylineWidth;
    }

    public int getOutsideColor() {
        return mOutsideColor;
    }

    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    public synchronized boolean isVisible() {
        return mIsVisible;
    }

    public synchronized void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        if (mListener != null) {
            mListener.onChangeStatus(true);
        }
    }

    public synchronized void setStatusChangeListener(NTOnAdministrativePolygonStatusChangeListener listener) {
        mListener = listener;
    }
}
