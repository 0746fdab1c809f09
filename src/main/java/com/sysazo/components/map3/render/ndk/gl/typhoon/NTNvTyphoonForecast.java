package com.sysazo.components.map3.render.ndk.gl.typhoon;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 台風の予報円1つ分(予報円と暴風警戒域)を保持するNDKクラス. NTNvGLTyphoon.addForecast で渡します.
 */
public class NTNvTyphoonForecast {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    public NTNvTyphoonForecast() {
        mInstance = ndkCreate();
    }

    /**
     * 予報円の設定
     *
     * @param center 中心. nullの場合は設定しない
     * @param radius 半径(メートル)
     */
    public synchronized void setCenterArea(NTGeoLocation center, int radius) {
        if (center == null) {
            return;
        }
        ndkSetCenterArea(mInstance, center.getLatitudeMillSec(), center.getLongitudeMillSec(), radius);
    }

    /**
     * 暴風警戒域の設定
     *
     * @param center 中心. nullの場合は設定しない
     * @param radius 半径(メートル)
     */
    public synchronized void setStormArea(NTGeoLocation center, int radius) {
        if (center == null) {
            return;
        }
        ndkSetStormArea(mInstance, center.getLatitudeMillSec(), center.getLongitudeMillSec(), radius);
    }

    public long getNative() {
        return mInstance;
    }

    private native long ndkCreate();

    private native boolean ndkSetCenterArea(long instance, int latitude, int longitude, int radius);

    private native boolean ndkSetStormArea(long instance, int latitude, int longitude, int radius);
}
