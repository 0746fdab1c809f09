/*
 * Wraps a native map-matching engine built from a primary path and an online-database handle. The
 * static block loads the libraries and calls ndkInit, and the constructor creates the native
 * instance. The class keeps a Java reference to the current NTPositioningRoute so getRoute can
 * report its pointer. Mesh-ID queries allocate fixed-size arrays that native code fills, returning
 * null when the native call reports failure.
 */
package com.sysazo.components.positioning2.location;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * マップマッチング処理を表すクラス。.
 */
class NTNvMapMatch {

    private final static String TAG = NTNvMapMatch.class.getSimpleName();

    static {
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("Positioning2");
        ndkInit();
    }

    private long mPointer;
    /**
     * Mirrors the route last handed to native code; setRoute and deleteRoute update it together
     * with the native side, so getRoute stays in step.
     */
    private NTPositioningRoute mRoute;

    /**
     * コンストラクタ.
     */
    public NTNvMapMatch(String primaryPath, long onlineDb) {
        ndkCreate(primaryPath, onlineDb);
    }

    public NTMapMatchResult createMapMatchResult(NTDeadReckoningResult deadReckoningResult, NTMapMatchCondition mapMatchCondition) {
        return ndkCreateMapMatchResult(deadReckoningResult, mapMatchCondition);
    }

    public void deleteRoute() {
        // Cleared before the native delete, so getRoute returns 0 from then on.
        mRoute = null;
        ndkDeleteRoute();
    }

    public void destroy() {
        ndkDestroy();
    }

    public long[] getAroundMeshIds(NTGeoLocation geoLocation) {
        // Four slots are allocated for the native call to fill, and a failed call returns null
        // rather than a partly filled array.
        long[] meshIds = new long[4];
        boolean isSuccess = ndkGetAroundMeshIds(geoLocation.getLatitudeMillSec(), geoLocation.getLongitudeMillSec(), meshIds);
        return (isSuccess) ? meshIds : null;
    }

    public NTMFormatVersion getMFormatVersion() {
        // Gives null when native code returns no string or the parsed version is not valid.
        NTMFormatVersion ntmFormatVersion = null;
        String nativeVersion = ndkGetMFormatVersion();
        if (nativeVersion != null) {
            NTMFormatVersion mformatVersion = new NTMFormatVersion(nativeVersion);
            if (mformatVersion.isValidVersion()) {
                ntmFormatVersion = mformatVersion;
            }
        }
        return ntmFormatVersion;
    }

    public long[] getOnRouteMeshIds() {
        // Ten slots here, unlike the four of the location-based queries.
        long[] meshIds = new long[10];
        boolean isSuccess = ndkGetOnRouteMeshIds(meshIds);
        return isSuccess ? meshIds : null;
    }

    public long[] getRequiredMeshIds(NTGeoLocation geoLocation) {
        long[] meshIds = new long[4];
        boolean isSuccess = ndkGetRequiredMeshIds(geoLocation.getLatitudeMillSec(), geoLocation.getLongitudeMillSec(), meshIds);
        return (isSuccess) ? meshIds : null;
    }

    public long getRoute() {
        // Returns 0 when no route is set.
        return (mRoute == null) ? 0 : mRoute.getRoutePointer();
    }

    public void setRoute(NTPositioningRoute route) {
        // The reference is stored before the native call, and a null route is passed through to
        // native code unchanged.
        mRoute = route;
        ndkSetRoute(route);
    }

    public void setRouteMatchResult(NTRouteMatchResult routeMatchResult) {
        ndkSetRouteMatchResult(routeMatchResult);
    }

    private native void ndkCreate(String primaryPath, long onlineDb);

    private native NTMapMatchResult ndkCreateMapMatchResult(NTDeadReckoningResult deadReckoningResult, NTMapMatchCondition mapMatchCondition);

    private native void ndkDeleteRoute();

    private native void ndkDestroy();

    private native boolean ndkGetAroundMeshIds(int lat, int lon, long[] data);

    private native String ndkGetMFormatVersion();

    private native boolean ndkGetOnRouteMeshIds(long[] ids);

    private native boolean ndkGetRequiredMeshIds(int lat, int lon, long[] data);

    private static native void ndkInit();

    private native void ndkSetRoute(NTPositioningRoute route);

    private native void ndkSetRouteMatchResult(NTRouteMatchResult routeMatchResult);

}
