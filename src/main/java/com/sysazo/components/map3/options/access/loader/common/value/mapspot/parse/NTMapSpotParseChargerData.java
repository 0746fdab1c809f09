/*
 * Gson fills the code, name and port count of one charger type from an element of a spot's
 * "chargers" array.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * EV充電スポット――充電器情報アイテム取得クラス。
 */
public class NTMapSpotParseChargerData implements Serializable {

    /**
     * 充電器種別コード。
     */
    @SerializedName("code")
    private String mCode;

    /**
     * 充電器種別名称。
     */
    @SerializedName("name")
    private String mName;

    /**
     * 充電口数。
     */
    @SerializedName("number")
    private Integer mNumber;

    /** 充電器種別コード を取得する。 */
    public String getCode() {
        return mCode;
    }

    /** 充電器種別名称 を取得する。 */
    public String getName() {
        return mName;
    }

    /** 充電口数 を取得する。 */
    public Integer getNumber() {
        // The boxed Integer is null, not 0, when "number" is missing, so check it before unboxing.
        return mNumber;
    }
}
