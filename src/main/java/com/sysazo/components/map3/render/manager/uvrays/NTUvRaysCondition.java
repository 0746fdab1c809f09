/*
 * Keeps the UV-ray layer state, a visibility flag and a color for each UvRaysLevel, and notifies
 * one listener when either is set. setColorMap rebuilds the map from the defaults and then applies
 * the caller's entries. setIsVisible notifies only on an actual change. Both go through the
 * no-argument update, so every notification passes false for isNeedsLayerChange.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import app.traffic.UvRaysLevel;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTUvRaysCondition {

    /**
     * All thirteen defaults use alpha 178 of 255, about 70 percent opaque, and differ only in RGB.
     */
    private static final int LEVEL1_COLOR = Color.argb(178, 88, 172, 234);
    private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);
    private static final int LEVEL3_COLOR = Color.argb(178, 226, 196, 35);
    private static final int LEVEL4_COLOR = Color.argb(178, 226, 181, 32);
    private static final int LEVEL5_COLOR = Color.argb(178, 226, 167, 33);
    private static final int LEVEL6_COLOR = Color.argb(178, 214, 82, 34);
    private static final int LEVEL7_COLOR = Color.argb(178, 214, 34, 34);
    private static final int LEVEL8_COLOR = Color.argb(178, 194, 34, 214);
    private static final int LEVEL9_COLOR = Color.argb(178, 163, 28, 180);
    private static final int LEVEL10_COLOR = Color.argb(178, 131, 17, 145);
    private static final int LEVEL11_COLOR = Color.argb(178, 89, 17, 136);
    private static final int LEVEL12_COLOR = Color.argb(178, 69, 7, 110);
    private static final int LEVEL13_COLOR = Color.argb(178, 36, 2, 56);

    public interface NTOnUvRaysStatusChangeListener {
        void onChangeStatus(boolean isNeedsLayerChange);
    }
    /**
     * One listener at a time: setting a new one replaces the old, and null stops notifications.
     */
    private NTOnUvRaysStatusChangeListener mStatusChangeListener;
    public final void setStatusChangeListener(NTOnUvRaysStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }


    private boolean mIsVisible = false;

    /**
     * Stays empty until setColorMap runs, because only setColorMap calls applyDefaultColor, so
     * getColorMap returns an empty map before that.
     */
    private Map<UvRaysLevel, Integer> mColorMap = new HashMap<>();

    private void update() {
        update(false);
    }

    /**
     * With no listener set, the change is simply not reported.
     */
    private void update(boolean isNeedsLayerChange) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isNeedsLayerChange);
        }
    }

    private void applyDefaultColor() {
        mColorMap.put(UvRaysLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_13, LEVEL13_COLOR);
    }

    /**
     * 紫外線/レベルごとの色を取得します.<br>
     */
    public Map<UvRaysLevel, Integer> getColorMap() {
        // The live map; edits made through it take effect without notifying the listener.
        return mColorMap;
    }

    /**
     * 紫外線/表示状況を取得します.<br>
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 紫外線/レベルごとの色を指定します.<br>
     */
    public void setColorMap(Map<UvRaysLevel, Integer> colorMap) {
        // Defaults are restored first, so a level left out of colorMap goes back to its default:
        // after a call with only LEVEL_3 and then one with only LEVEL_5, LEVEL_3 is back to
        // LEVEL3_COLOR.
        applyDefaultColor();

        // A null or empty map leaves just the defaults but still notifies the listener.
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        // Caller entries override the defaults for the same level.
        mColorMap.putAll(colorMap);

        update();
    }

    /**
     * 紫外線/表示状況を設定します.<br>
     *  @param visible          表示の場合はtrue, 非表示の場合はfalse
     */
    public void setIsVisible(boolean visible) {
        // Setting the current value again returns without notifying; setColorMap, by contrast,
        // notifies on every call.
        if (mIsVisible == visible) {
            return;
        }

        mIsVisible = visible;
        update();
    }
}
