/*
 * Parcelable base for a location sample, holding time, an NTGeoLocation, bearing, speed and
 * altitude. writeToParcel and the Parcel constructor use the same field order. Subclasses such as
 * NTGPSData extend it by calling super first and then writing their own fields.
 */
package com.sysazo.components.sensor.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTSensorLocation implements Parcelable {

    public static final Parcelable.Creator<NTSensorLocation> CREATOR = new Parcelable.Creator<NTSensorLocation>() {
        @Override
        public NTSensorLocation createFromParcel(Parcel in) {
            return new NTSensorLocation(in);
        }

        @Override
        public NTSensorLocation[] newArray(int size) {
            return new NTSensorLocation[size];
        }
    };

    public float bearing;
    public double altitude;
    public NTGeoLocation location;
    public float speed;
    public long time;

    /**
     * Sets time to -1, large fixed values for bearing, speed and altitude, and a fresh
     * NTGeoLocation. Subclasses keep these for any field they do not fill.
     */
    public NTSensorLocation() {
        this.time = -1L;
        this.location = null;
        this.bearing = 2.1474836E09F;
        this.speed = 2.1474836E09F;
        this.altitude = 2.147483647E09;
        this.location = new NTGeoLocation();
    }

    /**
     * The defaults are overwritten by values read in write order: time, location (loaded with
     * NTGeoLocation's class loader), bearing, speed, altitude.
     */
    public NTSensorLocation(Parcel parcel) {
        this.time = -1L;
        this.location = null;
        this.bearing = 2.1474836E09F;
        this.speed = 2.1474836E09F;
        this.altitude = 2.147483647E09;
        this.time = parcel.readLong();
        this.location = (NTGeoLocation) parcel.readParcelable(NTGeoLocation.class.getClassLoader());
        this.bearing = parcel.readFloat();
        this.speed = parcel.readFloat();
        this.altitude = parcel.readDouble();
    }

    /**
     * Leaves every field at Java defaults: time 0, location null, the numbers 0.
     */
    public NTSensorLocation(int ignored) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.time);
        parcel.writeParcelable(this.location, flags);
        parcel.writeFloat(this.bearing);
        parcel.writeFloat(this.speed);
        parcel.writeDouble(this.altitude);
    }
}
