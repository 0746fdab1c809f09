/*
 * Gives callers one entry point for log data from two sources, the remote LogApi and the local
 * LogDatabase. Each API method forwards its arguments and returns only the response body, so
 * callers see null rather than an error object when no body comes back. Each DB method forwards to
 * either the log point DAO or the log summary DAO, both keyed by an Int localLogId, and no method
 * here writes to both tables.
 */
package com.sysazo.local.infra.repository

import android.graphics.Bitmap
import com.sysazo.local.data.log.LogDeleteApiData
import com.sysazo.local.data.log.LogDetail
import com.sysazo.local.data.log.LogPostApiData
import com.sysazo.local.data.log.LogStatisticsApiData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.data.log.LogSummaryListApiData
import com.sysazo.local.data.log.LogThumbnailApiData
import com.sysazo.local.data.log.LogUpdateTitleRequestData
import com.sysazo.local.data.log.LogUpdateTitleResponseData
import com.sysazo.local.infra.database.LogDatabase
import com.sysazo.local.infra.database.logpoint.LogPointEntity
import com.sysazo.local.infra.database.logsummary.LogSummaryEntity
import com.sysazo.local.infra.net.api.LogApi
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class LogRepository(
    private val api: LogApi,
    private val logDb: LogDatabase
) {

    //==================================================
    // API
    //==================================================
    suspend fun getLogList(
        pageSize: Int,
        page: Int
    ): LogSummaryListApiData? = api.getLogList(pageSize, page).body()

    suspend fun getLogDetail(
        logId: String
    ): LogDetail? = api.getLogDetail(logId).body()

    suspend fun postLogList(
        logs: List<LogPostApiData>
    ): List<LogPostApiData>? = api.postLogList(logs).body()

    suspend fun deleteLogList(
        logIds: LogDeleteApiData
    ): LogDeleteApiData? = api.deleteLogList(logIds).body()

    /**
     * Encodes the bitmap and uploads it as the raw request body for the given logId.
     */
    suspend fun postLogThumbnail(
        logId: String,
        bitmap: Bitmap
    ): LogThumbnailApiData? {
        // The whole encoded image is held in this in-memory buffer before upload, so memory use
        // grows with the PNG size.
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 0 does not lower image quality.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos)
        // The byte array is sent as is with an image media type, not as a multipart form.
        val rawBody = baos.toByteArray().toRequestBody("image/*".toMediaTypeOrNull())
        return api.postLogThumbnail(logId, rawBody).body()
    }

    suspend fun updateLogTitle(
        data: LogUpdateTitleRequestData
    ): LogUpdateTitleResponseData? = api.updateLogTitle(data).body()

    /**
     * Only term.param goes into the request, so the query value comes from that property and not
     * from the term object itself.
     */
    suspend fun getLogStatistics(
        term: LogStatisticsTerm
    ): LogStatisticsApiData? = api.getLogStatistics(term.param).body()

    //==================================================
    // DB
    //==================================================
    suspend fun deleteLogPointAll() = logDb.logPointDao().deleteAll()

    /**
     * This clears only log points; removing a log completely also needs deleteLocalLogSummary,
     * which works on the summary DAO.
     */
    suspend fun deleteLogPointByLocalLogId(localLogId: Int) =
        logDb.logPointDao().deleteByLocalLogId(localLogId)

    suspend fun deleteLocalLogSummary(localLogId: Int) =
        logDb.logSummaryDao().delete(localLogId)

    suspend fun insertLogPoint(logPoint: LogPointEntity) = logDb.logPointDao().insert(logPoint)

    /**
     * List overload of insertLogPoint, which hands all points to the DAO's insertAll in one call.
     */
    suspend fun insertLogPoint(logPoints: List<LogPointEntity>) =
        logDb.logPointDao().insertAll(logPoints)

    suspend fun insertLocalLogSummary(logSummaryEntity: LogSummaryEntity) =
        logDb.logSummaryDao().insert(logSummaryEntity)

    suspend fun selectLogPointAll(): List<LogPointEntity> = logDb.logPointDao().selectAll()

    suspend fun selectLog(localLogId: Int): List<LogPointEntity> =
        logDb.logPointDao().select(localLogId)

    /**
     * Reads ids from the log point table, whereas selectDistinctLocalLogId reads them from the
     * summary table, so the two lists can differ.
     */
    suspend fun selectLocalLogIdAll(): List<Int> =
        logDb.logPointDao().selectLocalLogIdAll()

    /**
     * timeAgo is passed through unchanged, so its unit and whether it is a cutoff or a span are
     * set by the DAO query.
     */
    suspend fun selectLocalLogByTime(timeAgo: Long): List<LogPointEntity> =
        logDb.logPointDao().selectByTime(timeAgo)

    suspend fun selectNotSyncedLocalLogId(): List<Int> =
        logDb.logPointDao().selectNotSyncedLocalLogId()

    suspend fun selectDistinctLocalLogId(): List<Int> =
        logDb.logSummaryDao().selectDistinctLocalLogId()

    suspend fun selectLocalLogSummary(localLogId: Int): List<LogSummaryEntity> =
        logDb.logSummaryDao().select(localLogId)

    /**
     * Returns a list, so callers must handle an empty result when no points are stored.
     */
    suspend fun selectMaxTimeLogPointEntity(): List<LogPointEntity> =
        logDb.logPointDao().selectMaxTimeLogPointEntry()

    suspend fun selectMinTimeLogPointEntry(): List<LogPointEntity> =
        logDb.logPointDao().selectMinTimeLogPointEntry()

    /**
     * Takes a localLogId rather than a single point, so the synced flag is set for a log as a
     * whole.
     */
    suspend fun updateIsSyncedFlag(localLogId: Int, isSynced: Boolean) =
        logDb.logPointDao().updateIsSyncedFlag(localLogId, isSynced)

    suspend fun updateLocalLogTitle(localLogId: Int, logTitle: String) =
        logDb.logSummaryDao().updateLogTitle(localLogId, logTitle)

}
