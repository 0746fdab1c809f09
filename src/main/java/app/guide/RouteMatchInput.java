/*
 * Holds one position sample for route matching: location, heading and positioning data. It also
 * carries road category, on-link flag, on-route state and a route position, which start at
 * defaults and may be set by the longer constructor or later code.
 */
package app.guide;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRoutePosition;

public final class RouteMatchInput {
    public final NTGeoLocation location;
    public final int direction;
    public final NTPositioningData positioningData;

    public NTCarRoadCategory roadCategory = NTCarRoadCategory.NONE;
    public boolean onLink;
    public NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState = NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_ERROR;
    public final NTRoutePosition routePosition = new NTRoutePosition();

    public RouteMatchInput(NTGeoLocation location, int direction, NTPositioningData data) {
        // Stores new NTGeoLocation and NTPositioningData objects filled through set(), not the
        // caller's instances.
        this.location = new NTGeoLocation();
        this.location.set(location);
        this.direction = direction;
        this.positioningData = new NTPositioningData();
        this.positioningData.set(data);
    }

    public RouteMatchInput(NTGeoLocation location, int direction, NTCarRoadCategory roadCategory,
                    boolean onLink, NTPositioningData data, NTGuidanceRouteMatchResult.ONROUTE_STATE onRouteState) {
        this(location, direction, data);
        // A null category keeps NONE, while onRouteState is assigned as given, even when null.
        if (roadCategory != null) {
            this.roadCategory = roadCategory;
        }
        this.onLink = onLink;
        this.onRouteState = onRouteState;
    }
}
