/*
 * Per-fuel prices for diesel, premium and regular, each paired with its own timestamp string, as
 * Gson reads them. Prices are boxed Integers, so a fuel with no price stays null rather than 0.
 * Timestamps are raw strings with no date parsing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * スポットの価格情報。
 */
public class NTMapSpotParseGasPrice implements Serializable {

    @SerializedName("diesel")
    private Integer mDiesel;
    @SerializedName("timestamp_diesel")
    private String mDieselTimeStamp;
    @SerializedName("premium")
    private Integer mPremium;
    @SerializedName("timestamp_premium")
    private String mPremiumTimeStamp;
    @SerializedName("regular")
    private Integer mRegular;
    @SerializedName("timestamp_regular")
    private String mRegularTimeStamp;

    /** 軽油価格 を取得する。 */
    public Integer getDiesel() {
        // May return null when "diesel" is absent; the premium and regular getters behave the same
        // way.
        return mDiesel;
    }

    /** 軽油価格のタイムスタンプ を取得する。 */
    public String getDieselTimeStamp() {
        return mDieselTimeStamp;
    }

    /** ハイオク価格 を取得する。 */
    public Integer getPremium() {
        return mPremium;
    }

    /** ハイオク価格のタイムスタンプ を取得する。 */
    public String getPremiumTimeStamp() {
        return mPremiumTimeStamp;
    }

    /** レギュラー価格 を取得する。 */
    public Integer getRegular() {
        return mRegular;
    }

    /** レギュラー価格のタイムスタンプ を取得する。 */
    public String getRegularTimeStamp() {
        return mRegularTimeStamp;
    }
}
