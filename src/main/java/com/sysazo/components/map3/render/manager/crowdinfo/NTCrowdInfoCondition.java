/*
 * Holds the drawing conditions for crowd info (visibility, range, timestamp and a color per
 * CrowdInfoLevel) and reports each change to one registered listener. A setter does nothing when
 * the value is unchanged. Range and timestamp changes notify with reload true, while visibility
 * and color changes notify with false. Colors start from a default table of nine ARGB values with
 * alpha 178, filled by setColorMap or lazily by getColorMap.
 */
package com.sysazo.components.map3.render.manager.crowdinfo;

import app.traffic.CrowdInfoLevel;

import android.graphics.Color;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 混雑情報の描画条件クラス.
 */
public class NTCrowdInfoCondition {

    /** デフォルトカラー（レベル1） */
    private static final int LEVEL1_COLOR = Color.argb(178, 222, 237, 231);

    /** デフォルトカラー（レベル2） */
    private static final int LEVEL2_COLOR = Color.argb(178, 209, 235, 229);

    /** デフォルトカラー（レベル3） */
    private static final int LEVEL3_COLOR = Color.argb(178, 251, 235, 126);

    /** デフォルトカラー（レベル4） */
    private static final int LEVEL4_COLOR = Color.argb(178, 248, 213, 106);

    /** デフォルトカラー（レベル5） */
    private static final int LEVEL5_COLOR = Color.argb(178, 243, 180, 86);

    /** デフォルトカラー（レベル6） */
    private static final int LEVEL6_COLOR = Color.argb(178, 243, 164, 89);

    /** デフォルトカラー（レベル7） */
    private static final int LEVEL7_COLOR = Color.argb(178, 231, 125, 105);

    /** デフォルトカラー（レベル8） */
    private static final int LEVEL8_COLOR = Color.argb(178, 228, 99, 92);

    /** デフォルトカラー（レベル9） */
    private static final int LEVEL9_COLOR = Color.argb(178, 221, 83, 54);

    /** 表示フラグ */
    private boolean mIsVisible = false;

    /** 表示レベル */
    private int mRange;

    /** タイムスタンプ */
    private Date mTimeStamp;

    /** レベル対応カラー */
    private Map<CrowdInfoLevel, Integer> mColorMap = new HashMap<CrowdInfoLevel, Integer>();

    /** 自身が変化した際に通知するリスナ. */
    private NTOnCrowdInfoStatusChangeListener mStatusChangeListener;

    /**
     * A change that only needs a redraw, with no cache reload.
     */
    private void update() {
        update(false);
    }

    /**
     * 自身の状態が変化した際に通知を行います.
     *
     * @param reload キャッシュを打ち直すか
     */
    private void update(boolean reload) {
        // With no listener set, changes are stored without any notice.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(reload);
        }
    }

    /**
     * put overwrites levels 1 to 9 only, so entries for other keys added earlier through
     * setColorMap stay in the map.
     */
    private void applyDefaultColor() {
        mColorMap.put(CrowdInfoLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_9, LEVEL9_COLOR);
    }

    /**
     * 混雑情報の描画条件変更検知リスナ.
     */
    public interface NTOnCrowdInfoStatusChangeListener {

        /**
         * @param reload キャッシュを打ち直すか
         */
        void onChangeStatus(boolean reload);
    }

    /**
     * 変化を通知するリスナーの登録.
     *
     * @param listener 登録するリスナー
     */
    public final void setStatusChangeListener(NTOnCrowdInfoStatusChangeListener listener) {
        // One listener at a time; passing null detaches the current one.
        this.mStatusChangeListener = listener;
    }

    /**
     * 表示フラグのセット. 変更を検知したら更新を行う.
     *
     * @param visible 表示フラグ
     */
    public void setIsVisible(boolean visible) {
        if (mIsVisible == visible) {
            return;
        }
        this.mIsVisible = visible;
        update();
    }

    /**
     * 表示範囲のセット. 変更を検知したら更新を行う.
     *
     * @param range 表示範囲
     */
    public void setRange(int range) {
        // mRange starts at 0, so setRange(0) on a new object sends nothing. A change asks for a
        // reload because the range is part of the manager's request key.
        if (mRange == range) {
            return;
        }
        this.mRange = range;
        update(true);
    }

    /**
     * タイムスタンプのセット. 変更を検知したら更新を行う.
     *
     * @param timeStamp タイムスタンプ
     */
    public void setTimeStamp(Date timeStamp) {
        // While mTimeStamp is null, any call, even with null, stores the value and notifies. A
        // stored timestamp replaced by null also notifies.
        if (mTimeStamp != null && mTimeStamp.equals(timeStamp)) {
            return;
        }
        this.mTimeStamp = timeStamp;
        update(true);
    }

    /**
     * カラーマップのセット. 変更を検知したら更新を行う.
     *
     * @param colorMap カラーマップ
     */
    public void setColorMap(Map<CrowdInfoLevel, Integer> colorMap) {
        // Defaults are reapplied first, so levels missing from the given map go back to defaults
        // instead of keeping earlier custom colors. Null or empty gives the full default table.
        // There is no comparison, so this always notifies.
        applyDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * カラーマップの取得.
     *
     * @return カラーマップ
     */
    public Map<CrowdInfoLevel, Integer> getColorMap() {
        // Returns the internal map itself, so a caller's edits change the colors that later
        // notifications push.
        if (mColorMap.isEmpty()) {
            applyDefaultColor();
        }
        return mColorMap;
    }

    /**
     * 表示範囲の取得.
     *
     * @return 表示範囲
     */
    public int getRange() {
        return mRange;
    }

    /**
     * タイムスタンプの取得.
     *
     * @return タイムスタンプ
     */
    public Date getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * 描画フラグの取得.
     *
     * @return 描画フラグ
     */
    public boolean isVisible() {
        return mIsVisible;
    }
}
