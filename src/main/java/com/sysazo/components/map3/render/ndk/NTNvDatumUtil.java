package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 測地系に関する処理
 */
public class NTNvDatumUtil {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * 測地系をネイティブの測地系種別に変換します.
     */
    public static int getNvDatumType(NTDatum datum) {
        return datum.getValue();
    }

    /**
     * 世界測地系の緯度経度を日本測地系に変換します.
     * @param location 世界測地系の緯度経度
     * @param isHighPrecision 高精度変換するか
     * @return 日本測地系の緯度経度
     */
    public static NTGeoLocation toTokyo(NTGeoLocation location, boolean isHighPrecision) {
        NTGeoLocation result = new NTGeoLocation();
        ndkToTokyo(location.getLatitudeMillSec(), location.getLongitudeMillSec(), isHighPrecision, result);
        return result;
    }

    /**
     * 日本測地系の緯度経度を世界測地系に変換します.
     */
    public static NTGeoLocation toWGS(NTGeoLocation location, boolean isHighPrecision) {
        NTGeoLocation result = new NTGeoLocation();
        ndkToWGS(location.getLatitudeMillSec(), location.getLongitudeMillSec(), isHighPrecision, result);
        return result;
    }

    private static native boolean ndkToTokyo(int latitudeMillSec, int longitudeMillSec, boolean isHighPrecision, Point result);

    private static native boolean ndkToWGS(int latitudeMillSec, int longitudeMillSec, boolean isHighPrecision, Point result);
}
