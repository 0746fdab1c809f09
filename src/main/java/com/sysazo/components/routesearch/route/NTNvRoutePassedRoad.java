/*
 * At construction, reads the start and end link indices of one passed road of a native sub-route,
 * identified by the sub-route handle and a road index; the handle itself is not kept.
 */
package com.sysazo.components.routesearch.route;

/**
 * JNI側のNvGuidanceEngineのPassingRoadと接続するためのクラスです。
 */
public class NTNvRoutePassedRoad {
	
    public final int endLinkIndex;
    public final int startLinkIndex;

    public NTNvRoutePassedRoad(long handle, int routeIndex) {
        ndkNvPassingRoadGetRoadId(handle, routeIndex);
        startLinkIndex = ndkNvPassingRoadGetStartLinkIndex(handle, routeIndex);
        endLinkIndex = ndkNvPassingRoadGetEndLinkIndex(handle, routeIndex);
    }

    private native int ndkNvPassingRoadGetEndLinkIndex(long handle, int routeIndex);
    private native int ndkNvPassingRoadGetRoadId(long handle, int routeIndex);
    private native int ndkNvPassingRoadGetStartLinkIndex(long handle, int routeIndex);
}
