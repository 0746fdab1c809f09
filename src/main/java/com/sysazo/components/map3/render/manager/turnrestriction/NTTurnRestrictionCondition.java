/*
 * Holds the display settings for turn restriction icons: visibility, zoom range, icon scale, icon
 * set and vehicle parameters. Setters that change the drawn result call update, which passes the
 * change to the one registered listener with a flag saying whether vehicle parameters were
 * involved. setIconGroup and listener registration do not notify. A shared null-object subclass
 * reports itself as invalid, invisible and outside every zoom, and ignores listener registration,
 * so it never notifies anyone.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 規制情報表示に関する設定情報を持つ表示条件クラス.
 */
public class NTTurnRestrictionCondition {
    /** 初期表示のズームレベルの最小値 */
    private static final long DEFAULT_TURN_RESTRICTION_MIN_ZOOM = 15;
    /** 初期表示のズームレベルの最大値 */
    private static final long DEFAULT_TURN_RESTRICTION_MAX_ZOOM = 21;
    /** 表示条件変更リスナー */
    private NTOnTurnRestrictionStatusChangeListener mStatusChangeListener;
    /** 規制アイコンセット */
    private NTTurnRestrictionIconGroup mIconGroup;
    /** アイコンの拡大率 */
    private float mIconScale;
    /** 車両情報 */
    private NTTurnRestrictionVehicleParam mVehicleParam;
    /** 表示/非表示 */
    private boolean mIsVisible;
    /** 表示範囲 */
    private NTZoomRange mZoomRange;

    /**
     * 表示条件変更リスナー.
     */
    public interface NTOnTurnRestrictionStatusChangeListener {
        /**
         * 表示状態が変更された場合に呼び出される
         *
         * @param is_vehicle_param_change 車両情報が更新された場合は{@code true}
         */
        void onChangeStatus(boolean is_vehicle_param_change);
    }

    /**
     * NULL表示条件を生成する.
     *
     * @return 表示条件NULL
     */
    public static NTTurnRestrictionCondition createNullCondition() {
        return NTTurnRestrictionNullCondition.NULL_CONDITION;
    }

    /**
     * コンストラクタ.
     */
    public NTTurnRestrictionCondition() {
        init();
    }

    /**
     * 初期化処理.
     */
    private void init() {
        // mIsVisible starts false, so this call does change it and calls update, but no listener
        // is registered yet, so nothing is notified.
        setVisible(true);
        // Defaults to zoom 15 to 21; whether the end values count is decided by
        // NTZoomRange.contains.
        setZoomRange(new NTZoomRange(DEFAULT_TURN_RESTRICTION_MIN_ZOOM, DEFAULT_TURN_RESTRICTION_MAX_ZOOM));
        mIconScale = 1f;
    }

    /**
     * 表示条件更新通知.
     *
     * @param vehicleParamChanged 車両情報が更新された場合は{@code true}.
     */
    private void update(boolean vehicleParamChanged) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(vehicleParamChanged);
        }
    }

    /**
     * 車両条件を初期値にセット.
     */
    public void clearVehicleParam() {
        // Notifies with the vehicle flag set even when no parameters were stored before.
        mVehicleParam = null;
        update(true);
    }

    /**
     * 表示条件リスナーの設定.
     *
     * @param listener リスナー
     */
    public void setOnTurnRestrictionChangeListener(NTOnTurnRestrictionStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * アイコンセットの設定.
     *
     * @param icon_group 表示対象アイコンセット
     */
    public void setIconGroup(NTTurnRestrictionIconGroup icon_group) {
        mIconGroup = icon_group;
    }

    /**
     * インターフェース関数.<br>
     * アイコンセットの取得.
     *
     * @return アイコンセット
     */
    public NTTurnRestrictionIconGroup getIconGroup() {
        return mIconGroup;
    }

    /**
     * インターフェース関数.<br>
     * 有効な表示条件か確認する.
     *
     * @return 有効な場合は{@code true}
     */
    public boolean isValid() {
        return true;
    }

    /**
     * 車両情報の設定.
     *
     * @param param 車両情報
     */
    public void setVehicleParam(NTTurnRestrictionVehicleParam param) {
        if (param == null) {
            clearVehicleParam();
        } else {
            // Keeps a new object built from the argument rather than the caller's instance, and
            // notifies on every non-null call, with no equality check.
            mVehicleParam = new NTTurnRestrictionVehicleParam(param);
            update(true);
        }
    }

    /**
     * 車両情報を取得.
     *
     * @return 車両情報
     */
    public NTTurnRestrictionVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    /**
     * 表示状態設定.
     *
     * @param value 表示状態（表示する場合は {@code value = true}）
     */
    public void setVisible(boolean value) {
        // Skipping an unchanged value keeps listeners from hearing about a change that did not
        // happen.
        if (mIsVisible == value) {
            return;
        }
        mIsVisible = value;
        update(false);
    }

    /**
     * インターフェース関数.<br>
     * 表示状態取得.
     *
     * @return 表示状態（表示する場合は {@code true}）
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * インターフェース関数.<br>
     * このズームレベルで表示されるかを取得.
     *
     * @param zoom ズームレベル
     * @return 表示される場合にtrue
     */
    public boolean isValidZoom(float zoom) {
        // With no range stored, every zoom level counts as displayable.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoom);
    }

    /**
     * 表示範囲設定
     *
     * @param zoom_range 表示範囲
     */
    public void setZoomRange(NTZoomRange zoom_range) {
        // An equal range returns here without notifying; for example, setting 15 to 21 again right
        // after construction sends nothing.
        if (mZoomRange != null && mZoomRange.equals(zoom_range)) {
            return;
        }
        mZoomRange = new NTZoomRange(zoom_range);
        update(false);
    }

    /**
     * 表示倍率設定.
     *
     * @param scale 倍率
     */
    public void setIconScale(float scale) {
        // Unlike setVisible and setZoomRange, this notifies even when the scale is unchanged.
        mIconScale = scale;
        update(false);
    }

    /**
     * インターフェース関数.<br>
     * 表示倍率取得.
     *
     * @return 倍率
     */
    public float getIconScale() {
        return mIconScale;
    }

    /**
     * NULL表示条件
     */
    public static class NTTurnRestrictionNullCondition extends NTTurnRestrictionCondition {
        /** NULL表示条件 */
        static final NTTurnRestrictionCondition NULL_CONDITION =
                new NTTurnRestrictionNullCondition();

        private NTTurnRestrictionNullCondition() {
        }

        /**
         * Dropping the listener means the shared instance never calls out, whichever setters are
         * used on it.
         */
        @Override
        public void setOnTurnRestrictionChangeListener(NTOnTurnRestrictionStatusChangeListener listener) {
        }

        /**
         * Returns false so callers can tell this placeholder from a real condition, whose isValid
         * always returns true.
         */
        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float x) {
            return false;
        }
    }
}
