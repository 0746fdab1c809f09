package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 装飾注記(一方通行矢印など)データ.
 */
public class NTMapAnnotationDecoration implements INTMapAnnotationData {

    @SerializedName("ntj_code")
    private long mNtjCode;

    @SerializedName("lat")
    private double mLat;

    @SerializedName("lon")
    private double mLon;

    @SerializedName("angle")
    private int mAngle;

    @Override
    public long getNtjCode() {
        return mNtjCode;
    }

    @Override
    public double getLat() {
        return mLat;
    }

    @Override
    public double getLon() {
        return mLon;
    }

    /**
     * 矢印の向き(度)を取得する.
     *
     * @return 角度
     */
    public int getAngle() {
        return mAngle;
    }
}
