/*
 * Holds the display settings for one group of map spots. The group is identified by a key built
 * from the sorted tags, the category, the coordinate unit and optional parameters. Most setters
 * return early on NULL_OBJECT_CONDITION or when the value is unchanged, then store the value and
 * notify the registered listener. They pass true when animation or grouping settings change, and
 * false for every other change. Per-spot style modifiers are kept in a map keyed by NTMapSpotData,
 * and readers receive a copy of it. NULL_OBJECT_CONDITION is a shared inert instance that ignores
 * every mutation.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import app.traffic.MapSpotCullingType;
import app.traffic.UnitType;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 地図スポットレタリングの表示条件. */
public class NTMapSpotLetteringCondition {

    /**
     * Defaults used at construction and also when the grouping setters receive out-of-range
     * values: a distance of 200 dp and a border count of 5.
     */
    private static final int DEFAULT_GROUPING_DISTANCE = 200;
    private static final int DEFAULT_GROUPING_BORDER_COUNT = 5;

    /**
     * A shared placeholder. Each mutator compares itself against this instance by identity and
     * returns without change, so it can be handed out freely.
     */
    public static final NTMapSpotLetteringCondition NULL_OBJECT_CONDITION = new NTMapSpotLetteringCondition();

    /** 地図スポットのキー. */
    private NTMapSpotKey mMapSpotKey;

    /** 地図スポットレタリングの表示状態変更イベントを受け取るリスナー. */
    private NTOnMapSpotLetteringStatusChangeListener mStatusChangeListener;

    /** 有効な表示範囲. */
    private NTZoomRange mZoomRange;

    /** 表示されている(レタリングしても良い)(true:表示, false:非表示). */
    private boolean mIsVisible;

    /** アニメーションを許可するか(レタリング追加・削除時のアニメーションの許可). */
    private boolean mIsAnimationEnable;

    /** カリングの種類. */
    private MapSpotCullingType mCullingType;

    /** ルート沿い表示. */
    private boolean mIsAlongRouteEmphasisEnable;

    /** 自動グループ化の許可設定. */
    private boolean mIsGroupingEnable;

    /** スタイルマッパー. */
    private INTMapSpotLetteringStyleMapper mStyleMapper;

    /** 地図スポットのスタイル変更後の情報の変更を行うモディファイアーのマップ情報. */
    private Map<NTMapSpotData, NTMapSpotLetteringStyleInfoModifier> mStyleInfoModifierMap;

    /** 上位ズームレベルのデータをロードしてデータ表示するかの設定. */
    private boolean mIsUpperScaleLoadEnable;

    /** 自動グループの参照距離(dp). */
    private int mGroupingDistanceDp;

    /** 自動グループ化の開始数. */
    private int mGroupingBorderCount;

    /**
     * コンストラクタ.
     *
     * @param tagSet         地図スポットのタグセット.
     * @param category       地図スポットのグループカテゴリ.
     * @param styleMapper    このレタリング条件の地図スポットに対して利用されるスタイル情報.
     */
    public NTMapSpotLetteringCondition(Set<String> tagSet, String category, INTMapSpotLetteringStyleMapper styleMapper) {
        // Defaults the unit to UnitType.DEGREE, and the next constructor defaults the key
        // parameters to null.
        this(tagSet, category, styleMapper, UnitType.DEGREE);
    }

    /**
     * Builds the inert placeholder: hidden, with no key and no zoom range, and with a style mapper
     * that returns null for every spot.
     */
    private NTMapSpotLetteringCondition() {
        mMapSpotKey = null;
        mIsVisible = false;
        mZoomRange = null;
        mIsAnimationEnable = false;
        mCullingType = MapSpotCullingType.NONE;
        mIsAlongRouteEmphasisEnable = false;
        mIsGroupingEnable = false;
        mStyleMapper = new INTMapSpotLetteringStyleMapper() {
            @Override
            public NTMapSpotLetteringStyleInfo getStyle(NTMapSpotData data) {
                return null;
            }
        };
        // The modifier map stays null here. The identity checks in the modifier methods keep it
        // from being accessed.
        mStyleInfoModifierMap = null;
    }

    /**
     * コンストラクタ.
     *
     * @param tagSet         地図スポットのタグセット.
     * @param category       地図スポットのグループカテゴリ.
     * @param styleMapper    このレタリング条件の地図スポットに対して利用されるスタイル情報.
     * @param unitType       緯度経度の単位種別
     */
    public NTMapSpotLetteringCondition(Set<String> tagSet, String category, INTMapSpotLetteringStyleMapper styleMapper, UnitType unitType) {
        this(tagSet, category, styleMapper, unitType, null);
    }

