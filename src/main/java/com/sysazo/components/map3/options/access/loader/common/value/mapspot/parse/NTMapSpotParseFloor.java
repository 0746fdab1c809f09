/*
 * Gson reads the "on_ground" flag of a spot's floor block; the field is primitive, so a missing
 * member reads as false.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 階層情報。
 */
public class NTMapSpotParseFloor implements Serializable {

    @SerializedName("on_ground")
    private boolean mOnGround;

    /** 地上にあるかを取得する。 */
    public boolean onGround() {
        return mOnGround;
    }
}
