/*
 * Holds the visibility flag and zoom range that decide whether landmarks may be drawn, and calls
 * one registered listener whenever a setter changes them. A new condition starts visible with a
 * zoom range of 12 to 24. The nested null variant reports itself invalid, invisible and valid at
 * no zoom, and ignores listeners, so a holder can use it instead of a null reference.
 */
package com.sysazo.components.map3.render.manager.landmark;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

public class NTLandmarkCondition {

    private static final long DEFAULT_LANDMARK_MIN_ZOOM = 12;
    private static final long DEFAULT_LANDMARK_MAX_ZOOM = 24;

    private Context mContext;
    private NTZoomRange mZoomRange;

    private boolean mIsVisible;

    public static class NTLandmarkNullCondition extends NTLandmarkCondition {

        public NTLandmarkNullCondition(Context context) {
            super(context);
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }

        @Override
        public void setOnStatusChangeListener(NTOnLandmarkStatusChangeListener listener) {
        }

        @Override
        public boolean isVisible() {
            return false;
        }

    }

    /**
     * Both setters in this class pass false for isRefresh.
     */
    public interface NTOnLandmarkStatusChangeListener {
        void onChangeStatus(boolean isRefresh);
    }

    private NTOnLandmarkStatusChangeListener mStatusChangeListener;

    public NTLandmarkCondition(Context context) {
        mContext = context;
        init();
    }

    /**
     * mIsVisible starts false, so setVisible(true) really changes it; no listener is registered
     * yet, so the update call has no effect.
     */
    private void init() {
        setVisible(true);
        setZoomRange(new NTZoomRange(DEFAULT_LANDMARK_MIN_ZOOM, DEFAULT_LANDMARK_MAX_ZOOM));
    }

    public static NTLandmarkCondition createNullCondition(Context context) {
        return new NTLandmarkNullCondition(context);
    }

    public boolean isValid() {
        return true;
    }

    private void update(boolean isRefresh) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isRefresh);
        }
    }

    /**
     * With no range every zoom passes; otherwise NTZoomRange.contains decides, e.g. 13 lies inside
     * the default 12 to 24 range.
     */
    public boolean isValidZoom(float zoom) {
        if (mZoomRange == null) {
            return true;
        }
        if (mZoomRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setOnStatusChangeListener(NTOnLandmarkStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * An unchanged value returns early, so the listener only hears real changes.
     */
    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * Keeps a new NTZoomRange built from the argument rather than the caller's object, and
     * notifies even when the range is the same.
     */
    public void setZoomRange(NTZoomRange zoomRange) {
        mZoomRange = new NTZoomRange(zoomRange);
        update(false);
    }

}