    /**
     * コンストラクタ.
     *
     * @param tagSet      地図スポットのタグセット.
     * @param category    地図スポットのグループカテゴリ.
     * @param styleMapper このレタリング条件の地図スポットに対して利用されるスタイル情報.
     * @param unitType    緯度経度の単位種別
     * @param parameter   キーに含めるパラメータ
     */
    public NTMapSpotLetteringCondition(Set<String> tagSet,
                                       String category,
                                       INTMapSpotLetteringStyleMapper styleMapper,
                                       UnitType unitType,
                                       Map<String, String> parameter) {
        // キー作成のためにタグをソート.
        List<String> tagList = new ArrayList<>(tagSet);
        // Sorting makes the key independent of the Set's iteration order, so the same tags always
        // give the same ordered list.
        Collections.sort(tagList);
        mMapSpotKey = new NTMapSpotKey(tagList, category, unitType, parameter);

        mIsVisible = true;
        mZoomRange = null;
        mIsUpperScaleLoadEnable = false;
        mIsAnimationEnable = false;
        mCullingType = MapSpotCullingType.NONE;
        mIsAlongRouteEmphasisEnable = false;
        // Grouping starts enabled, while animation, culling, route emphasis and upper-scale
        // loading start off.
        mIsGroupingEnable = true;
        mGroupingDistanceDp = DEFAULT_GROUPING_DISTANCE;
        mGroupingBorderCount = DEFAULT_GROUPING_BORDER_COUNT;
        mStyleMapper = styleMapper;
        mStyleInfoModifierMap = new HashMap<>();
    }

