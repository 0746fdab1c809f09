/*
 * Holds the detail of one accident as Gson reads it from the "accident" object inside
 * NTMapSpotParseAccidentInfo. Every value is a raw string with no conversion, and any member
 * missing from the JSON stays null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * 事故情報JSONアイテム取得クラス。
 */
public class NTMapSpotParseAccident implements Serializable {

    /**
     * The A and B fields mirror each other: damage_a goes with party_a and damage_b with party_b,
     * and each has its own getter.
     */
    @SerializedName("damage_a")
    private String mDamageA;
    @SerializedName("damage_b")
    private String mDamageB;
    @SerializedName("detail")
    private String mDetail;
    @SerializedName("party_a")
    private String mPartyA;
    @SerializedName("party_b")
    private String mPartyB;
    @SerializedName("type")
    private String mType;

    /** A 車両の被害状況 を取得する。 */
    public String getDamageA() {
        return mDamageA;
    }

    /** B 車両の被害状況 を取得する。 */
    public String getDamageB() {
        return mDamageB;
    }

    /** 事故詳細 を取得する。 */
    public String getDetail() {
        return mDetail;
    }

    /** A 車両 を取得する。 */
    public String getPartyA() {
        return mPartyA;
    }

    /** B 車両 を取得する。 */
    public String getPartyB() {
        return mPartyB;
    }

    /** 事故形態 を取得する。 */
    public String getType() {
        return mType;
    }
}
