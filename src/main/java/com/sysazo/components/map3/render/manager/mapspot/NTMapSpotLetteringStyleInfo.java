/*
 * Holds a map spot's lettering style: one label style per RoutePosition, plus an optional
 * bounding-box margin, priority, grouping option and zoom range, all set through the nested
 * Builder. Margin and priority stay null until set, and their getters then report 0. overwrite
 * copies this instance and lays another instance's set values over the copy. Label styles are
 * merged per route position through the label style's own overwrite. This instance's map and
 * fields are left unchanged, and the merged copy is returned.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import app.traffic.RoutePosition;

import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

/**
 * マップスポットの文字スタイル情報クラス.<br>
 */
public class NTMapSpotLetteringStyleInfo {

    /**
     * Reported by getPriority while mPriority is null, i.e. priority() was never called on the
     * Builder.
     */
    private static final int DEFAULT_PRIORITY = 0;
    private static final float DEFAULT_BBOX_MARGIN = 0f;

    /**
     * Entries exist only for positions passed to labelStyle; the one-argument form stores under
     * RoutePosition.DEFAULT.
     */
    private Map<RoutePosition, NTMapSpotLetteringLabelStyle> mLabelStyleMap;
    /**
     * Boxed so that null means "not set": getters fall back to the defaults, and overwrite copies
     * only non-null values from the overriding instance.
     */
    private Float mBoundingBoxMargin;
    private Integer mPriority;
    private NTMapSpotLetteringGroupingOption mGroupingOption;
    private NTZoomRange mZoomRange;

    /**
     * 文字スタイル情報の{@link Builder}を取得する.
     *
     * @return 文字スタイル情報の{@link Builder}
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Used by overwrite; the map is copied into a new HashMap so that the puts in overwrite never
     * reach the source map, while the style objects themselves are shared.
     */
    private NTMapSpotLetteringStyleInfo(NTMapSpotLetteringStyleInfo spotObject) {
        mLabelStyleMap = new HashMap<>(spotObject.mLabelStyleMap);
        mBoundingBoxMargin = spotObject.mBoundingBoxMargin;
        mZoomRange = spotObject.mZoomRange;
        mPriority = spotObject.mPriority;
        mGroupingOption = spotObject.mGroupingOption;
    }

    /**
     * The Builder's map is taken by reference, so further labelStyle calls on the same Builder
     * after build() also change this instance's map.
     */
    private NTMapSpotLetteringStyleInfo(Builder builder) {
        mLabelStyleMap = builder.mLabelStyleMap;
        mBoundingBoxMargin = builder.mBoundingBoxMargin;
        mZoomRange = builder.mZoomRange;
        mPriority = builder.mPriority;
        mGroupingOption = builder.mGroupingOption;
    }

    /**
     * ラベルスタイルの取得.<br>
     *
     * @param routePosition 路線進行方向
     * @return ラベルスタイル
     */
    public NTMapSpotLetteringLabelStyle getLabelStyle(RoutePosition routePosition) {
        // Returns null for a position with no entry; there is no fallback to the DEFAULT entry.
        return mLabelStyleMap.get(routePosition);
    }

    /**
     * バウンディングボックスのマージンの取得.<br>
     *
     * @return マージン
     */
    public float getBoundingBoxMargin() {
        // Unboxes the stored margin, or 0f when bboxMargin was never called.
        return mBoundingBoxMargin == null ? DEFAULT_BBOX_MARGIN : mBoundingBoxMargin;
    }

    /**
     * プライオリティの取得.<br>
     *
     * @return プライオリティ
     */
    public int getPriority() {
        return mPriority == null ? DEFAULT_PRIORITY : mPriority;
    }

