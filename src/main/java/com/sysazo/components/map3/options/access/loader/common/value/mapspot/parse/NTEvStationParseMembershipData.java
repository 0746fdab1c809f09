/*
 * Gson maps the "code" and "name" members of one EV charging membership entry into these two
 * fields, and the getters return them as parsed; either stays null when its member is absent.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * EV充電スポット――会員情報アイテム取得クラス。
 */
public class NTEvStationParseMembershipData implements Serializable {

    /**
     * 会員コード。
     */
    @SerializedName("code")
    private String mCode;

    /**
     * 会員名称。
     */
    @SerializedName("name")
    private String mName;

    /** 会員種別コード を取得する。 */
    public String getCode() {
        return mCode;
    }

    /** 会員種別名称 を取得する。 */
    public String getName() {
        return mName;
    }
}
