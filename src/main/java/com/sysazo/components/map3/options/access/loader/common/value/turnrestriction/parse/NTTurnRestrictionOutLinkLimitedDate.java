package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import annotation.JsonFieldName;

/**
 * outLinkのlimitedDateに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkLimitedDate implements Serializable {

    /**
     * Begin and end are each split into month and day. All four may be null independently, so
     * check each one before unboxing.
     */
    @JsonFieldName("begin_day")
    private Integer mBeginDay;

    @JsonFieldName("begin_month")
    private Integer mBeginMonth;

    @JsonFieldName("end_day")
    private Integer mEndDay;

    @JsonFieldName("end_month")
    private Integer mEndMonth;

    public Integer getBeginDay() {
        return mBeginDay;
    }

    public Integer getBeginMonth() {
        return mBeginMonth;
    }

    public Integer getEndDay() {
        return mEndDay;
    }

    public Integer getEndMonth() {
        return mEndMonth;
    }

}
