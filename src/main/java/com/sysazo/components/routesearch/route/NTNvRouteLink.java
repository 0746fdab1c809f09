/*
 * Wraps one link of a native sub-route, held by its handle, and answers coordinate, length, floor,
 * timing and indoor-feature queries by forwarding that handle to native getters. Instances are
 * created by NTNvSubRoute while it walks its links, and nothing here frees the native link. Only
 * the exit-type getter transforms the native result; the others return it unchanged.
 */
package com.sysazo.components.routesearch.route;

import android.graphics.Point;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;


/**
 * JNI側のNvGuidanceEngineのRouteLinkと接続するためのクラスです。
 */
public class NTNvRouteLink {
    
    /**
     * Pointer to the native link, fixed for the life of this wrapper.
     */
    public final long handle;

    public NTNvRouteLink(long handle) {
        // The handle is stored as given; a 0 or stale handle is not detected here.
        this.handle = handle;
    }

    public final int getAltitude(int index) {
        // index goes to native code without any range check in Java.
        return ndkNvRouteLinkGetAltitude(handle, index);
    }

    public final NTGeoLocation getCoord(int index) {
        // A fresh NTGeoLocation is allocated on every call and filled in place by native code, so
        // each caller gets a separate object.
        NTGeoLocation geoLocation = new NTGeoLocation();
        ndkNvRouteLinkGetCoord(handle, index, geoLocation);
        return geoLocation;
    }

    public final int getCoordNum() {
        return ndkNvRouteLinkGetCoordNum(handle);
    }

    public final int getLength() {
        return ndkNvRouteLinkGetLength(handle);
    }

    public final NTFloorData getFloorData() {
        // Native code builds and returns the NTFloorData object directly.
        return ndkNvRouteLinkGetFloorData(handle);
    }

    public final long getLinkIndex() {
        // Returned as a long, unlike the int indices used elsewhere in these wrappers.
        return ndkNvRouteLinkGetLinkIndex(handle);
    }

    /**
     * The native exit type is matched against each option's 0-based code (option - 1), and the
     * first match is returned. When nothing matches, 1 is returned.
     */
    public final int getStartNodeIndoorExitType() {
        int value = ndkNvRouteLinkGetStartNodeIndoorExitType(handle);
        // Example: native 2 matches at option 3 and returns 3, and native 0 returns 1; native 5 or
        // -1 matches nothing and also yields 1, so the result always lies between 1 and 5.
        for (int option = 1; option <= 5; option++) {
            if ((option - 1) == value) return option;
        }
        return 1;
    }

    public final int getTransitTime() {
        return ndkNvRouteLinkGetTransitTime(handle);
    }

    public final boolean isElevator() {
        // These is* flags are read from native code on each call, with nothing cached in Java.
        return ndkNvRouteLinkIsElevator(handle);
    }

    public final boolean isEscalator() {
        return ndkNvRouteLinkIsEscalator(handle);
    }

    public final boolean isIndoor() {
        return ndkNvRouteLinkIsIndoor(handle);
    }

    public final boolean isPlatform() {
        return ndkNvRouteLinkIsPlatform(handle);
    }

    public final boolean isSlope() {
        return ndkNvRouteLinkIsSlope(handle);
    }

    public final boolean isStair() {
        return ndkNvRouteLinkIsStair(handle);
    }

    private native int ndkNvRouteLinkGetAltitude(long handle, int index);
    private native int ndkNvRouteLinkGetCongestionLevel(long handle);
    private native boolean ndkNvRouteLinkGetCoord(long handle, int index, Point point);
    private native int ndkNvRouteLinkGetCoordNum(long handle);
    private native double ndkNvRouteLinkGetElectricalEnergyConsumption(long handle);
    private native NTFloorData ndkNvRouteLinkGetFloorData(long handle);
    @Deprecated
    private native int ndkNvRouteLinkGetHeightAlertLevel(long handle);
    private native int ndkNvRouteLinkGetLength(long handle);
    private native long ndkNvRouteLinkGetLinkIndex(long handle);
    private native int ndkNvRouteLinkGetRoadCategory(long handle);
    private native int ndkNvRouteLinkGetStartNodeAltitude(long handle);
    private native int ndkNvRouteLinkGetStartNodeDataLevel(long handle);
    private native int ndkNvRouteLinkGetStartNodeIndex(long handle);
    private native int ndkNvRouteLinkGetStartNodeIndoorExitType(long handle);
    private native boolean ndkNvRouteLinkGetStartNodeLocation(long handle, Point point);
    private native int ndkNvRouteLinkGetTrafficSource(long handle);
    private native int ndkNvRouteLinkGetTransitTime(long handle);
    @Deprecated
    private native int ndkNvRouteLinkGetTurnAngleAlertLevel(long handle);
    @Deprecated
    private native int ndkNvRouteLinkGetWidthAlertLevel(long handle);
    private native boolean ndkNvRouteLinkIsBridge(long handle);
    private native boolean ndkNvRouteLinkIsConnecting(long handle);
    private native boolean ndkNvRouteLinkIsElevator(long handle);
    private native boolean ndkNvRouteLinkIsEscalator(long handle);
    private native boolean ndkNvRouteLinkIsIndoor(long handle);
    private native boolean ndkNvRouteLinkIsPlatform(long handle);
    private native boolean ndkNvRouteLinkIsRamp(long handle);
    private native boolean ndkNvRouteLinkIsRestricted(long handle);
    private native boolean ndkNvRouteLinkIsRotary(long handle);
    private native boolean ndkNvRouteLinkIsSAPA(long handle);
    private native boolean ndkNvRouteLinkIsSeparation(long handle);
    private native boolean ndkNvRouteLinkIsSideRoad(long handle);
    private native boolean ndkNvRouteLinkIsSlope(long handle);
    private native boolean ndkNvRouteLinkIsSmartIC(long handle);
    private native boolean ndkNvRouteLinkIsStair(long handle);
    private native boolean ndkNvRouteLinkIsToll(long handle);
    private native boolean ndkNvRouteLinkIsTunnel(long handle);
    private native boolean ndkNvRouteLinkIsViaduct(long handle);
    private native int ndkNvRouteLinkNum(long handle);
    private native int ndkNvRouteLinkWidthGrade(long handle);

}
