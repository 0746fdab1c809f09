/*
 * Holds one position sample of a log, read from JSON through Moshi, and turns its raw nullable
 * fields into typed values on request. Each helper returns null when its source field is missing,
 * and the coordinate helpers need both lat and lon.
 */
package com.sysazo.local.data.log

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.local.data.Coord
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.weather.WeatherType
import com.squareup.moshi.Json

/**
 * コドラの位置情報.
 */
data class LogLocation(
    /** 座標: 経度 */
    val lon: Int? = null,
    /** 座標: 緯度 */
    val lat: Int? = null,
    /** 海抜 */
    val alt: Int? = null,
    /** 速度[元データ] */
    val velocity: Long? = null,
    /** 時間[ミリ秒] */
    @Json(name = "time") val timeMilliSec: Long? = null,
    /** 天気コード */
    @Json(name = "weather") val weatherCode: String? = null,
    /** 気温 */
    val temperature: Int? = null,
) {

    /** 海抜が10000以上なら0として扱う */
    fun altSafety() = alt?.takeIf { it < 10000 } ?: 0

    /**
     * Both lat and lon must be present, so a sample with only one of them gives no coordinate.
     */
    fun coord() = if (lat != null && lon != null) {
        Coord(lat, lon)
    } else {
        null
    }

    /**
     * Follows the same both-or-nothing rule as coord(), but builds the geolocation type.
     */
    fun location() = if (lat != null && lon != null) {
        NTGeoLocation(lat, lon)
    } else {
        null
    }

    /**
     * A missing velocity gives null, not a speed of zero.
     */
    fun kph() = velocity?.let { Velocity(it).kph }

    fun weatherType() = weatherCode?.let { WeatherType.findByCode(it) }
}
