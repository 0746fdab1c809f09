package com.sysazo.components.map3.render.ndk.gl.typhoon;

import app.render.gl.GlGraphicContext;
import app.render.gl.GraphicContext;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * 台風の図形(中心、通過経路、暴風域、強風域、予報円)を描画するNDKクラス.
 * 位置はミリ秒の緯度経度、半径はメートルでネイティブに渡します.
 */
public class NTNvGLTyphoon {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブインスタンス
     */
    private long mInstance;

    public NTNvGLTyphoon(NTGeoLocation center) {
        mInstance = ndkCreate(center.getLatitudeMillSec(), center.getLongitudeMillSec());
    }

    /**
     * 線幅(ピクセル)の設定
     */
    public synchronized void setLineWidth(float width) {
        ndkSetLineWidth(mInstance, width);
    }

    /**
     * 通過経路の点を追加します. nullの点は無視します.
     */
    public synchronized void addSweptPath(NTGeoLocation location) {
        if (location == null) {
            return;
        }
        ndkAddSweptPath(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /**
     * 暴風域の設定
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

    /**
     * 強風域の設定
     *
     * @param center 中心. nullの場合は設定しない
     * @param radius 半径(メートル)
     */
    public synchronized void setGaleArea(NTGeoLocation center, int radius) {
        if (center == null) {
            return;
        }
        ndkSetGaleArea(mInstance, center.getLatitudeMillSec(), center.getLongitudeMillSec(), radius);
    }

    /**
     * 予報円の追加
     */
    public synchronized void addForecast(NTNvTyphoonForecast forecast) {
        ndkAddForecast(mInstance, forecast.getNative());
    }

    /**
     * 描画します.
     */
    public synchronized boolean render(GraphicContext graphicContext, NTNvProjectionCamera camera) {
        return ndkRender(mInstance, ((GlGraphicContext) graphicContext).getNative().getInstance(), camera.getNative());
    }

    /**
     * 台風の図形全体を囲む矩形を取得します.
     */
    public synchronized NTGeoRect getBoundingRect() {
        NTGeoLocation min = new NTGeoLocation();
        NTGeoLocation max = new NTGeoLocation();
        ndkGetBoundingRect(mInstance, min, max);
        return new NTGeoRect(min, max);
    }

    /**
     * ネイティブインスタンスを破棄します.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    private native long ndkCreate(int latitude, int longitude);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkGetBoundingRect(long instance, NTGeoLocation min, NTGeoLocation max);

    private native boolean ndkSetLineWidth(long instance, float width);

    private native boolean ndkAddSweptPath(long instance, int latitude, int longitude);

    private native boolean ndkSetStormArea(long instance, int latitude, int longitude, int radius);

    private native boolean ndkSetGaleArea(long instance, int latitude, int longitude, int radius);

    private native boolean ndkAddForecast(long instance, long forecast);

    private native boolean ndkRender(long instance, long graphicContext, long camera);
}
