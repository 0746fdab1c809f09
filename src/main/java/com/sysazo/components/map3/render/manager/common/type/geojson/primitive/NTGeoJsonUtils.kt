/*
 * Turns GeoJSON positions into geo locations: a position list is checked, split into latitude and
 * longitude, and the pair goes to a constructor chosen by the size of the values.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson.primitive

import com.sysazo.components.common.location.NTGeoLocation
import kotlin.math.abs

/**
 * GeoJsonユーティリティ.
 */
object NTGeoJsonUtils {

    private const val MAX_LATITUDE_DECIMAL_DEGREES = 180

    private const val MAX_LONGITUDE_DECIMAL_DEGREES = 360

    /**
     * [NTGeoLocation] を生成する.
     *
     * @param coordinate 緯度経度.
     * @return 位置情報.
     */
    @JvmStatic
    fun createGeoLocation(coordinate: List<Double>?): NTGeoLocation? {
        return coordinate
            ?.takeIf { it.isNotEmpty() && it.size >= 2 }
            ?.let {
                // Positions are longitude first, so [139.7, 35.6] gives lat 35.6 and lon 139.7;
                // any extra entries are ignored.
                createGeoLocation(it[1], it[0])
            }
    }

    /**
     * [NTGeoLocation] を生成する.
     *
     * @param lat 緯度.
     * @param lon 経度.
     * @return 位置情報.
     */
    @JvmStatic
    fun createGeoLocation(lat: Double, lon: Double): NTGeoLocation {
        // If either value exceeds its limit of 180 or 360, both are truncated to Int, so a lat of
        // 200.9 becomes 200.
        return if (abs(lat) > MAX_LATITUDE_DECIMAL_DEGREES || abs(lon) > MAX_LONGITUDE_DECIMAL_DEGREES) {
            // 度の範囲を超える値は整数値の座標として扱う.
            NTGeoLocation(lat.toInt(), lon.toInt())
        } else {
            NTGeoLocation(lat, lon)
        }
    }
}
