/*
 * Immutable zoom interval that can travel in a Parcel, written as minZoom then maxZoom and read
 * back in that order by the Parcel constructor.
 */
package com.sysazo.components.map3.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地図のズーム範囲を表す情報です。
 */
public class NTZoomRange implements Parcelable {
    /** 最小ズ－ム値. */
    public final float minZoom;

    /** 最大ズ－ム値. */
    public final float maxZoom;

    /**
     * 新しい表示範囲のインスタンスを構築します。
     */
    public NTZoomRange(float min, float max) {
        minZoom = min;
        maxZoom = max;
    }

    public NTZoomRange(NTZoomRange zoomRange) {
        this.minZoom = zoomRange.minZoom;
        this.maxZoom = zoomRange.maxZoom;
    }

    /**
     * 表示範囲の生成に使用されるCreator.
     */
    public static final Parcelable.Creator<NTZoomRange> CREATOR = new Parcelable.Creator<NTZoomRange>() {
        @Override
        public NTZoomRange createFromParcel(Parcel source) {
            return new NTZoomRange(source);
        }

        @Override
        public NTZoomRange[] newArray(int size) {
            return new NTZoomRange[size];
        }
    };

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof NTZoomRange)) {
            return false;
        }
        NTZoomRange zoomRange = (NTZoomRange) o;
        // Compares the exact float values, so ranges built from slightly different arithmetic are
        // not equal.
        return minZoom == zoomRange.minZoom && maxZoom == zoomRange.maxZoom;
    }

    @Override
    public final int hashCode() {
        // Each bound is truncated to int before the XOR, so min 3.2 and max 5.7 give 5 ^ 3 = 6,
        // and equal ranges always hash alike.
        return (int) maxZoom ^ (int) minZoom;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(minZoom);
        dest.writeFloat(maxZoom);
    }

    /**
     * Must read the floats in the same order writeToParcel writes them.
     */
    public NTZoomRange(Parcel source) {
        minZoom = source.readFloat();
        maxZoom = source.readFloat();
    }

    public final boolean contains(float zoom) {
        // Both ends are inclusive: for range [3, 5], zoom 5 is contained and 5.1 is not. Because
        // the tests are negated comparisons, a NaN zoom fails both and counts as contained.
        return !(zoom < minZoom) && !(maxZoom < zoom);
    }
}
