/*
 * Represents one highway entrance of a native sub-route, addressed by the sub-route handle and an
 * entrance index, and queries native code for its interchange ID, passed link index and exit flag.
 */
package com.sysazo.components.routesearch.route;

public final class NTNvHighwayEntrance {
    public NTNvHighwayEntrance(long handle, int routeIndex) {
        ndkNvHighwayEntranceGetIcId(handle, routeIndex);
        ndkNvHighwayEntranceGetPassedLinkIndex(handle, routeIndex);
        ndkNvHighwayEntranceIsExit(handle, routeIndex);
    }

    private native int ndkNvHighwayEntranceGetIcId(long handle, int routeIndex);
    private native int ndkNvHighwayEntranceGetPassedLinkIndex(long handle, int routeIndex);
    private native boolean ndkNvHighwayEntranceIsExit(long handle, int routeIndex);
}
