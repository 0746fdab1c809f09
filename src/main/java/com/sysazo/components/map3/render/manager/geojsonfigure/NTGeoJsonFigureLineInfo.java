/*
 * Describes how a GeoJSON line figure is stroked: a priority, a visibility flag and a list of
 * stroke styles. Every setter notifies one listener, even when the value is unchanged. Each
 * replacement of the style list also creates a new tag object alongside it.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import stroke.StrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NTGeoJsonFigureLineInfo {

    public interface NTOnGeoJsonFigureLineInfoChangeStatusListener {
        void onChangeStatus();
    }

    private int mPriority;

    private boolean mIsVisible;

    /**
     * A fresh object is created on every list replacement. A reader can compare it by reference
     * with the tag seen before to detect that the styles changed.
     */
    private Object mStrokeStyleTag;
    private List<StrokeStyle> mStrokeStyleList;

    private NTOnGeoJsonFigureLineInfoChangeStatusListener mOnChangeStatusListener;

    public NTGeoJsonFigureLineInfo(StrokeStyle strokeStyle) {
        this(Arrays.asList(strokeStyle));
    }

    public NTGeoJsonFigureLineInfo(List<StrokeStyle> strokeStyleList) {
        setStrokeStyleList(strokeStyleList);
        // The listener is still null when setStrokeStyleList runs here, so construction notifies
        // no one.
        mIsVisible = true;
    }

    public int getPriority() {
        return mPriority;
    }

    public synchronized List<StrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }

    public synchronized Object getStrokeStyleTag() {
        return mStrokeStyleTag;
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    public final void setOnChangeStatusListener(NTOnGeoJsonFigureLineInfoChangeStatusListener listener) {
        mOnChangeStatusListener = listener;
    }

    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    public synchronized void setStrokeStyle(StrokeStyle strokeStyle) {
        setStrokeStyleList(Arrays.asList(strokeStyle));
    }

    public synchronized void setStrokeStyleList(List<StrokeStyle> strokeStyleList) {
        mStrokeStyleTag = new Object();
        // Copies the caller's list, so later changes to it do not affect this info.
        mStrokeStyleList = new LinkedList<>(strokeStyleList);
        update();
    }

    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    private final void update() {
        if (mOnChangeStatusListener != null) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }
}
