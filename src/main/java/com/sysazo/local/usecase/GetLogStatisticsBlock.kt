/*
 * Fetches statistics for a term, sending the recent term to the use case's own query and every
 * other term to the repository.
 */
package com.sysazo.local.usecase

import com.sysazo.local.data.log.LogStatisticsApiData
import com.sysazo.local.data.log.LogStatisticsTerm
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.getLogStatisticsBlock(
    term: LogStatisticsTerm,
    luc: LogUseCase
): LogStatisticsApiData? {
    return try {
        if (term == LogStatisticsTerm.RECENTLY) {
            luc.getRecentlyLogStatistics()
        } else {
            luc.repository.getLogStatistics(term)
        }
    } catch (e: Exception) {
        // Any exception, including a failed request, yields null rather than propagating.
        null
    }
}
