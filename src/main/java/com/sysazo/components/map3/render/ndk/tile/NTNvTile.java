/*
 * Static tile helpers that hand zoom and coordinate math to native code in the libraries loaded by
 * the static block. The location lookups let native code fill a new NTGeoLocation, passed where a
 * Point is expected. They convert the result with NTNvDatumUtil.toTokyo only when the requested
 * datum is TOKYO.
 */
package com.sysazo.components.map3.render.ndk.tile;

import android.graphics.Point;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;

import app.location.DatumHolder;
import app.location.TileCoord;

/**
 * タイルに関する処理
 */
public class NTNvTile {
    
    private static final String TAG = "NTNvTile";
    
    static {
        // Both libraries load once, when the class is first initialized, before any native method
        // here can run.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }
    
    /**
     * メッシュズーム値に変換します.
     * @param zoom ズーム値
     * @param mapScale 設定縮尺
     * @param meshLevel メッシュレベル
     * @return メッシュズーム値
     */
    public static float calcZoom(int zoom, float mapScale, int meshLevel) {
        // Passes zoom, mapScale and meshLevel unchanged; the mesh zoom is computed entirely in
        // native code.
        return ndkCalcMeshZoom(zoom, mapScale, meshLevel);
    }
    
    /**
     * タイル中心位置の緯度経度を取得します.
     * @param tile タイル
     * @param datumHolder 測地系指定
     * @return 緯度経度
     */
    public static NTGeoLocation getCenterLocation(TileCoord tile, DatumHolder datumHolder) {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetCenterLocation(tile.x, tile.y, tile.zoom, location);

        // 日本測地系の場合はここで変換
        if (datumHolder.datum == NTDatum.TOKYO) {
            // For any other datum the native result is returned unchanged.
            location = NTNvDatumUtil.toTokyo(location, false);
        }
        return location;
    }

    /**
     * ピクセル座標が表す緯度経度を取得します.
     * @param tile タイル
     * @param px ピクセルX座標
     * @param py ピクセルY座標
     * @param datumHolder 測地系指定
     * @return 緯度経度
     */
    public static NTGeoLocation getLocation(TileCoord tile, float px, float py, DatumHolder datumHolder) {
        NTGeoLocation location = new NTGeoLocation();
        // px and py are pixel coordinates within the given tile, passed to native code together
        // with its x, y and zoom.
        ndkGetLocation(tile.x, tile.y, tile.zoom, px, py, location);

        // 日本測地系の場合はここで変換
        if (datumHolder.datum == NTDatum.TOKYO) {
            location = NTNvDatumUtil.toTokyo(location, false);
        }
        return location;
    }

    private static native float ndkCalcMeshZoom(int zoom, float mapScale, int meshLevel);

    private static native boolean ndkGetCenterLocation(int x, int y, int zoom, Point result);

    private static native boolean ndkGetLocation(int x, int y, int zoom, float px, float py, Point result);

}
