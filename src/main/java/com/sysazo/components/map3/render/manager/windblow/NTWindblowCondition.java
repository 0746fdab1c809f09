/*
 * Holds the display settings for the wind-blow overlay: visibility, grid and arrow toggles, a zoom
 * range, arrow size, cull strength, a default arrow resource, and per-WindSpeedLevel color and
 * arrow-resource maps. Each scalar setter compares the new value with the current one and, only
 * when they differ, stores it and notifies the registered listener with isForce false. The two map
 * setters always restore defaults first and always notify. The constructor fills the color map
 * with fifteen level colors and sets every arrow entry to RESOURCE_UNDEFINE. Changes made before
 * setStatusChangeListener is called are stored but not reported.
 */
package com.sysazo.components.map3.render.manager.windblow;

import app.traffic.WindSpeedLevel;

import android.graphics.Color;

import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 風吹表示の表示条件を保持します.
 */
public class NTWindblowCondition {

    /**
     * These defaults form the zoom range built by the constructor, which is the 4 to 21 range the
     * setZoomRange docs describe.
     */
    private static final float DEFAULT_MIN_ZOOM = 4f;
    private static final float DEFAULT_MAX_ZOOM = 21f;
    private static final float DEFAULT_ARROW_SIZE = 64f;
    private static final float DEFAULT_ARROW_CULL_STRENGTH = 10f;

    /**
     * Every level shares alpha 255 * 70 / 100, which is 17850 / 100 = 178 in integer arithmetic,
     * about 70 percent opacity; only the RGB channels vary from LEVEL1 to LEVEL15.
     */
    private static final int LEVEL1_COLOR = Color.argb(255 * 70 / 100, 190, 213, 232);
    private static final int LEVEL2_COLOR = Color.argb(255 * 70 / 100, 149, 194, 232);
    private static final int LEVEL3_COLOR = Color.argb(255 * 70 / 100, 111, 175, 229);
    private static final int LEVEL4_COLOR = Color.argb(255 * 70 / 100, 71, 155, 227);
    private static final int LEVEL5_COLOR = Color.argb(255 * 70 / 100, 30, 175, 209);
    private static final int LEVEL6_COLOR = Color.argb(255 * 70 / 100, 31, 199, 154);
    private static final int LEVEL7_COLOR = Color.argb(255 * 70 / 100, 58, 196, 60);
    private static final int LEVEL8_COLOR = Color.argb(255 * 70 / 100, 140, 198, 10);
    private static final int LEVEL9_COLOR = Color.argb(255 * 70 / 100, 198, 198, 24);
    private static final int LEVEL10_COLOR = Color.argb(255 * 70 / 100, 204, 165, 32);
    private static final int LEVEL11_COLOR = Color.argb(255 * 70 / 100, 222, 128, 17);
    private static final int LEVEL12_COLOR = Color.argb(255 * 70 / 100, 224, 85, 16);
    private static final int LEVEL13_COLOR = Color.argb(255 * 70 / 100, 204, 6, 6);
    private static final int LEVEL14_COLOR = Color.argb(255 * 70 / 100, 141, 3, 61);
    private static final int LEVEL15_COLOR = Color.argb(255 * 70 / 100, 93, 1, 72);

    /**
     * RESOURCE_UNDEFINE is the starting value of the default arrow and of every arrow-map entry,
     * and it is a different number from the public RESOURCE_NONE.
     */
    public static final int RESOURCE_NONE = -1;
    protected static final int RESOURCE_UNDEFINE = -100;

    /** イベントを通知するためのリスナです. */
    private NTOnWindblowStatusChangeListener mStatusChangeListener;

    /**
     * The getters return these maps directly, so callers see the live maps, and edits made through
     * a returned map do not notify the listener.
     */
    private Map<WindSpeedLevel, Integer> mColorMap;
    private Map<WindSpeedLevel, Integer> mArrowResIdMap;

    private boolean mIsVisible = false;
    private boolean mIsGridEnabled = true;
    private boolean mIsArrowEnabled = true;

    private NTZoomRange mZoomRange;

    private int mDefaultArrowResId = RESOURCE_UNDEFINE;
    private float mArrowWidth = DEFAULT_ARROW_SIZE;
    private float mArrowHeight = DEFAULT_ARROW_SIZE;
    private float mArrowCullStrength = DEFAULT_ARROW_CULL_STRENGTH;

    /**
     * 表示を更新させるためのリスナです.
     * <p>
     */
    public interface NTOnWindblowStatusChangeListener {

