package com.sysazo.components.routesearch.guidance.recommend;

/**
 * オススメスポットガイダンスのSettingで使用する定義.
 */
public interface NTRecommendSpotGuidanceSettingDefine {

    /**
     * オススメスポットの並び順設定.
     */
    enum SortOrder {
        /**
         * 距離順.
         */
        DISTANCE,

        /**
         * タグ順.
         */
        TAG
    }

    /**
     * カテゴリガイダンス設定.
     */
    enum CategoryGuidance {
        /**
         * カテゴリのみガイダンス.
         */
        CATEGORY,

        /**
         * 特徴のあるスポットも含めて全てガイダンス.
         */
        ALL;
    }
}
