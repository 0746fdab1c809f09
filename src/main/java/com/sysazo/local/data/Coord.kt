package com.sysazo.local.data

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil

/**
 * 座標データ.緯度と経度とアルティチュードを保持する。
 */
data class Coord(
    // 緯度
    val lat: Int = Int.MIN_VALUE,
    // 経度
    val lon: Int = Int.MIN_VALUE,
    val alt: Int = 0,
) {
    /**
     * 2点の座標の直線距離を求める。
     * @return 距離
     */
    fun distanceTo(coord: Coord): Double = NTLocationUtil.getDistance(
        toNTGeolocation(),
        coord.toNTGeolocation()
    ).toDouble()

    /**
     * 緯度を度単位数値で取得する。
     * @param isWGS84 WGS変換の必要性
     * @return 度単位数値
     */
    fun latDegree(isWGS84: Boolean = false): Double =
        (if (isWGS84) NTLocationUtil.changedLocationWGS(toNTGeolocation()) else toNTGeolocation()).latitude

    /**
     * 経度を度単位数値で取得する。
     * @param isWGS84 WGS変換の必要性
     * @return 度単位数値
     */
    fun lonDegree(isWGS84: Boolean = false): Double =
        (if (isWGS84) NTLocationUtil.changedLocationWGS(toNTGeolocation()) else toNTGeolocation()).longitude

    /**
     * [Coord]を[NTGeoLocation]に変換する。
     * @return 変換された[NTGeoLocation]
     */
    fun toNTGeolocation(): NTGeoLocation = NTGeoLocation(lat, lon)
}
