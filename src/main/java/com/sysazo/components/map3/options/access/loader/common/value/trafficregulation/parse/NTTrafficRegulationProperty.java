/*
 * Gson target for a regulation feature's "properties" object, shared by the multi-point and
 * multi-line-string features. Times, length and text fields stay raw strings with no parsing here,
 * and each getter returns its field unchanged.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;

public class NTTrafficRegulationProperty {

    @SerializedName("regulation_id")
    private int mRegulationId;

    @SerializedName("direction_code")
    private int mDirectionCode;

    /**
     * Start and end times are kept as the raw JSON strings; any format is left to the caller.
     */
    @SerializedName("start_time")
    private String mStartTime;

    @SerializedName("end_time")
    private String mEndTime;

    /**
     * Unlike the congestion property, length is a string here, so a JSON number or text both
     * arrive without conversion.
     */
    @SerializedName("length")
    private String mLength;

    @SerializedName("road_name")
    private String mRoadName;

    @SerializedName("road_type")
    private int mRoadType;

    @SerializedName("from_name")
    private String mFromName;

    @SerializedName("to_name")
    private String mToName;

    /**
     * Missing int members such as priority, regulation_id and direction_code default to 0.
     */
    @SerializedName("priority")
    private int mPriority;

    @SerializedName("cause")
    private String mCause;

    @SerializedName("regulation")
    private String mRegulation;

    @SerializedName("icon_name")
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
