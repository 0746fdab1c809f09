/*
 * Plain mutable holder for the inputs of one section search: the section, endpoint indexes and
 * names, timing, retry and departure settings.
 */
package com.sysazo.components.routesearch.search;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

public final class SectionSearchCondition {
    public NTRouteSection section;
    public int startIndex;
    public int endIndex;
    public String startName;
    public String endName;
    public NTGeoLocation location;
    public boolean shortestFlag;
    public int timeoutMillis;
    public int retryCount;
    public Date departureTime;
    public boolean departureFlag;
}
