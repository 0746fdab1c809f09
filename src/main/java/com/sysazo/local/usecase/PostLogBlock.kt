/*
 * Uploads local logs to the server and marks each log the server accepted as synced, returning the
 * server's responses, or null on an exception.
 */
package com.sysazo.local.usecase

import com.sysazo.local.data.log.LogPostApiData
import com.sysazo.local.data.log.LogPostRequestData
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.postLogBlock(
    postLogList: Array<LogPostRequestData>,
    luc: LogUseCase
): List<LogPostApiData>? {
    // Local logs are read outside the try, so exceptions from reading them reach the caller
    // instead of yielding null.
    val dataList =
        postLogList.map { requestLog ->
            val logs = luc.repository.selectLog(requestLog.localLogId).map { it.toLogLocation() }
            LogPostApiData(null, requestLog.title, logs)
        }
    return try {
        val responseList =
            luc.repository.postLogList(dataList)
        // Responses are matched to requests by position; a response with no matching request gets
        // a null localLogId.
        responseList?.forEachIndexed { index, responseData ->
            responseData.localLogId = postLogList.getOrNull(index)?.localLogId
        }
        responseList?.forEachIndexed { index, log ->
            if (log.isSuccess()) {
                postLogList.getOrNull(index)?.let {
                    luc.repository.updateIsSyncedFlag(it.localLogId, true)
                }
            }
        }
        responseList
    } catch (e: Exception) {
        null
    }
}
