/*
 * Road attributes for an accident record, read by Gson from the "road_info" object. Every value is
 * a raw string returned as parsed, except the bypass flag.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 道路情報簡易情報アイテム取得クラス。
 */
public class NTMapSpotParseRoadInfo implements Serializable {

    @SerializedName("alignment")
    private String mAlignment;
    @SerializedName("condition")
    private String mCondition;
    /**
     * Primitive boolean, so a missing "is_bypass" reads as false, the same as an explicit false.
     */
    @SerializedName("is_bypass")
    private boolean mIsBypass;
    @SerializedName("median_strip_facilities")
    private String mMedianStripFacilities;
    @SerializedName("pedestrian_road_type")
    private String mPedestrianRoadType;
    /**
     * A plain string, separate from NTMapSpotParsePoliceTrap's road name and reading fields.
     */
    @SerializedName("road_name")
    private String mRoadName;
    @SerializedName("shape")
    private String mShape;
    @SerializedName("signal")
    private String mSignal;
    /**
     * Kept as the raw code string; no mapping to an enum or direction type happens here.
     */
    @SerializedName("up_down")
    private String mUpDown;

    /** 並列区分 を取得する。 */
    public String getAlignment() {
        return mAlignment;
    }

    /** 路面状態 を取得する。 */
    public String getCondition() {
        return mCondition;
    }

    /** バイパスかどうか を取得する。 */
    public boolean getIsBypass() {
        return mIsBypass;
    }

    /** 中央帯区分 を取得する。 */
    public String getMedianStripFacilities() {
        return mMedianStripFacilities;
    }

    /** 歩行者専用道路区分 を取得する。 */
    public String getPedestrianRoadType() {
        return mPedestrianRoadType;
    }

    /** 道路名 を取得する。 */
    public String getRoadName() {
        return mRoadName;
    }

    /** 構造区分 を取得する。 */
    public String getShape() {
        return mShape;
    }

    /** 信号制御区分 を取得する。 */
    public String getSignal() {
        return mSignal;
    }

    /** 上下区分 を取得する。 */
    public String getUpDown() {
        return mUpDown;
    }
}
