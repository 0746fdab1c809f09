package positioning;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * A position matched against the guided route: its state, and the matched location and direction
 * (null and Integer.MIN_VALUE when there is none).
 */
public final class RouteMatchResult {
    public final OnRouteState state;
    public final NTGeoLocation location;
    public final int direction;

    public RouteMatchResult(OnRouteState state, NTGeoLocation location, int direction) {
        this.state = state;
        this.location = location;
        this.direction = direction;
    }
}
