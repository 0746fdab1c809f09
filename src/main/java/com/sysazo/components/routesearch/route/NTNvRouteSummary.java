/*
 * Wraps a native route summary handle and reads the departure time, distance and transit time from
 * native code on each call.
 */
package com.sysazo.components.routesearch.route;

import java.util.Date;

/**
 * JNI側のNvGuidanceEngineのRouteSummaryと接続するためのクラスです。
 */
public class NTNvRouteSummary {
	
    public final long handle;

    public NTNvRouteSummary(long handle) {
        // The handle is stored as given and never freed here; NTNvRoute creates this object only
        // for a non-zero handle.
        this.handle = handle;
    }

    public final Date getDepartureTime() {
        final long departureTime = ndkNvRouteSummaryGetDepartureTime(handle);
        // A native -1 means no departure time and gives null. Any other value is taken as seconds
        // since the epoch and scaled to Date's milliseconds, so 1700 becomes new Date(1700000).
        Date date = departureTime  == -1 ? null : new Date(departureTime * 1000L);
        return date;
    }

    public final int getDistance() {
        return ndkNvRouteSummaryGetDistance(handle);
    }

    public final int getTransitTime() {
        return ndkNvRouteSummaryGetTransitTime(handle);
    }

    private native long ndkNvRouteSummaryGetArrivalTime(long handle);
    private native long ndkNvRouteSummaryGetDepartureTime(long handle);
    private native int ndkNvRouteSummaryGetDistance(long handle);
    private native int ndkNvRouteSummaryGetGeneralizedCost(long handle);
    private native int ndkNvRouteSummaryGetPassingCostDecreasingRoute(long handle);
    private native int ndkNvRouteSummaryGetRoadCategoryDistance(long handle, int route);
    private native int ndkNvRouteSummaryGetTollRoadDistance(long handle);
    private native int ndkNvRouteSummaryGetTransitTime(long handle);
    private native boolean ndkNvRouteSummaryIsPassesRestrictions(long handle);

}
