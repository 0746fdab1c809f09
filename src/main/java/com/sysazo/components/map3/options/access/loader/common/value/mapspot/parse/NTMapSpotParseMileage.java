/*
 * Gson reads "mileage_info" into a boxed Integer, which stays null when the member is missing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 走行距離情報。
 */
public class NTMapSpotParseMileage implements Serializable {

    @SerializedName("mileage_info")
    private Integer mMileageInfo;

    /** 走行距離数 */
    public Integer getMileageInfo() {
        return mMileageInfo;
    }
}
