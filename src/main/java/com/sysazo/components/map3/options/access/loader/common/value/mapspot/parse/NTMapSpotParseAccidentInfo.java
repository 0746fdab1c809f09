/*
 * Accident record that Gson builds from a spot's "accident_info" object. It nests an
 * NTMapSpotParseAccident for the accident itself and an NTMapSpotParseRoadInfo for the road, next
 * to plain strings such as date, weather and police station. Values are returned exactly as
 * parsed, and absent members stay null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 事故情報JSONアイテム取得クラス。
 */
public class NTMapSpotParseAccidentInfo implements Serializable {

    /**
     * Null when the JSON has no "accident" object, so callers must check before reading details
     * from it.
     */
    @SerializedName("accident")
    private NTMapSpotParseAccident mAccident;
    @SerializedName("accident_id")
    private String mAccidentId;
    @SerializedName("day_night")
    private String mDayNight;
    /**
     * Kept as a raw string; nothing here parses or checks its date format.
     */
    @SerializedName("occurrence_date")
    private String mOccurrenceDate;
    @SerializedName("police_station")
    private String mPoliceStation;
    /**
     * Null unless the JSON carries a "road_info" object.
     */
    @SerializedName("road_info")
    private NTMapSpotParseRoadInfo mRoadInfo;
    @SerializedName("source_name")
    private String mSourceName;
    @SerializedName("weather")
    private String mWeather;

    /** 事故情報詳細 を取得する。 */
    public NTMapSpotParseAccident getAccident() {
        return mAccident;
    }

    /** 事故情報ID を取得する。 */
    public String getAccidentId() {
        return mAccidentId;
    }

    /** 時間帯 を取得する。 */
    public String getDayNight() {
        return mDayNight;
    }

    /** 発生日 を取得する。 */
    public String getOccurrenceDate() {
        return mOccurrenceDate;
    }

    /** 届け出警察署 を取得する。 */
    public String getPoliceStation() {
        return mPoliceStation;
    }

    /** 道路情報 を取得する。 */
    public NTMapSpotParseRoadInfo getRoadInfo() {
        return mRoadInfo;
    }

    /** 提供元名、出典名 を取得する。 */
    public String getSourceName() {
        return mSourceName;
    }

    /** 天候 を取得する。 */
    public String getWeather() {
        return mWeather;
    }
}
