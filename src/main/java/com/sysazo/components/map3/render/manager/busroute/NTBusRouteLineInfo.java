/*
 * Keeps a bus route line's visibility and priority and notifies one optional listener whenever
 * either actually changes value.
 */
package com.sysazo.components.map3.render.manager.busroute;

import stroke.StrokeStyle;

public class NTBusRouteLineInfo {
    private StrokeStyle mStrokeColorStyle;
    private boolean mIsVisible;

    private int mPriority;

    public interface NTBusRouteLineInfoChangeStatusListener {
        void onChangeStatus();
    }

    /**
     * No listener can exist yet, so construction notifies nobody. A new line starts visible with
     * priority 0.
     */
    public NTBusRouteLineInfo(StrokeStyle strokeColorStyle) {
        setStrokeColorStyle(strokeColorStyle);
        mIsVisible = true;
    }

    private NTBusRouteLineInfoChangeStatusListener mOnChangeStatusListener;

    private void update() {
        if (null != mOnChangeStatusListener) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }

    public final void setOnChangeStatusListener(NTBusRouteLineInfoChangeStatusListener onChangeStatusListener) {
        mOnChangeStatusListener = onChangeStatusListener;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Setting the same priority returns without notifying. Otherwise the listener runs while this
     * object's lock is still held, and setVisible behaves the same way.
     */
    public synchronized void setPriority(int priority) {
        if (mPriority == priority) {
            return;
        }

        mPriority = priority;

        update();
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    public final synchronized void setVisible(boolean visible) {
        if (mIsVisible == visible) {
            return;
        }

        mIsVisible = visible;

        update();
    }

    public synchronized StrokeStyle getStrokeColorStyle() {
        return null;
    }

    public synchronized void setStrokeColorStyle(StrokeStyle strokeColorStyle) {
    }

}
