package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import n7.c_2;

/**
 * 道路情報簡易情報アイテム取得クラス。
 */
public class NTMapSpotParseRoadInfo implements Serializable {

    /**
     * The String fields are kept as given. Nothing here maps them to fixed values, and each may be
     * null.
     */
    @c_2("alignment")
    private String mAlignment;
    @c_2("condition")
    private String mCondition;
    /**
     * A primitive boolean, so it reads false until set. An unset value looks the same as not a
     * bypass.
     */
    @c_2("is_bypass")
    private boolean mIsBypass;
    @c_2("median_strip_facilities")
    private String mMedianStripFacilities;
    @c_2("pedestrian_road_type")
    private String mPedestrianRoadType;
    @c_2("road_name")
    private String mRoadName;
    @c_2("shape")
    private String mShape;
    @c_2("signal")
    private String mSignal;
    @c_2("up_down")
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
