/*
 * Final concrete guidance list that passes its totalDistance unchanged to BaseGuidanceList.
 */
package com.sysazo.components.routesearch.guidance;

public final class GuidanceList extends BaseGuidanceList {
    public GuidanceList(int totalDistance) {
        super(totalDistance);
    }
}
