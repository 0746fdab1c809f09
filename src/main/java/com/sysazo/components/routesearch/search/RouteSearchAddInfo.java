/*
 * Serializable pair of flags for extra route-search output, one enabling byway routes and one
 * enabling detour reasons.
 */
package com.sysazo.components.routesearch.search;

import java.io.Serializable;

public final class RouteSearchAddInfo implements Serializable {

    public boolean bywayRouteEnabled;

    public boolean detourReasonEnabled;

    @Override
    public String toString() {
        // Label text is fixed, and the detour flag is printed before the byway flag, the reverse
        // of the field order.
        return "NTCarRouteSearchPriorityAddInfo[" +
                "IsEnabledDetourReason:" + detourReasonEnabled +
                ", IsEnabledBywayRoute:" + bywayRouteEnabled +
                ']';
    }
}
