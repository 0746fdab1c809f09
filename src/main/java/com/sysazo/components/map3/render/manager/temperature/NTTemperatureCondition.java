/*
 * Holds the temperature overlay's display settings, a visibility flag and an alpha value, and
 * tells one registered listener whenever either of them actually changes. Both setters report the
 * change with clearCache set to false.
 */
package com.sysazo.components.map3.render.manager.temperature;

public class NTTemperatureCondition {

    /**
     * Starting alpha for a new condition, kept until setAlpha is given a different value.
     */
    private static final float DEFAULT_ALPHA = 178.0f;

    private boolean mIsVisible;

    private float mAlpha;

    private NTOnTemperatureStatusChangeListener mStatusChangeListener;

    public NTTemperatureCondition() {
        super();
        mIsVisible = false;
        mAlpha = DEFAULT_ALPHA;
    }

    /**
     * 透明度
     *
     * @param alpha 透明度
     */
    public void setAlpha(float alpha) {
        // Skipping equal values means the listener only hears about real changes.
        if (mAlpha == alpha) {
            return;
        }
        mAlpha = alpha;
        update();
    }

    /**
     * 表示/非表示設定
     *
     * @param isVisible true:表示 false:非表示
     */
    public void setIsVisible(boolean isVisible) {
        // A repeated visibility value returns early, so the listener is not called again.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * 表示状態を取得する.
     *
     * @return true:表示 false:非表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 透明度を取得する.
     *
     * @return 透明度
     */
    public float getAlpha() {
        return mAlpha;
    }

    private void update() {
        update(false);
    }

    /**
     * With no listener set, the new value is stored but nobody is told about it.
     */
    private void update(boolean clearCache) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(clearCache);
        }
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null detaches it.
     */
    public final void setStatusChangeListener(NTOnTemperatureStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public interface NTOnTemperatureStatusChangeListener {
        void onChangeStatus(boolean clearCache);
    }
}
