/*
 * Summary statistics for one term, plus dated distance entries in dataList.
 */
package com.sysazo.local.data.log

import com.squareup.moshi.Json

/**
 * コドラ統計情報.
 */
data class LogStatisticsApiData(
    /** 期間 */
    val term: String? = null,
    /** 総移動距離[m] */
    @Json(name = "total_distance") val totalDistanceMeter: Int? = null,
    /** 総移動時間[ミリ秒] */
    @Json(name = "total_time") val totalTimeMilliSec: Long? = null,
    /** 平均速度 */
    @Json(name = "avg_velocity") val averageVelocity: Long? = null,
    /** 最大速度 */
    @Json(name = "max_velocity") val maxVelocity: Long? = null,
    /** データ一覧 */
    @Json(name = "datas") val dataList: List<LogStatisticsData>? = null,
) {

    /**
     * This is true only when all five summary fields are null; dataList is not checked, so a reply
     * that has entries but no summary still counts as empty.
     */
    fun isEmpty() = term == null && totalDistanceMeter == null && totalTimeMilliSec == null
            && averageVelocity == null && maxVelocity == null
}
