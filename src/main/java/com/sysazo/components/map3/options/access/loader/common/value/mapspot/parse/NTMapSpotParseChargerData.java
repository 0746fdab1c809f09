package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import n7.c_2;

/**
 * EV充電スポット――充電器情報アイテム取得クラス。
 */
public class NTMapSpotParseChargerData implements Serializable {

    /**
     * 充電器種別コード。
     */
    @c_2("code")
    private String mCode;

    /**
     * 充電器種別名称。
     */
    @c_2("name")
    private String mName;

    /**
     * 充電口数。
     */
    @c_2("number")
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
        // Boxed Integer, so this may return null. Unboxing it into an int without a check throws
        // NullPointerException.
        return mNumber;
    }
}
