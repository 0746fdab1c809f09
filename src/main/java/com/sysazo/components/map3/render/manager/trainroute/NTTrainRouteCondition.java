package com.sysazo.components.map3.render.manager.trainroute;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 鉄道ルートの表示条件。
 */
public class NTTrainRouteCondition {

    /**
     * 表示条件の変更の通知.
     */
    public interface NTOnTrainRouteStatusChangeListener {
        /**
         * @param trainRouteChanged 表示する鉄道ルートが変わった場合はtrue
         */
        void onChangeStatus(NTTrainRouteCondition condition, boolean trainRouteChanged);
    }

    private final boolean mIsValid;
    private final NTZoomRange mZoomRange;
    private boolean mIsVisible;
    private NTOnTrainRouteStatusChangeListener mListener;

    /**
     * @param zoomRange 表示するズーム範囲. nullは全てのズーム
     */
    public NTTrainRouteCondition(NTZoomRange zoomRange) {
        this(true, zoomRange);
    }

    private NTTrainRouteCondition(boolean isValid, NTZoomRange zoomRange) {
        mIsValid = isValid;
        mZoomRange = zoomRange;
        mIsVisible = isValid;
    }

    /**
     * 何も表示しない条件を作ります.
     */
    public static NTTrainRouteCondition createNullCondition() {
        return new NTTrainRouteCondition(false, null);
    }

    public boolean isValid() {
        return mIsValid;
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
            mListener.onChangeStatus(this, false);
        }
    }

    public boolean isValidZoom(float zoomLevel) {
        return mZoomRange == null || mZoomRange.contains(zoomLevel);
    }

    public synchronized void setOnTrainRouteChangeListener(NTOnTrainRouteStatusChangeListener listener) {
        mListener = listener;
    }
}
