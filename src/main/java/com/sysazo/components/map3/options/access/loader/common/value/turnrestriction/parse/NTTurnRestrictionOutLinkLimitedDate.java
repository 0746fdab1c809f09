/*
 * Gson model for the begin and end day and month of a restriction's date range.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * outLinkのlimitedDateに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkLimitedDate implements Serializable {

    /**
     * All four fields are boxed, so a null means the key was absent rather than zero.
     */
    @SerializedName("begin_day")
    private Integer mBeginDay;

    @SerializedName("begin_month")
    private Integer mBeginMonth;

    @SerializedName("end_day")
    private Integer mEndDay;

    /**
     * Nothing here checks that the end comes after the begin.
     */
    @SerializedName("end_month")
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
