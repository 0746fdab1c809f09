/*
 * Plain mutable holder for a location with bearing, speed, accuracy and altitude.
 */
package app.location;

import com.sysazo.components.common.location.NTGeoLocation;

public final class LocationState {

    public NTGeoLocation location;
    public float bearing;
    public float speed;
    public float accuracy;
    public float altitude;
}
