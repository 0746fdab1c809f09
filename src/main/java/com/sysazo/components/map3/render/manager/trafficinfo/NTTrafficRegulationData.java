/*
 * Describes one traffic regulation: its location, priority, cause type, road grade and names,
 * direction, time span, identifier and text fields. Instances are created only through
 * Builder.build. The private constructor copies every builder field once, and the class has no
 * setters. Fields never given to the builder come out as null, or as 0 for priority and
 * regulationId.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.Direction;
import app.traffic.RegulationCause;
import app.traffic.RoadGrade;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

/**
 * 交通規制情報です.<br>
 */
public class NTTrafficRegulationData {
    /**
     * Assigned only in the constructor, so the values seen through the getters are fixed when
     * build is called.
     */
    private NTGeoLocation mLocation;
    private int mPriority;
    private RegulationCause mRegulationType;
    private RoadGrade mRoadType;
    private String mRoadName;
    private String mFromName;
    private String mToName;
    private Direction mDirection;
    private Date mStartTime;
    private Date mEndTime;
    private int mRegulationId;
    private String mCause;
    private String mRegulation;
    private String mLength;

    /**
     * Reachable only from Builder.build. It copies the builder's current field values, so later
     * calls on the same builder do not change an instance already built.
     */
    private NTTrafficRegulationData(Builder builder) {
        mLocation = builder.mLocation;
        mPriority = builder.mPriority;
        mRegulationType = builder.mRegulationType;
        mRoadType = builder.mRoadType;
        mRoadName = builder.mRoadName;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mCause = builder.mCause;
        mRegulation = builder.mRegulation;
        mLength = builder.mLength;
        mRegulationId = builder.mRegulationId;
        mDirection = builder.mDirection;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
    }

    /**
     * Each call returns a new, empty builder, so builders are never shared between callers.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private NTGeoLocation mLocation = null;
        private int mPriority = 0;
        private RegulationCause mRegulationType = null;
        private RoadGrade mRoadType;
        private String mRoadName;
        private String mFromName;
        private String mToName;
        private String mCause;
        private String mRegulation;
        private String mLength;
        private Direction mDirection;
        private Date mStartTime;
        private Date mEndTime;
        private int mRegulationId;

        public Builder location(NTGeoLocation val) {
            // Stores a new NTGeoLocation built from val rather than val itself, unlike the Date
            // setters, which keep the caller's reference.
            mLocation = new NTGeoLocation(val);
            return this;
        }

        public Builder priority(int val) {
            mPriority = val;
            return this;
        }

        public Builder regulationType(RegulationCause val) {
            mRegulationType = val;
            return this;
        }

        public Builder roadType(RoadGrade val) {
            mRoadType = val;
            return this;
        }

        public Builder roadName(String val) {
            mRoadName = val;
            return this;
        }

        public Builder fromName(String val) {
            mFromName = val;
            return this;
        }

        public Builder toName(String val) {
            mToName = val;
            return this;
        }

        public Builder cause(String val) {
            mCause = val;
            return this;
        }

        public Builder regulation(String val) {
            mRegulation = val;
            return this;
        }

        public Builder length(String val) {
            mLength = val;
            return this;
        }

        public Builder direction(Direction val) {
            mDirection = val;
            return this;
        }

        public Builder startTime(Date val) {
            // The caller's Date object is kept as is. Because Date is mutable, changing that
            // object later also changes what getStartTime returns, and the same holds for endTime.
            mStartTime = val;
            return this;
        }

        public Builder endTime(Date val) {
            mEndTime = val;
            return this;
        }

        public Builder regulationId(int val) {
            mRegulationId = val;
            return this;
        }

        /**
         * Performs no validation, and may be called more than once. Each call returns a separate
         * instance holding the builder's values at that moment.
         */
        public NTTrafficRegulationData build() {
            return new NTTrafficRegulationData(this);
        }
    }

    /**
     * 座標を要求します.<br>
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        // Returns the stored instance itself, so changes made to it through the returned reference
        // affect this record.
        return mLocation;
    }

    /**
     * 優先度を要求します.<br>
     *
     * @return 優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 交規の種類を要求します.<br>
     *
     * @return 交規の種類
     */
    public RegulationCause getRegulationType() {
        return mRegulationType;
    }

    /**
     * 道路の種類を要求します.<br>
     *
     * @return 道路の種類
     */
    public RoadGrade getRoadType() {
        return mRoadType;
    }

    /**
     * 道路の名称を要求します.<br>
     *
     * @return 道路の名称
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 規制始点を要求します.<br>
     *
     * @return 規制始点
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 規制終点を要求します.<br>
     *
     * @return 規制終点
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 交規の原因を要求します.<br>
     *
     * @return 交規の原因
     */
    public String getCause() {
        return mCause;
    }

    /**
     * 規制方向を要求します.<br>
     *
     * @return 規制方向
     */
    public Direction getDirection() {
        return mDirection;
    }

    /**
     * 開始時刻を要求します.<br>
     *
     * @return 開始時刻
     */
    public Date getStartTime() {
        return mStartTime;
    }

    /**
     * 終了時刻を要求します.<br>
     *
     * @return 終了時刻
     */
    public Date getEndTime() {
        return mEndTime;
    }

    /**
     * 交規区間ＩＤを要求します.<br>
     *
     * @return 交規区間ID
     */
    public int getRegulationId() {
        return mRegulationId;
    }

    /**
     * 交規の内容を要求します.<br>
     *
     * @return 交規の内容
     */
    public String getRegulation() {
        return mRegulation;
    }

    /**
     * Kept as the text given to the builder; nothing here parses it as a number.
     */
    public String getLength() {
        return mLength;
    }
}
