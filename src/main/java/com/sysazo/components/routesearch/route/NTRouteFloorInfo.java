/*
 * Holds the description of one floor segment of a route: its start and end points, floor, platform
 * flags and transition info, filled through setters and read through getters. Location and
 * route-position setters call set on final instances created with the object, so these fields are
 * never null and keep their identity.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

public class NTRouteFloorInfo {
    /**
     * Getters return these held instances themselves, so a caller that changes a returned object
     * also changes this info.
     */
    private final NTGeoLocation mStartLocation = new NTGeoLocation();
    private final NTGeoLocation mEndLocation = new NTGeoLocation();

    private final NTRoutePosition mStartRoutePosition = new NTRoutePosition();
    private final NTRoutePosition mEndRoutePosition = new NTRoutePosition();

    /**
     * Stays null until setFloorData receives a non-null value.
     */
    private NTFloorData mFloorData;

    /**
     * Defaults to UNKNOWN until a setter assigns something else, as does mNextFloorDir.
     */
    private FloorTransitionType mEndLinkGuideInfo = FloorTransitionType.UNKNOWN;
    private boolean mIsStartLinkPlatform;
    private boolean mIsEndLinkPlatform;
    private SlopeDirection mNextFloorDir = SlopeDirection.UNKNOWN;

    public FloorTransitionType getEndLinkGuideInfo() {
        return mEndLinkGuideInfo;
    }

    public NTGeoLocation getEndLocation() {
        return mEndLocation;
    }

    public NTRoutePosition getEndRoutePosition() {
        return mEndRoutePosition;
    }

    public NTFloorData getFloorData() {
        return mFloorData;
    }

    public SlopeDirection getNextFloorDir() {
        return mNextFloorDir;
    }

    public NTGeoLocation getStartLocation() {
        return mStartLocation;
    }

    public NTRoutePosition getStartRoutePosition() {
        return mStartRoutePosition;
    }

    public boolean isEndLinkPlatform() {
        return mIsEndLinkPlatform;
    }

    public boolean isStartLinkPlatform() {
        return mIsStartLinkPlatform;
    }

    public void setEndLinkGuideInfo(FloorTransitionType value) {
        mEndLinkGuideInfo = value;
    }

    public void setEndLinkPlatform(boolean value) {
        mIsEndLinkPlatform = value;
    }

    public void setEndLocation(NTGeoLocation value) {
        mEndLocation.set(value);
    }

    public void setEndRoutePosition(NTRoutePosition value) {
        mEndRoutePosition.set(value);
    }

    public void setFloorData(NTFloorData value) {
        if (value != null) {
            // A new NTFloorData is built from the value's four fields, so later changes to the
            // argument do not reach this object; a null argument leaves the current floor data
            // untouched.
            mFloorData = new NTFloorData(value.getAreaID(), value.getBuildingID(), value.getFloorID(), value.isIndoor());
        }
    }

    public void setNextFloorDir(SlopeDirection value) {
        mNextFloorDir = value;
    }

    public void setStartLinkPlatform(boolean value) {
        mIsStartLinkPlatform = value;
    }

    public void setStartLocation(NTGeoLocation value) {
        mStartLocation.set(value);
    }

    public void setStartRoutePosition(NTRoutePosition value) {
        mStartRoutePosition.set(value);
    }
}
