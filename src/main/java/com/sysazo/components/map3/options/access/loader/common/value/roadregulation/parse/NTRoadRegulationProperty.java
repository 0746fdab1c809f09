package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 車両規制(高さ、幅、重量などの通行規制)の属性.
 */
public class NTRoadRegulationProperty {

    @SerializedName("regulation_id")
    private String mRegulationId;

    @SerializedName("regulation_name")
    private String mRegulationName;

    @SerializedName("car_type")
    private String mCarType;

    @SerializedName("height")
    private Double mHeight;

    @SerializedName("width")
    private Double mWidth;

    @SerializedName("weight")
    private Double mWeight;

    @SerializedName("length")
    private Double mLength;

    @SerializedName("max_load")
    private Double mMaxLoad;

    @SerializedName("date")
    private NTRegulationRange mDateRange;

    @SerializedName("day_of_week")
    private List<String> mDayOfWeekList;

    @SerializedName("time")
    private NTRegulationRange mTimeRange;

    public String getRegulationId() {
        return mRegulationId;
    }

    public String getRegulationName() {
        return mRegulationName;
    }

    public String getCarType() {
        return mCarType;
    }

    public Double getHeignt() {
        return mHeight;
    }

    public Double getWidth() {
        return mWidth;
    }

    public Double getWeight() {
        return mWeight;
    }

    public Double getLength() {
        return mLength;
    }

    public Double getMaxLoad() {
        return mMaxLoad;
    }

    /**
     * 規制の期間("MMdd")を取得する. 期間の指定が無ければnull.
     */
    public NTRegulationRange getDateRange() {
        return mDateRange;
    }

    /**
     * 規制の曜日("Mon".."Sun")を取得する.
     */
    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    /**
     * 規制の時間帯("HHmm")を取得する. 時間帯の指定が無ければnull.
     */
    public NTRegulationRange getTimeRange() {
        return mTimeRange;
    }
}
