package com.sysazo.components.jaltator.internal.http;

import map.location.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class HeaderData implements Parcelable {
    public static final Parcelable.Creator<HeaderData> CREATOR = new ParcelCreator(18);
    public final String name;
    public final String value;

    public HeaderData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Fields are read in the order writeToParcel writes them, name then value. Changing one order
     * without the other swaps the two strings.
     */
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
