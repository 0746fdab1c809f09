package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import annotation.JsonFieldName;

/**
 * outLinkのlimitedTimeに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkLimitedTime implements Serializable {

    /**
     * Times are split into hour and minute fields. As Integers they can be null, and unboxing a
     * null throws NullPointerException.
     */
    @JsonFieldName("begin_hour")
    private Integer mBeginHour;

    @JsonFieldName("begin_min")
    private Integer mBeginMin;

    @JsonFieldName("end_hour")
    private Integer mEndHour;

    @JsonFieldName("end_min")
    private Integer mEndMin;

    /**
     * Stays null unless the JSON supplies limited_date.
     */
    @JsonFieldName("limited_date")
    private NTTurnRestrictionOutLinkLimitedDate mLimitedDate;

    @JsonFieldName("on_day")
    private Integer mOnDay;

    public Integer getBeginHour() {
        return mBeginHour;
    }

    public Integer getBeginMin() {
        return mBeginMin;
    }

    public Integer getEndHour() {
        return mEndHour;
    }

    public Integer getEndMin() {
        return mEndMin;
    }

    public NTTurnRestrictionOutLinkLimitedDate getLimitedDate() {
        return mLimitedDate;
    }

    public Integer getOnDay() {
        return mOnDay;
    }

}
