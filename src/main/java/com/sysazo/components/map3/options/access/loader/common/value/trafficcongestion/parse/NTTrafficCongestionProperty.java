/*
 * Plain Gson target for the "properties" object of a congestion feature, holding eight members of
 * numbers and names. Each getter returns its field unchanged, except getLevel.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficCongestionProperty {

    /**
     * An int member missing from the JSON keeps Gson's default of 0, so 0 here cannot be told
     * apart from an absent value; the same holds for the other int fields.
     */
    @SerializedName("level")
    private int mLevel;

    @SerializedName("jam")
    private int mJamType;

    @SerializedName("traveltime")
    private int mTravelTime;

    @SerializedName("length")
    private int mLength;

    /**
     * String members missing from the JSON stay null, so callers of the name getters must handle
     * null.
     */
    @SerializedName("road_name")
    private String mRoadName;

    @SerializedName("road_type")
    private int mRoadType;

    @SerializedName("from_name")
    private String mFromName;

    @SerializedName("to_name")
    private String mToName;


    /**
     * 渋滞種別を取得
     *
     * @return 渋滞種別
     */
    public int getJamType(){
        return mJamType;
    }

    /**
     * 到達時間を取得
     *
     * @return 到達時間
     */
    public int getTravelTime(){
        return mTravelTime;
    }

    /**
     * 道路名を取得
     *
     * @return 道路名
     */
    public String getRoadName(){
        return mRoadName;
    }

    /**
     * 開始地点名を取得
     *
     * @return 開始地点名
     */
    public String getFromName(){
        return mFromName;
    }

    /**
     * 終了地点名を取得
     *
     * @return 終了地点名
     */
    public String getToName(){
        return mToName;
    }

    /**
     *
     * 道路距離を取得
     *
     * @return 道路距離
     */
    public int getLength(){
        return mLength;
    }

    /**
     * 道路種別を取得
     *
     * @return 道路種別
     */
    public int getRoadType(){
        return mRoadType;
    }

    public int getLevel(){

        // 常に 0 を返す
        return 0;
    }
}
