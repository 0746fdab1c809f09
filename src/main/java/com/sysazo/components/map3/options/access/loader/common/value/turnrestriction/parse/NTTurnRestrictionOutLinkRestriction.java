package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import annotation.JsonFieldName;

/**
 * outLinkのrestrictions配列に対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkRestriction implements Serializable {

    @JsonFieldName("copyright")
    private String mCopyright;

    /**
     * Both limit objects are references and may be null. restrictionType is a primitive and reads
     * 0 when it is not set.
     */
    @JsonFieldName("limited_car")
    private NTTurnRestrictionOutLinkLimitedCar mLimitedCar;

    @JsonFieldName("limited_time")
    private NTTurnRestrictionOutLinkLimitedTime mLimitedTime;

    @JsonFieldName("restriction_type")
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
