package com.sysazo.components.routesearch.guidance;

/**
 * ルート上のメッシュの代表点.<br>
 * 空のインスタンスをネイティブに渡し、ネイティブが各フィールドを書き込む.
 */
public class NTGuidanceOnRouteMeshIDResult {

    /** メッシュID(未設定は 0). */
    private long mMeshId;
    /** 代表点の緯度(ミリ秒). */
    private int mLatitude = -1;
    /** 代表点の経度(ミリ秒). */
    private int mLongitude = -1;

    public NTGuidanceOnRouteMeshIDResult() {
    }

    public long getMeshId() {
        return mMeshId;
    }

    public int getLatitude() {
        return mLatitude;
    }

    public int getLongitude() {
        return mLongitude;
    }

    /**
     * 代表点が書き込まれているか.
     */
    public boolean isValid() {
        return mLatitude != -1 && mLongitude != -1;
    }
}
