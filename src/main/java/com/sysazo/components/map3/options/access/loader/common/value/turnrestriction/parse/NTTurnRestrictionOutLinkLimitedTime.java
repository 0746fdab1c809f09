/*
 * Gson model for a restriction's time window: begin and end hour and minute, an optional date
 * range, and an on_day value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * outLinkのlimitedTimeに対応したデータモデルクラスです。
 */
public class NTTurnRestrictionOutLinkLimitedTime implements Serializable {

    /**
     * Each Integer field is null when its key is absent, so callers must check before unboxing.
     */
    @SerializedName("begin_hour")
    private Integer mBeginHour;

    @SerializedName("begin_min")
    private Integer mBeginMin;

    @SerializedName("end_hour")
    private Integer mEndHour;

    @SerializedName("end_min")
    private Integer mEndMin;

    /**
     * Nested date range; null when "limited_date" is absent.
     */
    @SerializedName("limited_date")
    private NTTurnRestrictionOutLinkLimitedDate mLimitedDate;

    /**
     * Kept as the raw number from the JSON; no meaning is applied here.
     */
    @SerializedName("on_day")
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
