/*
 * Wraps a native route-matching engine. It remembers the route pointer last passed to setRoute and
 * builds a route-match result from a positioning result only while that pointer is non-zero.
 * Via-spot pass-check settings go straight to native code. Its static block, though placed last,
 * still runs at class initialization and loads only Positioning2 before ndkInit.
 */
package com.sysazo.components.positioning2.location;

/**
 * ルートマッチングを表すクラス。.
 */
class NTNvRouteMatch {

    private final static String TAG = NTNvRouteMatch.class.getSimpleName();

    private long mPointer;
    /**
     * The Java record of whether a route is set, where 0 means none; hasRoute and
     * createRouteMatchResult rely on it rather than asking native code.
     */
    private long mRoutePointer;

    public NTNvRouteMatch() {
        ndkCreate();
    }

    public NTRouteMatchResult createRouteMatchResult(NTPositioningResult positioningResult) {
        // With no route set, returns null without calling native code.
        if (mRoutePointer == 0) {
            return null;
        }
        String mformatVersion = null;
        // The version string stays null when the positioning result carries no format version.
        if (positioningResult.getMFVersion() != null) {
            mformatVersion = positioningResult.getMFVersion().getVersionStr();
        }
        // Any cache state other than NONE counts as cached.
        boolean isCache = positioningResult.getCacheState() != ConnectivityMode.NONE;
        return ndkCreateRouteMatchResult(positioningResult, mformatVersion, isCache);
    }

    public void deleteRoute() {
        ndkDeleteRoute();
        // Zeroed after the native delete, so hasRoute turns false and createRouteMatchResult
        // returns null until a new route is set.
        mRoutePointer = 0;
    }

    public void destroy() {
        ndkDestroy();
    }

    public int getCheckAwayFromViaSpotDistance() {
        return ndkGetCheckAwayFromViaSpotDistance();
    }

    public int getMaxDistancePassedNearbyViaSpot() {
        return ndkGetMaxDistancePassedNearbyViaSpot();
    }

    public boolean hasRoute() {
        return mRoutePointer != 0;
    }

    public boolean isEnabledCheckPassViaSpot() {
        return ndkIsEnabledCheckPassViaSpot();
    }

    public void resetCheckPassViaSpot() {
        ndkResetCheckPassViaSpot();
    }

    public void setCheckAwayFromViaSpotDistance(int distance) {
        ndkSetCheckAwayFromViaSpotDistance(distance);
    }

    public void setIsEnabledCheckPassViaSpot(boolean isEnable) {
        ndkSetEnabledCheckPassViaSpot(isEnable);
    }

    public void setMaxDistancePassedNearbyViaSpot(int distance) {
        ndkSetMaxDistancePassedNearbyViaSpot(distance);
    }

    public void setRoute(long routePointer, String routeViewVersion) {
        this.ndkSetRoute(routePointer, routeViewVersion);
        // Recorded after the native call; passing 0 reaches native code yet leaves hasRoute false.
        this.mRoutePointer = routePointer;
    }

    public void setRoute(long routePointer, String routeViewVersion, int routeMainRouteNo, int routeSubRouteNo, int routeSegmentPosition) {
        // Like the two-argument overload, but also passes main and sub route numbers and a segment
        // position to native code.
        this.ndkSetRouteAndPosition(routePointer, routeViewVersion, routeMainRouteNo, routeSubRouteNo, routeSegmentPosition);
        this.mRoutePointer = routePointer;
    }

    private native void ndkCreate();

    private native NTRouteMatchResult ndkCreateRouteMatchResult(NTPositioningResult positioningResult, String routeViewVersion, boolean isCache);

    private native void ndkDeleteRoute();

    private native void ndkDestroy();

    private native int ndkGetCheckAwayFromViaSpotDistance();

    private native int ndkGetMaxDistancePassedNearbyViaSpot();

    private native static void ndkInit();

    private native boolean ndkIsEnabledCheckPassViaSpot();

    private native void ndkResetCheckPassViaSpot();

    private native void ndkSetCheckAwayFromViaSpotDistance(int distance);

    private native void ndkSetEnabledCheckPassViaSpot(boolean isEnable);

    private native void ndkSetMaxDistancePassedNearbyViaSpot(int distance);

    private native void ndkSetRoute(long route, String routeViewVersion);

    private native void ndkSetRouteAndPosition(long route, String routeViewVersion, int routeMainRouteNo, int routeSubRouteNo, int routeSegmentPosition);

    static {
        System.loadLibrary("Positioning2");
        ndkInit();
    }

}
