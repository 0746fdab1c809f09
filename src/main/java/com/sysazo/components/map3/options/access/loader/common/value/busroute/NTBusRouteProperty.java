package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import java.util.Objects;

/**
 * バス経路の属性. 同じ属性を持つ形状をまとめるキーになる.
 */
public class NTBusRouteProperty {

    private final String mCompanyId;
    private final String mCompanyName;
    private final String mCourseDir;
    private final String mCourseType;
    private final String mCourseId;
    private final String mCourseNumber;
    private final long mCourseSeqNo;
    private final long mMaxSectionDistance;

    private NTBusRouteProperty(String companyId, String companyName, String courseDir, String courseType, String courseId, String courseNumber, long courseSeqNo, long maxSectionDistance) {
        mCompanyId = companyId;
        mCompanyName = companyName;
        mCourseDir = courseDir;
        mCourseType = courseType;
        mCourseId = courseId;
        mCourseNumber = courseNumber;
        mCourseSeqNo = courseSeqNo;
        mMaxSectionDistance = maxSectionDistance;
    }

    public String getCompanyId() {
        return mCompanyId;
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public String getCourseDir() {
        return mCourseDir;
    }

    public String getCourseType() {
        return mCourseType;
    }

    public String getCourseId() {
        return mCourseId;
    }

    public String getCourseNumber() {
        return mCourseNumber;
    }

    public long getCourseSeqNo() {
        return mCourseSeqNo;
    }

    public long getMaxSectionDistance() {
        return mMaxSectionDistance;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTBusRouteProperty)) {
            return false;
        }
        final NTBusRouteProperty other = (NTBusRouteProperty) obj;
        return Objects.equals(mCompanyId, other.mCompanyId)
                && Objects.equals(mCompanyName, other.mCompanyName)
                && Objects.equals(mCourseDir, other.mCourseDir)
                && Objects.equals(mCourseType, other.mCourseType)
                && Objects.equals(mCourseId, other.mCourseId)
                && Objects.equals(mCourseNumber, other.mCourseNumber)
                && mCourseSeqNo == other.mCourseSeqNo
                && mMaxSectionDistance == other.mMaxSectionDistance;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCompanyId, mCompanyName, mCourseDir, mCourseType, mCourseId, mCourseNumber, mCourseSeqNo, mMaxSectionDistance);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * NTBusRouteProperty のビルダー.
     */
    public static class Builder {

        private String mCompanyId;
        private String mCompanyName;
        private String mCourseDir;
        private String mCourseType;
        private String mCourseId;
        private String mCourseNumber;
        private long mCourseSeqNo;
        private long mMaxSectionDistance;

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

        public Builder courseDir(String courseDir) {
            mCourseDir = courseDir;
            return this;
        }

        public Builder courseType(String courseType) {
            mCourseType = courseType;
            return this;
        }

        public Builder courseId(String courseId) {
            mCourseId = courseId;
            return this;
        }

        public Builder courseNumber(String courseNumber) {
            mCourseNumber = courseNumber;
            return this;
        }

        public Builder courseSeqNo(long courseSeqNo) {
            mCourseSeqNo = courseSeqNo;
            return this;
        }

        public Builder maxSectionDistance(long maxSectionDistance) {
            mMaxSectionDistance = maxSectionDistance;
            return this;
        }

        public NTBusRouteProperty build() {
            return new NTBusRouteProperty(mCompanyId, mCompanyName, mCourseDir, mCourseType, mCourseId, mCourseNumber, mCourseSeqNo, mMaxSectionDistance);
        }
    }
}
