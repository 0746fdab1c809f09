/*
 * Holds the display state of one GeoJSON figure: visibility, clickability, overlay placement and
 * an optional zoom range. Each setter notifies one listener only when the value actually changes.
 * The argument is true for a clickability change and false for any other change.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import com.sysazo.components.map3.type.NTZoomRange;

public class NTGeoJsonFigureCondition {

    public interface NTOnGeoJsonFigureStatusChangeListener {
        void onChangeStatus(boolean isClickable);
    }

    private boolean mIsVisible;

    private boolean mIsClickable;

    private boolean mIsOverlay;

    private NTZoomRange mZoomRange;

    private NTOnGeoJsonFigureStatusChangeListener mStatusChangeListener;

    public NTGeoJsonFigureCondition(boolean isOverlay) {
        // Visibility starts false, so this call does change it. No listener is set yet, so nothing
        // is notified. setClickable(false) matches the default and returns early.
        setVisible(true);
        setClickable(false);
        mIsOverlay = isOverlay;
    }

    public boolean isClickable() {
        return mIsClickable;
    }

    public boolean isOverlay() {
        return mIsOverlay;
    }

    public final boolean isValidZoom(float zoomLevel) {
        // With no range set, every zoom level is valid.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoomLevel);
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setClickable(boolean isClickable) {
        if (mIsClickable == isClickable) {
            return;
        }
        mIsClickable = isClickable;
        update(true);
    }

    public final void setStatusChangeListener(NTOnGeoJsonFigureStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    public void setZoomRange(NTZoomRange zoomRange) {
        // A range with the same min and max as the stored one is ignored. Otherwise a copy is
        // stored, so later edits to the caller's object have no effect.
        if (mZoomRange != null
                && mZoomRange.minZoom == zoomRange.minZoom
                && mZoomRange.maxZoom == zoomRange.maxZoom) {
            return;
        }
        mZoomRange = new NTZoomRange(zoomRange);
        update(false);
    }

    private void update(boolean isClickable) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isClickable);
        }
    }
}