    /**
     * グルーピングオプションの取得.<br>
     *
     * @return グルーピングオプション
     */
    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return mGroupingOption;
    }

    /**
     * ズーム範囲の取得.<br>
     *
     * @return ズーム範囲
     */
    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * マップスポットの文字スタイル情報をビルドするクラス.<br>
     */
    public static class Builder {
        /**
         * All values start unset, so a built instance used as an override replaces only what was
         * explicitly set.
         */
        private Map<RoutePosition, NTMapSpotLetteringLabelStyle> mLabelStyleMap = new HashMap<>();
        private Float mBoundingBoxMargin = null;
        private Integer mPriority = null;
        private NTMapSpotLetteringGroupingOption mGroupingOption = null;
        private NTZoomRange mZoomRange = null;

        private Builder() {}

        /**
         * ラベルスタイルを設定する.<br>
         *
         * @param labelStyle ラベルスタイル
         * @return {@link Builder}
         */
        public Builder labelStyle(NTMapSpotLetteringLabelStyle labelStyle) {
            // A later call for the same position replaces the earlier style, since the map keeps
            // one value per key.
            return labelStyle(RoutePosition.DEFAULT, labelStyle);
        }

        /**
         * 路線進行方向別スタイルを設定する.<br>
         *
         * @param routePosition 路線進行方向
         * @param labelStyle いずれかのラベルスタイル
         * @return {@link Builder}
         */
        public Builder labelStyle(RoutePosition routePosition, NTMapSpotLetteringLabelStyle labelStyle) {
            mLabelStyleMap.put(routePosition, labelStyle);
            return this;
        }

        /**
         * バウンディングボックスのマージンを設定する.<br>
         * 標準値: 0 <br>
         *
         * @param margin マージン
         * @return {@link Builder}
         */
        public Builder bboxMargin(float margin) {
            this.mBoundingBoxMargin = margin;
            return this;
        }

        /**
         * プライオリティを設定する.<br>
         * デフォルト値：0 <br>
         *
         * @param priority プライオリティ
         * @return {@link Builder}
         */
        public Builder priority(int priority) {
            this.mPriority = priority;
            return this;
        }

        /**
         * グルーピングオプションを設定する.<br>
         *
         * @param groupingOption グルーピングオプション
         * @return {@link Builder}
         */
        public Builder groupingOption(NTMapSpotLetteringGroupingOption groupingOption) {
            this.mGroupingOption = groupingOption;
            return this;
        }

        /**
         * ズーム範囲を設定する.<br>
         *
         * @param zoomRange ズーム範囲
         * @return {@link Builder}
         */
        public Builder zoomRange(NTZoomRange zoomRange) {
            this.mZoomRange = zoomRange;
            return this;
        }

        /**
         * マップスポットの文字スタイル情報を作成する.<br>
         *
         * @return マップスポットの文字スタイル情報
         */
        public NTMapSpotLetteringStyleInfo build() {
            return new NTMapSpotLetteringStyleInfo(this);
        }

    }

    /**
     * スタイルの上書き.<br>
     *
     * @param styleInfo 上書きするスタイル情報
     * @return 上書きしたスタイル情報
     */
    public NTMapSpotLetteringStyleInfo overwrite(NTMapSpotLetteringStyleInfo styleInfo) {
        // The copy is made first so that a distinct object is returned even when styleInfo is
        // null.
        NTMapSpotLetteringStyleInfo spotObject = new NTMapSpotLetteringStyleInfo(this);
        if (styleInfo == null) {
            return spotObject;
        }

        // 路線進行方向別のラベルスタイルを設定.
        for (RoutePosition routePosition : RoutePosition.values()) {
            if (spotObject.mLabelStyleMap.containsKey(routePosition)
                    || styleInfo.mLabelStyleMap.containsKey(routePosition)) {
                NTMapSpotLetteringLabelStyle style = overwriteLabelStyle(spotObject.mLabelStyleMap.get(routePosition), styleInfo.mLabelStyleMap.get(routePosition));
                spotObject.mLabelStyleMap.put(routePosition, style);
            }
        }
        // 設定されている項目のみ上書きする
        if (styleInfo.mBoundingBoxMargin != null) {
            spotObject.mBoundingBoxMargin = styleInfo.mBoundingBoxMargin;
        }
        if (styleInfo.mZoomRange != null) {
            spotObject.mZoomRange = styleInfo.mZoomRange;
        }
        if (styleInfo.mPriority != null) {
            spotObject.mPriority = styleInfo.mPriority;
        }
        if (styleInfo.mGroupingOption != null) {
            spotObject.mGroupingOption = styleInfo.mGroupingOption;
        }

        return spotObject;
    }

    /**
     * When one side is null the other is returned as is; null comes back only when both are null,
     * which requires a key stored with a null style.
     */
    private NTMapSpotLetteringLabelStyle overwriteLabelStyle(NTMapSpotLetteringLabelStyle labelStyle, NTMapSpotLetteringLabelStyle overwrite) {
        if (overwrite == null) {
            return labelStyle;
        } else if (labelStyle == null) {
            return overwrite;
        }
        // ラベルスタイルを上書き
        return labelStyle.overwrite(overwrite);
    }
}
