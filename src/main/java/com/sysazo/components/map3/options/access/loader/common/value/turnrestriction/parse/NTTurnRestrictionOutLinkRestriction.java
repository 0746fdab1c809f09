package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * outLinkのrestrictions配列に対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkRestriction implements Serializable {

    @SerializedName("copyright")
    private String mCopyright;

    /**
     * Null when "limited_car" is absent.
     */
    @SerializedName("limited_car")
    private NTTurnRestrictionOutLinkLimitedCar mLimitedCar;

    /**
     * Null when "limited_time" is absent.
     */
    @SerializedName("limited_time")
    private NTTurnRestrictionOutLinkLimitedTime mLimitedTime;

    /**
     * Primitive int; a missing key reads as 0.
     */
    @SerializedName("restriction_type")
    private int mRestrictionType;

    public String getCopyright() {
        return mCopyright;
    }

    public NTTurnRestrictionOutLinkLimitedCar getLimitedCar() {
        return mLimitedCar;
    }

    public NTTurnRestrictionOutLinkLimitedTime getLimitedTime() {
        return mLimitedTime;
    }

    public int getRestrictionType() {
        return mRestrictionType;
    }

}
