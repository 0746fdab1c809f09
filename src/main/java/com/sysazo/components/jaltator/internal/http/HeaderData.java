/*
 * Immutable name/value pair that can travel inside an Android Parcel. writeToParcel writes name
 * and then value, and the Parcel constructor reads them back in that same order, so the two must
 * stay in step. CREATOR is the factory Android uses to rebuild single instances and arrays from a
 * Parcel.
 */
package com.sysazo.components.jaltator.internal.http;

import android.os.Parcel;
import android.os.Parcelable;

public class HeaderData implements Parcelable {
    public static final Parcelable.Creator<HeaderData> CREATOR = new Parcelable.Creator<HeaderData>() {
        @Override
        public HeaderData createFromParcel(Parcel in) {
            return new HeaderData(in);
        }

        @Override
        public HeaderData[] newArray(int size) {
            return new HeaderData[size];
        }
    };
    public final String name;
    public final String value;

    public HeaderData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public HeaderData(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
