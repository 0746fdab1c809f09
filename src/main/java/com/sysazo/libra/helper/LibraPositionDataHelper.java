/*
 * Builds an NTRouteSpotLocation from a LibraPositionData by copying the location and road
 * category. The direction is copied only when the position is on a link, or otherwise when the
 * navigation match reports one of four on-route states.
 */
package com.sysazo.libra.helper;

import com.sysazo.components.routesearch.route.NTRouteSpotLocation;
import com.sysazo.libra.core.data.LibraPositionData;

public class LibraPositionDataHelper {
    public static NTRouteSpotLocation createRouteSpotLocation(LibraPositionData position) {
        var spotLocation = new NTRouteSpotLocation(position.getLocation());
        spotLocation.setRoadCategory(position.getRoadCategory());
        if (position.getPositioningData().isOnLink()) {
            spotLocation.setDirection(position.getDirection());
        } else {
            // An off-link position still gets a direction when the matcher considers it on the
            // route or temporarily on it, whether or not map matching was valid.
            switch (position.getNavigationLocationInfo().onRouteState) {
                case ONROUTE_STATUS_MMVALID_ONROUTE:
                case ONROUTE_STATUS_MMVALID_TEMPONROUTE:
                case ONROUTE_STATUS_MMINVALID_ONROUTE:
                case ONROUTE_STATUS_MMINVALID_TEMPONROUTE:
                    spotLocation.setDirection(position.getDirection());
                    break;
                default:
                    break;
            }
        }
        return spotLocation;
    }
}
