package com.sysazo.components.map3.render.manager.roadregulation;

import app.traffic.VehicleRestrictionType;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

import range.RoadRegulationDateRange;
import range.RoadRegulationTimeRange;

/**
 * 交通規制1件の情報。規制の種別、対象車両、規制値、期間と位置を持ちます。
 */
public class NTRoadRegulationData {

    private VehicleRestrictionType mRegulationType;
    private String mRegulationName;
    private String mCarType;
    private Double mHeight;
    private Double mWidth;
    private Double mWeight;
    private Double mLength;
    private Double mMaxLoad;
    private RoadRegulationDateRange mDateRange;
    private List<String> mDayOfWeekList;
    private RoadRegulationTimeRange mTimeRange;
    private NTGeoLocation mLocation;

    public NTRoadRegulationData() {
    }

    /**
     * 規制の内容を複製します. 位置は複製しません.
     */
    public NTRoadRegulationData(NTRoadRegulationData source) {
        mRegulationType = source.mRegulationType;
        mRegulationName = source.mRegulationName;
        mCarType = source.mCarType;
        mHeight = source.mHeight;
        mWidth = source.mWidth;
        mWeight = source.mWeight;
        mLength = source.mLength;
        mMaxLoad = source.mMaxLoad;
        mDateRange = source.mDateRange;
        mDayOfWeekList = source.mDayOfWeekList;
        mTimeRange = source.mTimeRange;
    }

    public VehicleRestrictionType getRegulationType() {
        return mRegulationType;
    }

    public void setRoadRegulationType(VehicleRestrictionType regulationType) {
        mRegulationType = regulationType;
    }

    public void setRegulationName(String regulationName) {
        mRegulationName = regulationName;
    }

    public void setCarType(String carType) {
        mCarType = carType;
    }

    public void setHeight(Double height) {
        mHeight = height;
    }

    public void setWidth(Double width) {
        mWidth = width;
    }

    public void setWeight(Double weight) {
        mWeight = weight;
    }

    public void setLength(Double length) {
        mLength = length;
    }

    public void setMaxLoad(Double maxLoad) {
        mMaxLoad = maxLoad;
    }

    public void setDateRange(RoadRegulationDateRange dateRange) {
        mDateRange = dateRange;
    }

    public void setDayOfWeekList(List<String> dayOfWeekList) {
        mDayOfWeekList = dayOfWeekList;
    }

    public void setTimeRange(RoadRegulationTimeRange timeRange) {
        mTimeRange = timeRange;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    /**
     * 規制の種別に応じた規制値(高さ・幅・重量)の文字列. 規制値の無い種別や値が無い場合はnullです.
     */
    public String getRegulationValue() {
        if (mRegulationType == null) {
            return null;
        }
        Double value;
        switch (mRegulationType) {
            case HEIGHT:
                value = mHeight;
                break;
            case WIDTH:
                value = mWidth;
                break;
            case WEIGHT:
                value = mWeight;
                break;
            default:
                value = null;
                break;
        }
        return value != null ? value.toString() : null;
    }
}
