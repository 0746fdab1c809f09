/*
 * Mutable position, bearing and speed, where position holds whichever Parcelable a constructor or
 * setter stored. setPosition accepts only locations that BufferUtils.isValidLocation approves.
 * toSnapshot turns the current state into a new LocationRecord for other code to use.
 */
package app.location;

import android.os.Parcelable;

import app.compose.support.BufferUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public final class LocationPosition {

    public Parcelable position;
    public float bearing;
    public float speed;

    public LocationPosition() {
    }

    /**
     * Stores an NTVector2, not an NTGeoLocation, in position.
     */
    public LocationPosition(float lat, float lng, float b, float s) {
        position = new NTVector2(lat, lng);
        this.bearing = b;
        this.speed = s;
    }

    public final LocationRecord toSnapshot() {

        // The cast works only when position holds an NTGeoLocation, as setPosition and
        // LocationRecord.createEmptyPosition store.
        NTGeoLocation location = (NTGeoLocation) this.position;
        float bearing = this.bearing;
        float speed = this.speed;
        LocationRecord record = new LocationRecord();
        // These placeholder values are overwritten in full by the assignments below.
        record.location = LocationRecord.EMPTY;
        record.speed = Float.MIN_VALUE;
        record.accuracy = Float.MIN_VALUE;
        // copy of the location
        record.location = new NTGeoLocation(location);
        record.speed = bearing;
        record.accuracy = speed;
        return record;
    }

    /**
     * A location that fails the validity check is ignored and the previous position stays in
     * place.
     */
    public final void setPosition(NTGeoLocation nTGeoLocation) {
        if (BufferUtils.isValidLocation(nTGeoLocation)) {
            position = new NTGeoLocation(nTGeoLocation);
        }
    }
}
