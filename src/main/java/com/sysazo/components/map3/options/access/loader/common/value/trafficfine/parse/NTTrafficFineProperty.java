/*
 * Gson target for a traffic-fine feature's "properties" object, carrying only road_type, which
 * stays 0 when absent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficFineProperty {

    @SerializedName("road_type")
    private int mRoadType;


    /**
     * 道路種別を取得
     *
     * @return 道路種別
     */
    public int getRoadType(){
        return mRoadType;
    }
}
