/*
 * Carries one typhoon's present state as parsed by Gson: location and date text, direction and
 * speed, pressure, three wind speeds, and the center, gale-circle and storm-circle coordinates
 * with their radii. Nothing here validates or converts values, so units and coordinate layout are
 * whatever the feed sends. Primitive fields and boxed fields behave differently when a key is
 * missing, which callers must handle.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are bound from the JSON keys named in SerializedName, and the getters return them as
 * parsed, with no conversion.
 */
public class NTTyphoonCurrentData {

    @SerializedName("location")
    private String mLocation;

    @SerializedName("date")
    private String mDate;

    @SerializedName("direction")
    private String mDirection;

    /**
     * Gson leaves an absent primitive at its default, so this and every other int field reads 0
     * when the key is missing, and a missing value cannot be told apart from a real zero.
     */
    @SerializedName("speed")
    private int mSpeed;

    /**
     * Integers kept exactly as delivered. Their count and order are set by the feed, not checked
     * here.
     */
    @SerializedName("center_coordinate")
    private List<Integer> mCenterCoordinate;

    @SerializedName("pressure")
    private int mPressure;

    @SerializedName("max_wind_speed")
    private int mMaxWindSpeed;

    @SerializedName("peak_wind_speed")
    private int mPeakWindSpeed;

    @SerializedName("gale_wind_speed")
    private int mGaleWindSpeed;

    @SerializedName("gale_circle_coordinate")
    private List<Integer> mGaleCircleCoordinate;

    /**
     * Integer rather than int, so an absent radius stays null; unboxing it into an int then throws
     * NullPointerException.
     */
    @SerializedName("gale_circle_radius")
    private Integer mGaleCircleRadius;

    @SerializedName("storm_wind_speed")
    private int mStormWindSpeed;

    @SerializedName("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;

    /**
     * Boxed like the gale radius, so it stays null when the key is absent.
     */
    @SerializedName("storm_circle_radius")
    private Integer mStormCircleRadius;

    @SerializedName("typhoon_class")
    private String mTyphoonClass;

    /**
     * Parsed separately from mTyphoonClass; nothing here keeps the id and the text consistent with
     * each other.
     */
    @SerializedName("typhoon_class_id")
    private int mTyphoonClassId;

    @SerializedName("intensity_class")
    private String mIntensityClass;

    @SerializedName("area_class")
    private String mAreaClass;

    /**
     * 位置情報の取得.<br>
     *
     * @return 位置
     */
    public String getLocation() {
        return mLocation;
    }

    /**
     * 日付の取得.<br>
     *
     * @return 日付文字列
     */
    public String getDate() {
        // Raw date text; unlike NTTyphoonForecastData, this class offers no parsed Date.
        return mDate;
    }

    /**
     * 移動方向の取得.<br>
     *
     * @return 移動方向
     */
    public String getDirection() {
        return mDirection;
    }

    /**
     * 移動速度の取得.<br>
     *
     * @return 移動速度
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 台風の中心緯経度の取得.<br>
     *
     * @return 台風の中心緯経度
     */
    public List<Integer> getCenterCoordinate() {
        // The same list object Gson filled, so a caller's edits are seen by every other holder of
        // this instance; null when the key is absent.
        return mCenterCoordinate;
    }

    /**
     * 中心気圧の取得.<br>
     *
     * @return 中心気圧
     */
    public int getPressure() {
        return mPressure;
    }

    /**
     * 最大風速の取得.<br>
     *
     * @return 最大風速
     */
    public int getMaxWindSpeed() {
        return mMaxWindSpeed;
    }

    /**
     * 最大瞬間風速の取得.<br>
     *
     * @return 最大瞬間風速
     */
    public int getPeakWindSpeed() {
        return mPeakWindSpeed;
    }

    /**
     * 強風域の風速の取得.<br>
     *
     * @return 強風域の風速
     */
    public int getGaleWindSpeed() {
        return mGaleWindSpeed;
    }

    /**
     * 強風域の中心緯経度の取得.<br>
     *
     * @return 強風域の中心緯経度
     */
    public List<Integer> getGaleCircleCoordinate() {
        return mGaleCircleCoordinate;
    }

    /**
     * 強風域の半径の取得.<br>
     *
     * @return 強風域の半径
     */
    public Integer getGaleCircleRadius() {
        // Null when the key is absent, so check before unboxing.
        return mGaleCircleRadius;
    }

    /**
     * 暴風域の風速の取得.<br>
     *
     * @return 暴風域の風速
     */
    public int getStormWindSpeed() {
        return mStormWindSpeed;
    }

    /**
     * 暴風域の中心緯経度の取得.<br>
     *
     * @return 暴風域の中心緯経度
     */
    public List<Integer> getStormCircleCoordinate() {
        return mStormCircleCoordinate;
    }

    /**
     * 暴風域の半径の取得.<br>
     *
     * @return 暴風域の半径
     */
    public Integer getStormCircleRadius() {
        // Null when the key is absent, as with the gale radius.
        return mStormCircleRadius;
    }

    /**
     * 台風の種別の取得.<br>
     *
     * @return 種別
     */
    public String getTyphoonClass() {
        return mTyphoonClass;
    }

    /**
     * 台風の種別に対応するIDの取得.<br>
     *
     * @return ID
     */
    public int getTyphoonClassId() {
        return mTyphoonClassId;
    }

    /**
     * 強度の取得.<br>
     *
     * @return 強度
     */
    public String getIntensityClass() {
        return mIntensityClass;
    }

    /**
     * 大きさの取得.<br>
     *
     * @return 大きさ
     */
    public String getAreaClass() {
        return mAreaClass;
    }
}
