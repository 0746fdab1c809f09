/*
 * Carries one GPS location sample: it adds a provider, horizontal accuracy, a coarse accuracy
 * level, speed, bearing and altitude accuracies, and an empty flag to the parent location fields.
 * The Location constructor copies an Android fix. It takes only the values the fix reports and
 * sorts its accuracy into a level. The other constructors start from defaults, or copy another
 * sample or a coordinate. Parcelling appends this class's fields after the parent's, so the read
 * order and the write order must stay in step.
 */
package com.sysazo.components.sensor.gps;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.sensor.location.NTSensorLocation;

public class NTGPSData extends NTSensorLocation {

    /**
     * Parcelable requires this creator, and it rebuilds each instance through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<NTGPSData> CREATOR = new Parcelable.Creator<NTGPSData>() {
        @Override
        public NTGPSData createFromParcel(Parcel in) {
            return new NTGPSData(in);
        }

        @Override
        public NTGPSData[] newArray(int size) {
            return new NTGPSData[size];
        }
    };
    public float accuracy;
    public int accuracyLevel;
    public float altitudeAccuracy;
    public float bearingAccuracy;
    /**
     * Only the Location constructor sets this to false, and only when it is given a non-null fix.
     */
    public boolean empty;
    public String provider;
    public float speedAccuracy;

    /**
     * Each accuracy starts at -1 and the level at 0. The implicit super() supplies the parent
     * defaults for time, location, bearing, speed and altitude.
     */
    public NTGPSData() {
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy = -1.0f;
        this.speedAccuracy = -1.0f;
        this.bearingAccuracy = -1.0f;
        this.altitudeAccuracy = -1.0f;
        this.empty = true;
    }

    /**
     * Copies the five parent fields. The location is the same NTGeoLocation reference, not a new
     * object, and the GPS metadata keeps its defaults.
     */
    public NTGPSData(NTSensorLocation sensorLocation) {
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy = -1.0f;
        this.speedAccuracy = -1.0f;
        this.bearingAccuracy = -1.0f;
        this.altitudeAccuracy = -1.0f;
        this.empty = true;
        this.location = sensorLocation.location;
        this.time = sensorLocation.time;
        this.bearing = sensorLocation.bearing;
        this.speed = sensorLocation.speed;
        this.altitude = sensorLocation.altitude;
    }

    /**
     * Reads in the order that writeToParcel writes: the parent fields through super, then
     * provider, level and the four accuracies.
     */
    public NTGPSData(Parcel parcel) {
        super(parcel);
        this.provider = parcel.readString();
        this.accuracyLevel = parcel.readInt();
        this.accuracy = parcel.readFloat();
        this.speedAccuracy = parcel.readFloat();
        this.bearingAccuracy = parcel.readFloat();
        this.altitudeAccuracy = parcel.readFloat();
    }

    /**
     * The implicit super() still applies the parent defaults. This class's own fields stay at Java
     * defaults (0, -0 floats as 0.0, false, null) instead of the -1 and true that the other
     * constructors set.
     */
    public NTGPSData(int ignored) {
    }

    /**
     * Only the location is set, to a new NTGeoLocation built from the argument. Every other field
     * keeps its default.
     */
    public NTGPSData(NTGeoLocation geoLocation) {
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy = -1.0f;
        this.speedAccuracy = -1.0f;
        this.bearingAccuracy = -1.0f;
        this.altitudeAccuracy = -1.0f;
        this.empty = true;
        this.location = new NTGeoLocation(geoLocation);
    }

    public NTGPSData(Location location) {
        this.provider = null;
        this.accuracyLevel = 0;
        this.accuracy = -1.0f;
        this.speedAccuracy = -1.0f;
        this.bearingAccuracy = -1.0f;
        this.altitudeAccuracy = -1.0f;
        this.empty = true;
        // A null fix leaves every field at its default and empty stays true.
        if (location != null) {
            this.time = location.getTime();
            this.location = new NTGeoLocation(location.getLatitude(), location.getLongitude());
            this.provider = location.getProvider();
            // Optional values are copied only when the fix reports them. Missing altitude, speed
            // or bearing keep the parent defaults, and a missing accuracy stays -1.
            if (location.hasAccuracy()) {
                this.accuracy = location.getAccuracy();
            }
            if (location.hasAltitude()) {
                this.altitude = location.getAltitude();
            }
            if (location.hasSpeed()) {
                this.speed = location.getSpeed();
            }
            if (location.hasBearing()) {
                this.bearing = location.getBearing();
            }
            // Accuracy buckets, with inclusive upper bounds: 30 gives level 0 (0 to 64), 100 gives
            // level 1 (above 64 up to 256), and 300 gives level 4.
            if (location.hasAccuracy() && 0.0f <= location.getAccuracy() && location.getAccuracy() <= 64.0f) {
                this.accuracyLevel = 0;
            } else if (64.0f < location.getAccuracy() && location.getAccuracy() <= 256.0f) {
                this.accuracyLevel = 1;
            } else {
                this.accuracyLevel = 4;
            }
            this.empty = false;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The parent fields go first, to match the super(parcel) call in the Parcel constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.provider);
        parcel.writeInt(this.accuracyLevel);
        parcel.writeFloat(this.accuracy);
        parcel.writeFloat(this.speedAccuracy);
        parcel.writeFloat(this.bearingAccuracy);
        parcel.writeFloat(this.altitudeAccuracy);
    }
}
