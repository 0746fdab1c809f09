/*
 * Snapshot holding a location, speed and accuracy, plus a shared EMPTY location and a factory for
 * a position that stands for "no data".
 */
package app.location;

import com.sysazo.components.common.location.NTGeoLocation;

public final class LocationRecord {

    /**
     * One shared instance; every empty position and fresh snapshot points at this same object, so
     * changing it affects all of them.
     */
    public static final NTGeoLocation EMPTY = new NTGeoLocation();
    public NTGeoLocation location;
    public float speed;
    public float accuracy;

    public LocationRecord() {
    }

    public static LocationPosition createEmptyPosition() {
        LocationPosition position = new LocationPosition();
        position.position = EMPTY;
        // Float.MIN_VALUE is the smallest positive float, not a negative number, so code testing
        // for "unset" must compare against this exact value.
        position.bearing = Float.MIN_VALUE;
        position.speed = Float.MIN_VALUE;
        return position;
    }

}
