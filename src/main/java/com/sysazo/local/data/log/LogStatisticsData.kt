/*
 * One dated distance entry in the statistics list, with a kilometre conversion.
 */
package com.sysazo.local.data.log

import com.squareup.moshi.Json
import java.util.Date

/**
 * コドラ統計情報(個別).
 */
data class LogStatisticsData(
    /** 日付 */
    val date: Date? = null,
    /** 移動距離[m] */
    @Json(name = "distance") val distanceMeter: Int? = null,
) {

    /**
     * Float division keeps the fraction, so 1500 m gives 1.5; a null distance stays null.
     */
    fun distanceKm() = distanceMeter?.let { it / 1000f }
}
