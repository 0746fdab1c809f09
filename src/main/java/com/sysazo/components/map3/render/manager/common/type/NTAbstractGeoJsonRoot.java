/*
 * Maps the outermost GeoJSON object through Gson: type, feature list, properties and optional
 * bounding box. It also turns [longitude, latitude] arrays into NTGeoLocation objects. The
 * geometry classes call the List overload for each coordinate pair, and getBoundingBox builds its
 * two corners with the double overload.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.List;

/**
 * GeoJsonの最外型を抽象化.
 */
public class NTAbstractGeoJsonRoot {

    @SerializedName("type")
    private String mType;

    @SerializedName("features")
    private List<NTAbstractGeoJsonFeature> mGeoJsonFeatureList;

    @SerializedName("properties")
    private JsonObject mProperties;

    /**
     * Read as two corners, longitude before latitude: elements 0 and 1 give the first corner,
     * elements 2 and 3 the second.
     */
    @SerializedName("bbox")
    private List<Double> mBoundingBox;

    /**
     * [経度, 緯度]の配列からNTGeoLocationを生成.
     * @param locations 経度緯度
     * @return NTGeoLocation
     */
    public static NTGeoLocation createGeoLocation(List<Double> locations) {
        // GeoJSON puts longitude first, so index 1 is passed as latitude and index 0 as longitude;
        // [139.7, 35.6] becomes lat 35.6, lon 139.7. Null or shorter lists give null, and values
        // past the second are ignored.
        if (locations != null && !locations.isEmpty() && locations.size() >= 2) {
            return createGeoLocation(locations.get(1), locations.get(0));
        }
        return null;
    }

    /**
     * NTGeoRectを取得.
     * @return boundingBoxがnullの場合，もしくはboundingBoxのサイズが4未満の場合はnullを返す.
     */
    public NTGeoRect getBoundingBox() {
        // Null or fewer than four values gives null; values past the fourth are ignored.
        if (mBoundingBox != null && !mBoundingBox.isEmpty() && mBoundingBox.size() >= 4) {
            final NTGeoLocation topLeft
                    = createGeoLocation(mBoundingBox.get(1), mBoundingBox.get(0));
            final NTGeoLocation bottomRight
                    = createGeoLocation(mBoundingBox.get(3), mBoundingBox.get(2));
            return new NTGeoRect(topLeft, bottomRight);
        }
        return null;
    }

    /**
     * GeoJsonのFeatureリストを取得.
     * @return GeoJsonのFeatureリスト
     */
    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        return mGeoJsonFeatureList;
    }

    /**
     * プロパティを取得.
     * @return プロパティ
     */
    public JsonObject getProperties() {
        return mProperties;
    }

    /**
     * タイプを取得.
     * @return タイプ
     */
    public String getType() {
        return mType;
    }

    private static final double MAX_LATITUDE_DECIMAL_DEGREES = 180.0;
    private static final double MAX_LONGITUDE_DECIMAL_DEGREES = 360.0;

    /**
     * If the latitude magnitude exceeds 180, or the longitude magnitude exceeds 360, both values
     * are truncated and passed to the int constructor instead. For example, lat 200.9 becomes 200.
     */
    public static NTGeoLocation createGeoLocation(double lat, double lon) {
        if (Math.abs(lat) > MAX_LATITUDE_DECIMAL_DEGREES
                || Math.abs(lon) > MAX_LONGITUDE_DECIMAL_DEGREES) {
            return new NTGeoLocation((int) lat, (int) lon);
        }
        return new NTGeoLocation(lat, lon);
    }
}
