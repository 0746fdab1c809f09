package com.sysazo.components.map3.options.access.loader.common.value.trainroute;

import java.util.Objects;

/**
 * 路線の属性. 同じ属性を持つ形状をまとめるキーになる.
 */
public class NTTrainRouteProperty {

    private final String mCompanyId;
    private final String mCompanyName;
    private final String mRellineId;
    private final String mRellineName;
    private final String mRellineColor;
    private final String mDepartureNodeId;
    private final String mArrivalNodeId;
    private final long mCourseSeqNo;

    private NTTrainRouteProperty(String companyId, String companyName, String rellineId, String rellineName, String rellineColor, String departureNodeId, String arrivalNodeId, long courseSeqNo) {
        mCompanyId = companyId;
        mCompanyName = companyName;
        mRellineId = rellineId;
        mRellineName = rellineName;
        mRellineColor = rellineColor;
        mDepartureNodeId = departureNodeId;
        mArrivalNodeId = arrivalNodeId;
        mCourseSeqNo = courseSeqNo;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getRellineId() {
        return mRellineId;
    }

    public String getRellineName() {
        return mRellineName;
    }

    public String getRellineColor() {
        return mRellineColor;
    }

    public String getDepartureNodeId() {
        return mDepartureNodeId;
    }

    public String getArrivalNodeId() {
        return mArrivalNodeId;
    }

    public long getCourseSeqNo() {
        return mCourseSeqNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTTrainRouteProperty)) {
            return false;
        }
        final NTTrainRouteProperty other = (NTTrainRouteProperty) obj;
        return Objects.equals(mCompanyId, other.mCompanyId)
                && Objects.equals(mCompanyName, other.mCompanyName)
                && Objects.equals(mRellineId, other.mRellineId)
                && Objects.equals(mRellineName, other.mRellineName)
                && Objects.equals(mRellineColor, other.mRellineColor)
                && Objects.equals(mDepartureNodeId, other.mDepartureNodeId)
                && Objects.equals(mArrivalNodeId, other.mArrivalNodeId)
                && mCourseSeqNo == other.mCourseSeqNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCompanyId, mCompanyName, mRellineId, mRellineName, mRellineColor, mDepartureNodeId, mArrivalNodeId, mCourseSeqNo);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * NTTrainRouteProperty のビルダー.
     */
    public static class Builder {

        private String mCompanyId;
        private String mCompanyName;
        private String mRellineId;
        private String mRellineName;
        private String mRellineColor;
        private String mDepartureNodeId;
        private String mArrivalNodeId;
        private long mCourseSeqNo;

        private Builder() {
        }

        public Builder companyId(String companyId) {
            mCompanyId = companyId;
            return this;
        }

        public Builder companyName(String companyName) {
            mCompanyName = companyName;
            return this;
        }

        public Builder rellineId(String rellineId) {
            mRellineId = rellineId;
            return this;
        }

        public Builder rellineName(String rellineName) {
            mRellineName = rellineName;
            return this;
        }

        public Builder rellineColor(String rellineColor) {
            mRellineColor = rellineColor;
            return this;
        }

        public Builder departureNodeId(String departureNodeId) {
            mDepartureNodeId = departureNodeId;
            return this;
        }

        public Builder arrivalNodeId(String arrivalNodeId) {
            mArrivalNodeId = arrivalNodeId;
            return this;
        }

        public Builder courseSeqNo(long courseSeqNo) {
            mCourseSeqNo = courseSeqNo;
            return this;
        }

        public NTTrainRouteProperty build() {
            return new NTTrainRouteProperty(mCompanyId, mCompanyName, mRellineId, mRellineName, mRellineColor, mDepartureNodeId, mArrivalNodeId, mCourseSeqNo);
        }
    }
}
