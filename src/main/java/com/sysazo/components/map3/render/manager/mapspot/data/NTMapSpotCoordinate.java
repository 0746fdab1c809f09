/*
 * Holds a longitude/latitude pair, read from the JSON keys "lon" and "lat" through Gson
 * annotations, together with a coordinate unit. toGeoLocation turns them into an NTGeoLocation.
 * setCoordUnit must be called before toGeoLocation, since a switch on a null enum throws
 * NullPointerException.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import app.traffic.UnitType;

import com.sysazo.components.common.location.NTGeoLocation;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NTMapSpotCoordinate implements Serializable {

    @SerializedName("lon")
    private double mLon;
    @SerializedName("lat")
    private double mLat;
    private UnitType mCoordUnit;

    public void setCoordUnit(UnitType coordUnit) {
        this.mCoordUnit = coordUnit;
    }

    public NTGeoLocation toGeoLocation() {
        NTGeoLocation location;
        // DEGREE: 度単位, MILLI_SEC: 整数単位
        switch (mCoordUnit) {
            case DEGREE:
                location = new NTGeoLocation(mLat, mLon);
                break;
            case MILLI_SEC:
                // The casts truncate any fraction before the int constructor is used; a unit other
                // than DEGREE or MILLI_SEC yields null.
                location = new NTGeoLocation((int) mLat, (int) mLon);
                break;
            default:
                location = null;
                break;
        }
        return location;
    }
}
