/*
 * Holds the display state of the snow depth overlay: whether it is shown, whether it is drawn in
 * 3D, and the fill colour for each depth level. Each setter stores its value and then notifies the
 * registered listener, passing false as the mandatory flag. Visibility and 3D notify only on an
 * actual change, while setColorMap always notifies. The colour map stays empty until setColorMap
 * is first called, which loads the fifteen defaults and overlays any caller entries.
 */
package com.sysazo.components.map3.render.manager.snowdepth;

import app.traffic.SnowDepthLevel;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTSnowDepthCondition {

    /**
     * All defaults share alpha 178 of 255, about 70 percent opaque, so every level's fill is
     * partly transparent.
     */
    private static final int LEVEL1_COLOR = Color.argb(178, 190, 213, 232);
    private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);
    private static final int LEVEL3_COLOR = Color.argb(178, 111, 175, 229);
    private static final int LEVEL4_COLOR = Color.argb(178, 71, 155, 227);
    private static final int LEVEL5_COLOR = Color.argb(178, 30, 175, 209);
    private static final int LEVEL6_COLOR = Color.argb(178, 31, 199, 154);
    private static final int LEVEL7_COLOR = Color.argb(178, 58, 196, 60);
    private static final int LEVEL8_COLOR = Color.argb(178, 140, 198, 10);
    private static final int LEVEL9_COLOR = Color.argb(178, 198, 198, 24);
    private static final int LEVEL10_COLOR = Color.argb(178, 204, 165, 32);
    private static final int LEVEL11_COLOR = Color.argb(178, 222, 128, 17);
    private static final int LEVEL12_COLOR = Color.argb(178, 224, 85, 16);
    private static final int LEVEL13_COLOR = Color.argb(178, 204, 6, 6);
    private static final int LEVEL14_COLOR = Color.argb(178, 141, 3, 61);
    private static final int LEVEL15_COLOR = Color.argb(178, 93, 1, 72);

    private boolean mIsVisible = false;
    private boolean mIs3D = false;

    /**
     * Empty until setColorMap runs; getColorMap returns this live map, not a copy.
     */
    private Map<SnowDepthLevel, Integer> mColorMap = new HashMap<>();

    private NTOnSnowDepthStatusChangeListener mStatusChangeListener;

    /**
     * 雪深ノードのステータスが変化した時に呼ばれるリスナを設定します.
     *
     * @param listener コールバックリスナ
     */
    public final void setStatusChangeListener(NTOnSnowDepthStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 雪深ノードのステータス変化をリスナに通知します.<br>
     */
    private void update() {
        update(false);
    }

    /**
     * With no listener set, state changes are stored but nobody is notified.
     */
    private void update(boolean isMandatory) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isMandatory);
        }
    }

    private void applyDefaultColor() {
        mColorMap.put(SnowDepthLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_13, LEVEL13_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_14, LEVEL14_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_15, LEVEL15_COLOR);
    }

    public Map<SnowDepthLevel, Integer> getColorMap() {
        return mColorMap;
    }

    public boolean is3D() {
        return mIs3D;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Defaults are written first, so keys missing from colorMap fall back to defaults even if an
     * earlier call set them. For example, passing only LEVEL_3 after a full custom map leaves
     * LEVEL_3 custom and the other fourteen levels back at their defaults. A null or empty map
     * just restores the defaults. Either way the listener is notified.
     */
    public void setColorMap(Map<SnowDepthLevel, Integer> colorMap) {
        applyDefaultColor();
        if (colorMap != null && !colorMap.isEmpty()) {
            mColorMap.putAll(colorMap);
            update();
        } else {
            update();
        }
    }

    public void setIs3D(boolean is3D) {
        // Setting the same value again is ignored and sends no notification.
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update();
    }

    public void setIsVisible(boolean isVisible) {
        // Same rule as setIs3D: an unchanged value sends no notification.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * Every notification sent from the setters here passes false for isMandatory.
     */
    public interface NTOnSnowDepthStatusChangeListener {
        /**
         * 設定値が変化した際に呼ばれるListener.<br>
         */
        void onChangeStatus(boolean isMandatory);
    }

}
