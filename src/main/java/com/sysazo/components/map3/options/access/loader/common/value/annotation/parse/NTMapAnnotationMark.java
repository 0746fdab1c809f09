package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 記号注記(マーク)データ.
 */
public class NTMapAnnotationMark implements INTMapAnnotationData {

    @SerializedName("ntj_code")
    private long mNtjCode;

    @SerializedName("lat")
    private double mLat;

    @SerializedName("lon")
    private double mLon;

    @SerializedName("appearance")
    private String mAppearance;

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
     * 表記を取得する.
     *
     * @return 表記
     */
    public String getAppearance() {
        return mAppearance;
    }
}