        /**
         * ステータス変更時にコールバックされます.
         * <p>
         * @param isForce 強制更新フラグ
         */
        public void onChangeStatus(boolean isForce);
    }

    /**
     * Every setter calls this no-argument form, so isForce is false for all notifications sent by
     * this class.
     */
    private void update() {
        update(false);
    }

    /**
     * With no listener registered, the new setting is still stored, but nothing is notified.
     */
    private void update(boolean isForce) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isForce);
        }
    }

    /**
     * The maps must be created before applyDefaultColor and resetArrowImageMap run, because both
     * write into them.
     */
    public NTWindblowCondition() {
        mColorMap = new HashMap<WindSpeedLevel, Integer>();
        mArrowResIdMap = new HashMap<WindSpeedLevel, Integer>();
        mZoomRange = new NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
        applyDefaultColor();
        resetArrowImageMap();
    }

    /**
     * Overwrites levels LEVEL_1 to LEVEL_15 with their defaults. Entries under any other key added
     * by setColorMap stay in the map.
     */
    private void applyDefaultColor() {
        mColorMap.put(WindSpeedLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_13, LEVEL13_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_14, LEVEL14_COLOR);
        mColorMap.put(WindSpeedLevel.LEVEL_15, LEVEL15_COLOR);
    }

    /**
     * アロー表示のカリング強度を取得します.
     * @return カリング強度
     */
    public float getArrowCullStrength() {
        return mArrowCullStrength;
    }

    /**
     * アロー画像の高さを取得します.
     * @return アロー画像の高さ
     */
    public float getArrowHeight() {
        return mArrowHeight;
    }

    /**
     * 風速ごとのアロー画像マップを取得します.
     * @return 風速ごとのアロー画像マップ
     */
    public Map<WindSpeedLevel, Integer> getArrowImageMap() {
        return mArrowResIdMap;
    }

    /**
     * 風速のアロー画像の幅を取得します.
     * @return アロー画像の幅
     */
    public float getArrowWidth() {
        return mArrowWidth;
    }

    /**
     * 風速ごとの色のマップを取得します.
     * @return 風速ごとの色のマップ
     */
    public Map<WindSpeedLevel, Integer> getColorMap() {
        return mColorMap;
    }

    /**
     * デフォルトの風向きアロー画像を取得します.
     * @return デフォルトの風向きアロー画像
     */
    public int getDefaultArrowImage() {
        return mDefaultArrowResId;
    }

    /**
     * 設定されている風吹表示の表示ズーム範囲を取得します.
     * @return 風吹のズーム範囲
     */
    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 風向きアローの表示設定を返します.
     * <p>
     * 初期値はtrue(有効)
     * @return 風向きアローを表示の場合true
     */
    public boolean isArrowEnabled() {
        return mIsArrowEnabled;
    }

    /**
     * データグリッドの表示設定を返します.
     * <p>
     * 初期値はtrue(有効)
     * @return データグリッドを表示する場合true
     */
    public boolean isGridEnabled() {
        return mIsGridEnabled;
    }

    /**
     * 指定されたズームレベルが風吹表示の可能な範囲かを判断します.<br>
     * @param zoomLevel 表示マップのズームレベル
     * @return 可能な範囲であればtrue
     */
    public boolean isValidZoom(float zoomLevel) {
        // With no range held, every zoom level counts as valid.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoomLevel);
    }

    /**
     * 風吹の表示設定を返します.
     * <p>
     * 初期値はfalse(非表示)
     * @return 風向きアロー・データグリッドを表示する場合true
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * アロー画像マップを初期状態に戻します.
     */
    public void resetArrowImageMap() {
        // Covers every WindSpeedLevel value. Unlike the setters, this public reset does not notify
        // the listener on its own.
        for (WindSpeedLevel level : WindSpeedLevel.values()) {
            mArrowResIdMap.put(level, RESOURCE_UNDEFINE);
        }
    }

    /**
     * アロー表示のカリング強度を設定します.
     * <p>
     * 初期値は{@value #DEFAULT_ARROW_CULL_STRENGTH}
     * @param strength カリング強度
     */
    public void setArrowCullStrength(float strength) {
        // This is an exact float comparison: passing 10f again returns early, but 10.0001f stores
        // and notifies. NaN never equals itself, so passing NaN always notifies.
        if (mArrowCullStrength == strength) {
            return;
        }

        mArrowCullStrength = strength;
        update();
    }

    /**
     * 風速ごとのアロー画像を設定します.
     * <p>
     * 初期値は{@value #RESOURCE_UNDEFINE}
     * @param arrowImageMap アロー画像マップ
     */
    public void setArrowImageMap(Map<WindSpeedLevel, Integer> arrowImageMap) {
        // Resetting first makes levels missing from the argument fall back to RESOURCE_UNDEFINE
        // instead of keeping earlier values. For example, a map holding only LEVEL_3 leaves every
        // other level undefined.
        resetArrowImageMap();

        // A null or empty argument still notifies, so the listener learns that all arrows were
        // cleared.
        if (arrowImageMap == null || arrowImageMap.isEmpty()) {
            update();
            return;
        }

        // putAll copies the entries into the held map, so later edits to the caller's map are not
        // seen here.
        mArrowResIdMap.putAll(arrowImageMap);
        update();
    }

    /**
     * 風速のアロー画像サイズを設定します.
     * <p>
     * widthの初期値は{@value #DEFAULT_ARROW_SIZE}
     * heightの初期値は{@value #DEFAULT_ARROW_SIZE}
     * @param width 幅
     * @param height 高さ
     */
    public void setArrowSize(float width, float height) {
        // Returns early only when both width and height are unchanged. Changing either one stores
        // both and sends a single notification.
        if (mArrowWidth == width && mArrowHeight == height) {
            return;
        }

        mArrowWidth = width;
        mArrowHeight = height;
        update();
    }

    /**
     * 風速ごとの色を設定します.
     * <p>
     * 色が指定されていない風速は初期色が設定されます.
     * 初期値は{@link #LEVEL1_COLOR} ~ {@link #LEVEL15_COLOR}
     * @param colorMap 色マップ
     */
    public void setColorMap(Map<WindSpeedLevel, Integer> colorMap) {
        // Defaults are restored before the caller's colors are applied, so any level the caller
        // leaves out gets its default color rather than an earlier custom one.
        applyDefaultColor();

        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }

        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * デフォルトの風向きアロー画像を設定します.
     * <p>
     * 初期値は{@value #RESOURCE_UNDEFINE}
     * @param defaultResourceId リソースID
     */
    public void setDefaultArrowImage(int defaultResourceId) {
        // Uses the same change check as the other scalar setters: passing the current ID again
        // does not notify.
        if (mDefaultArrowResId == defaultResourceId) {
            return;
        }

        mDefaultArrowResId = defaultResourceId;
        update();
    }

    /**
     * 風向きアローの表示設定をします.
     * <p>
     * 初期値はtrue(有効)
     * @param isEnable 風向きアローを表示の場合true
     */
    public void setIsArrowEnabled(boolean isEnable) {
        if (mIsArrowEnabled == isEnable) {
            return;
        }

        mIsArrowEnabled = isEnable;
        update();
    }

    /**
     * データグリッドの表示設定をします.
     * <p>
     * 初期値はtrue(有効)
     * @param isEnable データグリッドを表示する場合true
     */
    public void setIsGridEnabled(boolean isEnable) {
        if (mIsGridEnabled == isEnable) {
            return;
        }

        mIsGridEnabled = isEnable;
        update();
    }

    /**
     * 風吹の表示設定をします.<br>
     * <p>
     * 初期値はfalse(非表示)
     * @param isVisible 表示時はtrue
     */
    public void setIsVisible(boolean isVisible) {
        // Turning visibility on or off notifies only on an actual change, just like the grid and
        // arrow toggles.
        if (mIsVisible == isVisible) {
            return;
        }

        mIsVisible = isVisible;
        update();
    }

    /**
     * ステータス変更のコールバック設定をします.
     * @param listener コールバック
     */
    public final void setStatusChangeListener(NTOnWindblowStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 風吹の表示ズーム範囲を設定します.<br>
     * <p>
     * 初期値は4~21
     * @param range ズームレベル範囲
     */
    public void setZoomRange(NTZoomRange range) {
        // mZoomRange is never null at this point, because the constructor and this method only
        // ever assign newly built ranges. Whether a range counts as the same is decided by equals,
        // so an equal but distinct object returns early and is not copied.
        if (mZoomRange.equals(range)) {
            return;
        }

        /* 影響を与えないようにオブジェクトをコピーして保持しています. */
        mZoomRange = new NTZoomRange(range);
        // Notifies only after the copy is stored, so a listener reading getZoomRange sees the new
        // range.
        update();
    }
}
