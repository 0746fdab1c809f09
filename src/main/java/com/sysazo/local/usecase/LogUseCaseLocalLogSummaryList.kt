/*
 * Builds display summaries for local logs, either all of them or only unsynced ones. Summary rows
 * and points are fetched per ID, then points are grouped per log and paired with their summary
 * row. The results are sorted newest first and cut to the requested size.
 */
package com.sysazo.local.usecase

import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.infra.database.logpoint.totalDistanceMeter
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * ローカルに保存されたログの概要リストを取得する.
 * @param onlyNotSynced 未同期データのみ取得する場合はtrue、全件取得する場合はfalse
 * @param size 取得件数（リストサイズ）
 * @return ログ概要リスト
 */
suspend fun LogUseCase.getLocalLogSummaryList(
    onlyNotSynced: Boolean = false,
    size: Int? = null,
): List<LogSummary>? {
    return try {
        val localLogIdList = if (onlyNotSynced) {
            repository.selectNotSyncedLocalLogId()
        } else {
            repository.selectLocalLogIdAll()
        }
        // Both lists are fetched up front with one query per ID, and are matched later by
        // localLogId.
        val localLogSummaryList = localLogIdList.map { repository.selectLocalLogSummary(it) }.flatten()
        val logPointList = localLogIdList.map { repository.selectLog(it) }.flatten()

        // Only IDs that have points form groups, so maxOf never sees an empty list; afterwards a
        // null size keeps every item, and a negative size makes take throw, which returns null.
        logPointList
            .groupBy { it.localLogId }
            .mapNotNull {
                val localLogId = it.key
                // A group without a matching summary row is dropped; if there are duplicates, the
                // first row wins.
                val summary = localLogSummaryList.firstOrNull { summary -> summary.localLogId == localLogId }
                    ?: return@mapNotNull null
                // Max velocity is truncated while the average is rounded, so 12.7 gives 12 and 13
                // respectively.
                LogSummary(
                    title = summary.title,
                    startTime = it.value.firstOrNull()?.let { logPointEntity -> Date(logPointEntity.time) },
                    totalTime = it.value.firstOrNull()?.let { firstLogPointEntity ->
                        it.value.lastOrNull()?.let { lastLogPointEntity ->
                            lastLogPointEntity.time - firstLogPointEntity.time
                        }
                    },
                    distance = it.value.totalDistanceMeter().roundToLong(),
                    maxVelocity = it.value.maxOf { logPointEntity -> logPointEntity.velocity }.toInt(),
                    avgVelocity = it.value.map { logPointEntity -> logPointEntity.velocity }.average().roundToInt(),
                    localLogId = localLogId,
                    isSynced = false,
                ).apply {
                    // The thumbnail and addresses are set after construction, with the addresses
                    // taken through the summary's valid accessors.
                    thumbnailBitmap = summary.thumbnail
                    fromAddress1 = summary.validFromAddress1()
                    fromAddress2 = summary.validFromAddress2()
                    toAddress1 = summary.validToAddress1()
                    toAddress2 = summary.validToAddress2()
                }
            }.sortedByDescending { it.startTime }
            .let { it.take(size ?: it.size) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
