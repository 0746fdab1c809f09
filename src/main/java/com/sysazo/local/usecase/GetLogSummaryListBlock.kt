/*
 * Builds one list of log summaries from local and server logs, newest first, returning null if
 * either source throws.
 */
package com.sysazo.local.usecase

import com.sysazo.local.data.log.LogSummary
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.getLogSummaryListBlock(
    isContainLocalLog: Boolean,
    luc: LogUseCase,
    serverLogPageSize: Int,
    serverLogPageNumber: Int
): List<LogSummary>? {
    return try {
        val localList = if (!isContainLocalLog) {
            listOf()
        } else {
            val maxSize = luc.getLogMaxSize()
            // Members request only local logs not yet synced, and a null result counts as empty.
            luc.getLocalLogSummaryList(size = maxSize, onlyNotSynced = luc.accountRepository.isMember) ?: listOf()
        }

        val serverList = if (!luc.accountRepository.isMember) {
            listOf()
        } else {
            luc.getLogList(serverLogPageSize, serverLogPageNumber) ?: listOf()
        }

        val list = localList + serverList
        // The merged list is ordered by startTime, latest first, whatever source each entry came
        // from.
        list.sortedByDescending { summary ->
            summary.startTime
        }
    } catch (e: Exception) {
        null
    }
}
