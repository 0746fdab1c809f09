package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import jsonannotation.JsonFieldName;

/**
 * Properties of one regulation feature. The start time, end time and "length" are kept as the
 * strings given in the JSON and are not parsed here. The ids, direction, road type and priority
 * are ints.
 */
public class NTTrafficRegulationProperty {

    @JsonFieldName("regulation_id")
    private int mRegulationId;

    @JsonFieldName("direction_code")
    private int mDirectionCode;

    @JsonFieldName("start_time")
    private String mStartTime;

    @JsonFieldName("end_time")
    private String mEndTime;

    @JsonFieldName("length")
    private String mLength;

    @JsonFieldName("road_name")
    private String mRoadName;

    @JsonFieldName("road_type")
    private int mRoadType;

    @JsonFieldName("from_name")
    private String mFromName;

    @JsonFieldName("to_name")
    private String mToName;

    @JsonFieldName("priority")
    private int mPriority;

    @JsonFieldName("cause")
    private String mCause;

    @JsonFieldName("regulation")
    private String mRegulation;

    @JsonFieldName("icon_name")
    private String mIconName;

    public int getRegulationId() {
        return mRegulationId;
    }

    public int getDirectionCode() {
        return mDirectionCode;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getFromName() {
        return mFromName;
    }

    public String getToName() {
        return mToName;
    }

    public String getLength(){
        return mLength;
    }

    public int getRoadType(){
        return mRoadType;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getCause() {
        return mCause;
    }

    public String getRegulation() {
        return mRegulation;
    }

    public String getIconName() {
        return mIconName;
    }

}
