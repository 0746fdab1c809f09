/*
 * Aggregates locally stored log points into statistics for one term. Except for the recent term,
 * points are grouped per log and logs that started before the term's window are dropped. Totals,
 * velocities and per-bucket distances are then derived from the remaining logs. An empty default
 * result means there is no data, while null means the work failed.
 */
package com.sysazo.local.usecase

import com.sysazo.local.common.ext.addDay
import com.sysazo.local.common.ext.day
import com.sysazo.local.common.ext.month
import com.sysazo.local.data.log.LogStatisticsApiData
import com.sysazo.local.data.log.LogStatisticsData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.infra.database.logpoint.totalDistanceMeter
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * ローカルに保存されたログの集計結果を取得する.
 * @param term 集計期間
 * @return 集計結果
 */
suspend fun LogUseCase.getLocalLogStatistics(term: LogStatisticsTerm): LogStatisticsApiData? {
    // Cancellation is rethrown so the coroutine stops; any other exception becomes null rather
    // than an empty result.
    return try {
        if (term == LogStatisticsTerm.RECENTLY) {
            getLocalRecentlyLogStatistics()
        } else {
            val localLogIdList = repository.selectDistinctLocalLogId()
            val rawLogPoints = selectLogPointAll().filter { it.localLogId in localLogIdList }
            val groupingLog = rawLogPoints.groupBy { it.localLogId }
            if (groupingLog.isNotEmpty()) {
                // The window starts at now minus diffDaysFromCurrent days, so a value of 30 keeps
                // logs that began within the last 30 days.
                val targetTime = Date().addDay(-term.diffDaysFromCurrent)
                // Only a log's first point is tested, so a log that began before the window is
                // excluded entirely even if it ends inside it.
                val groupingLogList = groupingLog.values.toList().filter { it.first().time >= targetTime.time }
                if (groupingLogList.isEmpty()) return LogStatisticsApiData()
                val param = term.param
                // The sum is rounded once after adding: logs of 1.4 m and 1.4 m give 3, not 2.
                val totalDistance = groupingLogList.sumOf { it.totalDistanceMeter() }.roundToInt()
                val totalTime =
                    groupingLogList.sumOf { logPointEntityList -> logPointEntityList.last().time - logPointEntityList.first().time }
                val logPointList = groupingLogList.flatten()
                // If no log falls inside the window, the empty default result was already returned above.
                val maxVelocity = logPointList.maxOf { it.velocity }
                // The average is taken over every point, so logs with more points weigh more.
                val averageVelocity = logPointList.map { it.velocity }.average().roundToLong()
                val statisticsDataList = groupingLogList
                    .groupBy {
                        // MONTHLY buckets logs by day() and other terms by month(); each bucket
                        // takes its date from its first log, and buckets keep the order they were
                        // first met.
                        when (term) {
                            LogStatisticsTerm.MONTHLY -> {
                                Date(it.first().time).day()
                            }
                            else -> {
                                Date(it.first().time).month()
                            }
                        }
                    }
                    .map { group ->
                        LogStatisticsData(
                            date = Date(group.value.first().first().time),
                            distanceMeter = group.value.sumOf { it.totalDistanceMeter() }.roundToInt(),
                        )
                    }
                LogStatisticsApiData(
                    term = param,
                    totalDistanceMeter = totalDistance,
                    totalTimeMilliSec = totalTime,
                    averageVelocity = averageVelocity,
                    maxVelocity = maxVelocity,
                    dataList = statisticsDataList,
                )
            } else {
                LogStatisticsApiData()
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

}
