/*
 * Holds the pollen display settings, visibility and 3D mode, and tells one registered listener
 * whenever a setter actually changes a value. A setter given the current value returns without
 * notifying, and every notification from the shown setters passes needsClear as false through
 * update().
 */
package com.sysazo.components.map3.render.manager.pollen;

public class NTPollenCondition {

    public interface NTOnPollenStatusChangeListener {
        void onChangeStatus(boolean needsClear);
    }

    private NTOnPollenStatusChangeListener mStatusChangeListener;

    private boolean mIsVisible = false;

    private boolean mIs3D = false;

    private void update() {
        update(false);
    }

    private void update(boolean needsClear) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(needsClear);
        }
    }

    public boolean is3D() {
        return mIs3D;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIs3D(boolean is3D) {
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update();
    }

    public void setIsVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * Only one listener is held: a new one replaces the old, and null stops notifications.
     */
    public final void setStatusChangeListener(NTOnPollenStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }
}