    /**
     * Forwards a change only if a listener is set. isLettering is delivered as isContentsUpdate.
     */
    private void update(boolean isLettering) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(this, isLettering);
        }
    }

    public MapSpotCullingType getCullingType() {
        return mCullingType;
    }

    /**
     * スポットのグルーピング開始数を取得.
     */
    public int getGroupingBorderCount() {
        return mGroupingBorderCount;
    }

    /**
     * スポットのグルーピング開始距離(dp)を取得.
     */
    public int getGroupingDistanceDp() {
        return mGroupingDistanceDp;
    }

    public final NTMapSpotKey getMapSpotKey() {
        return mMapSpotKey;
    }

    public final INTMapSpotLetteringStyleMapper getStyleMapper() {
        return mStyleMapper;
    }

    /**
     * ルート沿い表示フラグを取得.
     */
    public boolean isAlongRouteEmphasisEnable() {
        return mIsAlongRouteEmphasisEnable;
    }

    /**
     * アニメーションさせるかを取得.
     */
    public final boolean isAnimationEnable() {
        return mIsAnimationEnable;
    }

    /**
     * スポットをグルーピング表示させるかを取得.
     */
    public boolean isGroupingEnable() {
        return mIsGroupingEnable;
    }

    /**
     * 上位ズームレベルのデータをロードして表示を行うかの設定を取得.
     */
    public final boolean isUpperScaleLoadEnable() {
        return mIsUpperScaleLoadEnable;
    }

    /**
     * タグが1つ以上設定されていて有効か.
     *
     * @return 有効ならばtrue
     */
    public boolean isValid() {
        // A condition built from an empty tag set reports false here.
        return mMapSpotKey.getTagList().size() > 0;
    }

    /**
     * 有効な地図ズームか.
     */
    public final boolean isValidZoom(float mapZoom) {
        final NTZoomRange range = mZoomRange;
        // With no range set, every zoom is accepted. setZoomRange stores a new NTZoomRange built
        // from its argument rather than the argument itself.
        if (range == null) {
            return true;
        }
        return range.contains(mapZoom);
    }

    /**
     * レタリング用のステータスを取得.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 対象の地図スポットに対するスタイル変更の情報を設定.
     */
    public void putStyleInfoModifier(NTMapSpotData target, NTMapSpotLetteringStyleInfoModifier modifier) {
        // Putting a modifier for a target that already has one replaces it. This method notifies
        // even when the same modifier is put again.
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        mStyleInfoModifierMap.put(target, modifier);
        update(false);
    }

    /**
     * 全てのスタイル変更の情報を削除.
     */
    public void removeAllStyleInfoModifier() {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        mStyleInfoModifierMap.clear();
        update(false);
    }

    /**
     * 対象の地図スポットのスタイル変更の情報を削除.
     */
    public void removeStyleInfoModifier(NTMapSpotData target) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // Returns without notifying when the target has no entry or is mapped to null.
        if (mStyleInfoModifierMap.get(target) == null) {
            return;
        }

        mStyleInfoModifierMap.remove(target);
        update(false);
    }

    /**
     * ルート沿い表示フラグを設定.
     */
    public final void setAlongRouteEmphasisEnable(boolean enable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mIsAlongRouteEmphasisEnable == enable) {
            return;
        }

        mIsAlongRouteEmphasisEnable = enable;
        update(false);
    }

    /**
     * アニメーション許可設定.
     */
    public final void setAnimationEnable(boolean isEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mIsAnimationEnable == isEnable) {
            return;
        }
        mIsAnimationEnable = isEnable;
        // Animation, grouping enable, grouping distance and grouping border count are the settings
        // that report true, meaning the contents need updating.
        update(true);
    }

    /**
     * カリングの種類を設定.
     */
    public void setCullingType(MapSpotCullingType type) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mCullingType == type) {
            return;
        }

        mCullingType = type;
        update(false);
    }

    /**
     * スポットのグルーピング開始数を設定.
     * 1以下の場合はデフォルト値を設定.
     */
    public void setGroupingBorderCount(int borderCount) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mGroupingBorderCount == borderCount) {
            return;
        }
        // Values of 1 or below fall back to 5: 0 or 1 stores 5, while 8 stores 8. The equality
        // check above compares the raw argument, so passing 1 while 5 is stored still stores 5 and
        // notifies.
        mGroupingBorderCount = (borderCount <= 1) ? DEFAULT_GROUPING_BORDER_COUNT : borderCount;
        update(true);
    }

    /**
     * スポットのグルーピング開始距離を設定.
     * 0以下の場合はデフォルト値を設定.
     */
    public void setGroupingDistanceDp(int distanceDp) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mGroupingDistanceDp == distanceDp) {
            return;
        }

        // Values at or below zero fall back to 200 dp, so -10 stores 200. As with the border
        // count, the check above uses the raw argument.
        mGroupingDistanceDp = (distanceDp <= 0) ? DEFAULT_GROUPING_DISTANCE : distanceDp;
        update(true);
    }

    /**
     * スポットをグルーピング表示させるかを設定.
     */
    public final void setGroupingEnable(boolean isEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mIsGroupingEnable == isEnable) {
            return;
        }
        mIsGroupingEnable = isEnable;
        update(true);
    }

    /**
     * 地図スポットの表示状態変更イベントを受け取るリスナーの指定.
     */
    public final void setMapSpotLetteringStatusChangeListener(NTOnMapSpotLetteringStatusChangeListener listener) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // Only one listener is kept. A new one replaces the old, null stops notifications, and
        // setting the listener does not notify.
        mStatusChangeListener = listener;
    }

    /**
     * 上位ズームレベルのデータをロードして表示を行うかの設定.
     *
     */
    public final void setUpperScaleLoadEnable(boolean isUpperScaleLoadEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mIsUpperScaleLoadEnable == isUpperScaleLoadEnable) {
            return;
        }

        mIsUpperScaleLoadEnable = isUpperScaleLoadEnable;
        update(false);
    }

    /**
     * 表示／非表示の変更.
     *
     * @param isVisible レタリングする場合はtrue
     */
    public void setVisible(boolean isVisible) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mIsVisible == isVisible) {
            return;
        }

        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 地図スポットの表示するズーム範囲を設定.
     *
     */
    public void setZoomRange(NTZoomRange zoomRange) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        // Ranges are compared by minZoom and maxZoom only. The first range set always notifies.
        if (mZoomRange != null && mZoomRange.minZoom == zoomRange.minZoom && mZoomRange.maxZoom == zoomRange.maxZoom) {
            return;
        }

        mZoomRange = new NTZoomRange(zoomRange);
        update(false);
    }

    /**
     * レタリング状態の変化を受けるリスナー.
     */
    public interface NTOnMapSpotLetteringStatusChangeListener {
        /**
         * ステータスが変更されたことを通知.
         *
         * @param condition      変更されたコンディション
         * @param isContentsUpdate コンテンツ自身の更新を要する場合はtrue
         */
        void onChangeStatus(NTMapSpotLetteringCondition condition, boolean isContentsUpdate);
    }

    /**
     * Returns a new HashMap on each call, so callers can change the returned map without touching
     * the stored one. The modifier objects themselves are shared.
     */
    public Map<NTMapSpotData, NTMapSpotLetteringStyleInfoModifier> getStyleInfoModifier() {
        if (this == NULL_OBJECT_CONDITION) {
            return new HashMap<>();
        }
        return new HashMap<>(mStyleInfoModifierMap);
    }

    public NTMapSpotLetteringStyleInfoModifier getStyleInfoModifier(NTMapSpotData data) {
        if (this == NULL_OBJECT_CONDITION) {
            // Returns null both for the placeholder and for spots that have no modifier.
            return null;
        }

        return mStyleInfoModifierMap.get(data);
    }
}
