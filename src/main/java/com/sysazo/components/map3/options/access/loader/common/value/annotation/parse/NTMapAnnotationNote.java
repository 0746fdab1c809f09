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

    @SerializedName("angle")
    private int mAngle;

    @SerializedName("priority")
    private int mPriority;

    @SerializedName("town")
    private boolean mIsTown;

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

    /**
     * 回転角度(度)を取得する.
     *
     * @return 角度. 横書きなら0
     */
    public int getAngle() {
        return mAngle;
    }

    /**
     * 表示優先度を取得する.
     *
     * @return 優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 地名(町名)注記かどうか.
     *
     * @return 地名注記ならtrue
     */
    public boolean isTown() {
        return mIsTown;
    }
}
