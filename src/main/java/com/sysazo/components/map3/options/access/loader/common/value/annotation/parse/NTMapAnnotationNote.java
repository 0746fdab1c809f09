package com.sysazo.components.map3.options.access.loader.common.value.annotation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 文字注記・アイコン注記データ. 種別は "text" または "icon".
 */
public class NTMapAnnotationNote implements INTMapAnnotationData {

    @SerializedName("type")
    private String mType;

    @SerializedName("ntj_code")
    private long mNtjCode;

    @SerializedName("appearance")
    private String mAppearance;

    @SerializedName("node_id")
    private String mNodeId;

    @SerializedName("horizon")
    private boolean mIsHorizon;

    @SerializedName("lat")
    private double mLat;

    @SerializedName("lon")
    private double mLon;

    /**
     * 種別("text" / "icon")を取得する.
     *
     * @return 種別
     */
    public String getType() {
        return mType;
    }

    @Override
    public long getNtjCode() {
        return mNtjCode;
    }

    /**
     * 表記を取得する.
     *
     * @return 表記
     */
    public String getAppearance() {
        return mAppearance;
    }

    /**
     * ノードIDを取得する. 同じノードの文字注記とアイコン注記を結びつける.
     *
     * @return ノードID. なければnull
     */
    public String getNodeId() {
        return mNodeId;
    }

    /**
     * 横書きかどうか.
     *
     * @return 横書きならtrue
     */
    public boolean isHorizon() {
        return mIsHorizon;
    }

    @Override
    public double getLat() {
        return mLat;
    }

    @Override
    public double getLon() {
        return mLon;
    }
}
