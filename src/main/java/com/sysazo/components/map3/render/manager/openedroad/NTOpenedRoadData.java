package com.sysazo.components.map3.render.manager.openedroad;

/**
 * 新規開通道路の情報。
 */
public class NTOpenedRoadData {

    private final String mRoadId;
    private final String mRoadName;
    private final String mAttr;
    private final String mStartDate;
    private final String mEndDate;
    private final String mMesh;
    private final long mOrdinalNo;

    private NTOpenedRoadData(Builder builder) {
        mRoadId = builder.mRoadId;
        mRoadName = builder.mRoadName;
        mAttr = builder.mAttr;
        mStartDate = builder.mStartDate;
        mEndDate = builder.mEndDate;
        mMesh = builder.mMesh;
        mOrdinalNo = builder.mOrdinalNo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getRoadId() {
        return mRoadId;
    }

    public String getRoadName() {
        return mRoadName;
    }

    /** 線の属性(パレットのスタイルID) */
    public String getAttr() {
        return mAttr;
    }

    /** 開通日(yyyyMMdd等の文字列) */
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

    public static class Builder {
        private String mRoadId;
        private String mRoadName;
        private String mAttr;
        private String mStartDate;
        private String mEndDate;
        private String mMesh;
        private long mOrdinalNo;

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

        public NTOpenedRoadData build() {
            return new NTOpenedRoadData(this);
        }
    }
}
