/*
 * Carries one speed camera's attributes as Gson reads them from JSON, with each field bound to a
 * snake_case key by its annotation. There are no setters, so values come only from
 * deserialization. Being Serializable, the whole object can be passed or stored as one value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NTMapSpotParseSpeedCamera implements Serializable {

    @SerializedName("direction")
    private String mDirection;

    /**
     * Read as a JSON number; an absent key leaves it 0, which cannot be told apart from a real
     * angle of 0.
     */
    @SerializedName("angle")
    private int mAngle;

    @SerializedName("type")
    private String mType;

    @SerializedName("kilopost")
    private String mKilopost;

    @SerializedName("road_type")
    private String mRoadType;

    @SerializedName("orbis_code")
    private String mOrbisCode;

    @SerializedName("road_name")
    private String mRoadName;

    @SerializedName("road_ruby")
    private String mRoadRuby;

    @SerializedName("max_speed")
    private int mMaxSpeed;

    public int getAngle() {
        return mAngle;
    }

    public String getDirection() {
        return mDirection;
    }

    public String getKilopost() {
        return mKilopost;
    }

    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    public String getOrbisCode() {
        return mOrbisCode;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getRoadRuby() {
        return mRoadRuby;
    }

    public String getRoadType() {
        return mRoadType;
    }

    public String getType() {
        return mType;
    }
}
