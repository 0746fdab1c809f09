package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

import java.util.Objects;

/**
 * 開通道路の属性. 同じ属性を持つ形状をまとめるキーになる.
 */
public class NTOpenedRoadProperty {

    private final String mRoadId;
    private final String mRoadName;
    private final String mAttr;
    private final String mStartDate;
    private final String mEndDate;
    private final String mMesh;
    private final long mOrdinalNo;

    private NTOpenedRoadProperty(String roadId, String roadName, String attr, String startDate, String endDate, String mesh, long ordinalNo) {
        mRoadId = roadId;
        mRoadName = roadName;
        mAttr = attr;
        mStartDate = startDate;
        mEndDate = endDate;
        mMesh = mesh;
        mOrdinalNo = ordinalNo;
    }

    public String getRoadId() {
        return mRoadId;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getAttr() {
        return mAttr;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public String getMesh() {
        return mMesh;
    }

    public long getOrdinalNo() {
        return mOrdinalNo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTOpenedRoadProperty)) {
            return false;
        }
        final NTOpenedRoadProperty other = (NTOpenedRoadProperty) obj;
        return Objects.equals(mRoadId, other.mRoadId)
                && Objects.equals(mRoadName, other.mRoadName)
                && Objects.equals(mAttr, other.mAttr)
                && Objects.equals(mStartDate, other.mStartDate)
                && Objects.equals(mEndDate, other.mEndDate)
                && Objects.equals(mMesh, other.mMesh)
                && mOrdinalNo == other.mOrdinalNo;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mRoadId, mRoadName, mAttr, mStartDate, mEndDate, mMesh, mOrdinalNo);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * NTOpenedRoadProperty のビルダー.
     */
    public static class Builder {

        private String mRoadId;
        private String mRoadName;
        private String mAttr;
        private String mStartDate;
        private String mEndDate;
        private String mMesh;
        private long mOrdinalNo;

        private Builder() {
        }

        public Builder roadId(String roadId) {
            mRoadId = roadId;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder attr(String attr) {
            mAttr = attr;
            return this;
        }

        public Builder startDate(String startDate) {
            mStartDate = startDate;
            return this;
        }

        public Builder endDate(String endDate) {
            mEndDate = endDate;
            return this;
        }

        public Builder mesh(String mesh) {
            mMesh = mesh;
            return this;
        }

        public Builder ordinalNo(long ordinalNo) {
            mOrdinalNo = ordinalNo;
            return this;
        }

        public NTOpenedRoadProperty build() {
            return new NTOpenedRoadProperty(mRoadId, mRoadName, mAttr, mStartDate, mEndDate, mMesh, mOrdinalNo);
        }
    }
}
