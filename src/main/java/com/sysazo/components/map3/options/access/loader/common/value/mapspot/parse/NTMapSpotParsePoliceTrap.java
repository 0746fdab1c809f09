/*
 * Speed-trap details that Gson reads: travel direction, road name and its reading, road type code
 * and maximum speed. All values are returned as parsed.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

/**
 * オービス情報JSONアイテム取得クラス。
 */
public class NTMapSpotParsePoliceTrap {

    @SerializedName("direction")
    private String mDirection;

    /**
     * Primitive int, so a missing "max_speed" reads as 0.
     */
    @SerializedName("max_speed")
    private int mMaxSpeed;

    @SerializedName("road_name")
    private String mRoadName;

    @SerializedName("road_ruby")
    private String mRoadRuby;

    @SerializedName("road_type")
    private String mRoadType;

    /** 進行方向 を取得する。 */
    public String getDirection() {
        return mDirection;
    }

    /** 最大速度 を取得する。 */
    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    /** 道路名 を取得する。 */
    public String getRoadName() {
        return mRoadName;
    }

    /** 道路名読み を取得する。 */
    public String getRoadRuby() {
        return mRoadRuby;
    }

    /** 道路種別記号 を取得する。 */
    public String getRoadType() {
        return mRoadType;
    }
}
