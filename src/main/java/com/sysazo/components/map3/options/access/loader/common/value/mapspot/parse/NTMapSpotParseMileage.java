package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import n7.c_2;

/**
 * 走行距離情報。
 */
public class NTMapSpotParseMileage implements Serializable {

    /**
     * Boxed Integer, so getMileageInfo may return null.
     */
    @c_2("mileage_info")
    private Integer mMileageInfo;

    /** 走行距離数 */
    public Integer getMileageInfo() {
        return mMileageInfo;
    }
}
