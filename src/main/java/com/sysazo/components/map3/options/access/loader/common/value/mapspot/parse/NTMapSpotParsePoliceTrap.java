package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import n7.c_2;

/**
 * オービス情報JSONアイテム取得クラス。
 */
public class NTMapSpotParsePoliceTrap {

    @c_2("direction")
    private String mDirection;

    /**
     * A primitive int, so it reads 0 until set. An unset speed cannot be told apart from 0.
     */
    @c_2("max_speed")
    private int mMaxSpeed;

    @c_2("road_name")
    private String mRoadName;

    @c_2("road_ruby")
    private String mRoadRuby;

    @c_2("road_type")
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
