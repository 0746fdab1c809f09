/*
 * Holds one congestion record: road grade, detailed road class, road name, congestion kind,
 * section start and end names, section length and estimated travel time. Instances are made only
 * through Builder, whose setters fill a mutable staging copy that build() snapshots into the
 * private constructor. The record has getters but no setters. equals and hashCode cover the same
 * eight fields, so records that compare equal also hash alike and behave correctly as map keys or
 * set members.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.TrafficCongestion;
import app.traffic.RoadClass;
import app.traffic.RoadGrade;

import android.text.TextUtils;

/**
 * 渋滞情報
 */
public class NTTrafficCongestionData {

    // 道路種別
    private RoadGrade mRoadType;

    // 道路種別(詳細)
    private RoadClass mDetailRoadType;

    // 道路名
    private String mRoadName;

    // 渋滞態様
    private TrafficCongestion mJamType;

    // 区間情報(開始地点)
    private String mFromName;

    // 区間情報(終了地点)
    private String mToName;

    // 渋滞区間延長
    private int mLength;

    // 推定通過時間
    private int mTravelTime;

    /**
     * Copies every builder field at construction, so changing the builder after build() does not
     * alter records already built, and the same builder can go on to produce further records.
     */
    private NTTrafficCongestionData(Builder builder) {
        mRoadType = builder.mRoadType;
        mDetailRoadType = builder.mDetailRoadType;
        mRoadName = builder.mRoadName;
        mJamType = builder.mJamType;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mLength = builder.mLength;
        mTravelTime = builder.mTravelTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The road and congestion fields match only when both sides hold the same object or both are
     * null. The three names go through TextUtils.equals, which counts two nulls as equal, so a
     * name left unset on both sides still compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NTTrafficCongestionData)) {
            return false;
        }

        NTTrafficCongestionData other = (NTTrafficCongestionData) obj;

        if (mRoadType != other.mRoadType) {
            return false;
        }
        if (mDetailRoadType != other.mDetailRoadType) {
            return false;
        }
        if (mJamType != other.mJamType) {
            return false;
        }
        if (!TextUtils.equals(mRoadName, other.mRoadName)) {
            return false;
        }
        if (!TextUtils.equals(mFromName, other.mFromName)) {
            return false;
        }
        if (!TextUtils.equals(mToName, other.mToName)) {
            return false;
        }
        if (mLength != other.mLength) {
            return false;
        }
        if (mTravelTime != other.mTravelTime) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same eight fields as equals with the usual 31-multiplier fold, counting null as
     * 0 and letting int overflow wrap silently. For example, with every reference field null,
     * length 5 and travel time 0, the result is 5 after the length step and 31*5+0 = 155 at the
     * end.
     */
    @Override
    public int hashCode() {
        int result = mRoadType != null ? mRoadType.hashCode() : 0;
        result = 31 * result + (mDetailRoadType != null ? mDetailRoadType.hashCode() : 0);
        result = 31 * result + (mJamType != null ? mJamType.hashCode() : 0);
        result = 31 * result + (mRoadName != null ? mRoadName.hashCode() : 0);
        result = 31 * result + (mFromName != null ? mFromName.hashCode() : 0);
        result = 31 * result + (mToName != null ? mToName.hashCode() : 0);
        result = 31 * result + mLength;
        result = 31 * result + mTravelTime;
        return result;
    }

    public RoadClass getDetailRoadType() {
        return mDetailRoadType;
    }

    public String getFromName() {
        return mFromName;
    }

    public TrafficCongestion getJamType() {
        return mJamType;
    }

    public int getLength() {
        return mLength;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public RoadGrade getRoadType() {
        return mRoadType;
    }

    public String getToName() {
        return mToName;
    }

    public int getTravelTime() {
        return mTravelTime;
    }

    /**
     * Fields with no setter call keep Java defaults, which is null for the references and 0 for
     * length and travel time. Each setter returns this, so calls can be chained before build().
     */
    public static final class Builder {

        private RoadGrade mRoadType;
        private RoadClass mDetailRoadType;
        private String mRoadName;
        private TrafficCongestion mJamType;
        private String mFromName;
        private String mToName;
        private int mLength;
        private int mTravelTime;

        public Builder() {
            mRoadType = null;
            mJamType = null;
        }

        public NTTrafficCongestionData build() {
            return new NTTrafficCongestionData(this);
        }

        public Builder detailRoadType(RoadClass detailRoadType) {
            this.mDetailRoadType = detailRoadType;
            return this;
        }

        public Builder fromName(String fromName) {
            this.mFromName = fromName;
            return this;
        }

        public Builder jamType(TrafficCongestion jamType) {
            this.mJamType = jamType;
            return this;
        }

        public Builder length(int length) {
            this.mLength = length;
            return this;
        }

        public Builder roadName(String roadName) {
            this.mRoadName = roadName;
            return this;
        }

        public Builder roadType(RoadGrade roadType) {
            this.mRoadType = roadType;
            return this;
        }

        public Builder toName(String toName) {
            this.mToName = toName;
            return this;
        }

        public Builder travelTime(int travelTime) {
            this.mTravelTime = travelTime;
            return this;
        }
    }
}
