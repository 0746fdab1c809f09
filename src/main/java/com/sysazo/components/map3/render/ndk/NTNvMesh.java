package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * メッシュに関する処理
 */
public class NTNvMesh {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * メッシュ名が表すメッシュのスケールを取得します.
     */
    public static int getScale(String meshName) {
        return ndkGetScale(meshName);
    }

    /**
     * 緯度経度を含むメッシュの名前を取得します.
     */
    public static String getName(NTGeoLocation location, int scale) {
        return ndkGetName(location.getLatitudeMillSec(), location.getLongitudeMillSec(), scale);
    }

    /**
     * メッシュ内の正規化位置(0.0～1.0)が表す緯度経度を取得します.
     */
    public static NTGeoLocation getLocation(String meshName, float x, float y) {
        NTGeoLocation location = new NTGeoLocation();
        ndkGetLocation(meshName, x, y, location);
        return location;
    }

    /**
     * メッシュ中心の緯度経度を取得します.
     */
    public static NTGeoLocation getCenterLocation(String meshName) {
        return getLocation(meshName, 0.5f, 0.5f);
    }

    /**
     * 縦横にずらした位置にある同じスケールのメッシュの名前を取得します.
     */
    public static String getRookName(String meshName, int offsetX, int offsetY) {
        return ndkGetRookName(meshName, offsetX, offsetY);
    }

    /**
     * 2つのメッシュの間の縦横のメッシュ数の差を取得します.
     */
    public static Point getRookPosition(String fromMeshName, String toMeshName) {
        Point position = new Point();
        ndkGetRookPosition(fromMeshName, toMeshName, position);
        return position;
    }

    private static native int ndkGetScale(String meshName);

    private static native String ndkGetName(int latitudeMillSec, int longitudeMillSec, int scale);

    private static native boolean ndkGetLocation(String meshName, float x, float y, Point result);

    private static native String ndkGetRookName(String meshName, int offsetX, int offsetY);

    private static native boolean ndkGetRookPosition(String fromMeshName, String toMeshName, Point result);
}
