/*
 * Holds a reduced traffic record of road grade, detailed road class and congestion kind, built
 * through the nested Builder and read back only through getters. equals and hashCode cover exactly
 * those three fields, so records that compare equal also hash alike.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.TrafficCongestion;
import app.traffic.RoadClass;
import app.traffic.RoadGrade;

import java.util.Objects;

/**
 * 詳細情報
 */
public class NTTrafficFineData {

    // 道路種別
    private RoadGrade mRoadType;

    // 道路種別(詳細)
    private RoadClass mDetailRoadType;

    // 渋滞態様
    private TrafficCongestion mJamType;

    private NTTrafficFineData(Builder builder) {
        mRoadType = builder.mRoadType;
        mDetailRoadType = builder.mDetailRoadType;
        mJamType = builder.mJamType;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NTTrafficFineData)) {
            return false;
        }

        NTTrafficFineData other = (NTTrafficFineData) obj;

        // Each field matches only when both sides hold the same object or both are null.
        if (mDetailRoadType != other.mDetailRoadType) {
            return false;
        }
        if (mRoadType != other.mRoadType) {
            return false;
        }
        if (mJamType != other.mJamType) {
            return false;
        }

        return true;
    }

    public RoadClass getDetailRoadType() {
        return mDetailRoadType;
    }

    public TrafficCongestion getJamType() {
        return mJamType;
    }

    public RoadGrade getRoadType() {
        return mRoadType;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields, so a record built without any setter calls still
        // hashes without error. The field order differs from the order in equals, which does not
        // affect consistency between the two.
        return Objects.hash(mDetailRoadType, mRoadType, mJamType);
    }

    public static final class Builder {

        private RoadGrade mRoadType;
        private RoadClass mDetailRoadType;
        private TrafficCongestion mJamType;

        /**
         * Any field left unset stays null in the built record.
         */
        public Builder() {
            mRoadType = null;
        }

        public NTTrafficFineData build() {
            return new NTTrafficFineData(this);
        }

        public Builder detailRoadType(RoadClass detailRoadType) {
            this.mDetailRoadType = detailRoadType;
            return this;
        }

        public Builder jamType(TrafficCongestion jamType) {
            this.mJamType = jamType;
            return this;
        }

        public Builder roadType(RoadGrade roadType) {
            this.mRoadType = roadType;
            return this;
        }
    }
}
