package map.marker;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * The own-position marker: where it stands and which way it points. The map controller's
 * tracking animations move and turn it; the location layer draws it.
 */
public final class LocationMarker {
    private NTGeoLocation location;
    private float direction;

    /** A copy; null until the marker has been placed. */
    public synchronized NTGeoLocation getLocation() {
        return location == null ? null : new NTGeoLocation(location);
    }

    public synchronized void setLocation(NTGeoLocation location) {
        this.location = location == null ? null : new NTGeoLocation(location);
    }

    public synchronized float getDirection() {
        return direction;
    }

    public synchronized void setDirection(float direction) {
        this.direction = direction;
    }
}
