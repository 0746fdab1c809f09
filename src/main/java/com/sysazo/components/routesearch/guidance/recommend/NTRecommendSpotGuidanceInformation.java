/*
 * Holds a parsed recommended-spot response: the searched location from the info object and the
 * spot list from items. Gson fills it by the field annotations, with Location built by the custom
 * location adapter that the request registers, and the request rejects a result that lacks either
 * part. A distance missing from an item stays 0.0, as Gson leaves absent primitive fields at their
 * default. The toString methods only format the fields.
 */
package com.sysazo.components.routesearch.guidance.recommend;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * オススメスポットガイダンス情報.
 */
public class NTRecommendSpotGuidanceInformation {
    /**
     * Through the request's Gson the adapter reads the coord and datum keys of info, not the keys
     * annotated inside Location; latitude and longitude come from Integer.parseInt of the two
     * coord parts.
     */
    @SerializedName("info")
    public Location location;

    /**
     * Both this array and location are non-null in any response the request reports as a success.
     */
    @SerializedName("items")
    public Item[] items;

    /**
     * 検索地点情報オブジェクト
     */
    public static final class Location {
        /**
         * 緯度
         */
        @SerializedName("latitude")
        public int latitude;

        /**
         * 経度
         */
        @SerializedName("longitude")
        public int longitude;

        /**
         * 測地系
         */
        @SerializedName("datum")
        public String datum;

        /**
         * Each value is wrapped in single quotes, and an unset datum prints as null.
         */
        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("Location ").append("[");
            // latitude
            builder.append("latitude='").append(latitude).append("'");
            // longitude
            builder.append("longitude='").append(longitude).append("'");
            // datum
            builder.append("datum='").append(datum).append("'");
            builder.append(" ]");
            return builder.toString();
        }
    }

    /**
     * スポット情報オブジェクト
     */
    public static final class Item {
        /**
         * スポットコード
         */
        @SerializedName("code")
        public String spotCode;

        /**
         * スポット名
         */
        @SerializedName("name")
        public String spotName;

        /**
         * スポットルビー
         */
        @SerializedName("ruby")
        public String spotRuby;

        /**
         * フレーズ文字列
         */
        @SerializedName("phrase_text")
        public String phraseText;

        /**
         * カテゴリフレーズ文字列
         */
        @SerializedName("category_phrase_text")
        public String categoryPhraseText;

        /**
         * 全スポットフレーズ文字列
         */
        @SerializedName("all_spot_phrase_text")
        public String allSpotPhraseText;

        /**
         * 検索地点からの距離
         */
        @SerializedName("distance")
        public double distanceFromSearchPoint;

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("Item ").append("[");
            // spotCode
            builder.append("spotCode='").append(spotCode).append("'");
            // spotName
            builder.append("spotName='").append(spotName).append("'");
            // spotRuby
            builder.append("spotRuby='").append(spotRuby).append("'");
            // phraseText
            builder.append("phraseText='").append(phraseText).append("'");
            // categoryPhraseText
            builder.append("categoryPhraseText='").append(categoryPhraseText).append("'");
            // allSpotPhraseText
            builder.append("allSpotPhraseText='").append(allSpotPhraseText).append("'");
            // distanceFromSearchPoint
            builder.append("distanceFromSearchPoint='").append(distanceFromSearchPoint).append("'");
            builder.append(" ]");
            return builder.toString();
        }
    }

    /**
     * Arrays.toString prints a null array as null and formats each item with Item.toString;
     * location uses Location.toString or prints null.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("NTRecommendSpotGuidanceInformation ").append("[");
        // items
        builder.append("items='").append(Arrays.toString(items)).append("'");
        // location
        builder.append("location='").append(location).append("'");
        builder.append(" ]");
        return builder.toString();
    }
}
