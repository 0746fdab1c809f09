package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import java.io.Serializable;

import n7.c_2;

/**
 * Read-only speed camera record with no setters. Unset string fields read as null, while angle and
 * max speed read as 0, so a real zero cannot be told apart from a missing value.
 */
public class NTMapSpotParseSpeedCamera implements Serializable {

    @c_2("direction")
    private String mDirection;

    @c_2("angle")
    private int mAngle;

    @c_2("type")
    private String mType;

    @c_2("kilopost")
    private String mKilopost;

    @c_2("road_type")
    private String mRoadType;

    @c_2("orbis_code")
    private String mOrbisCode;

    @c_2("road_name")
    private String mRoadName;

    @c_2("road_ruby")
    private String mRoadRuby;

    @c_2("max_speed")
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
