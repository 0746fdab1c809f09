/*
 * Serves as the single entry point for trip logs, covering point and summary rows stored on the
 * device and log lists, details, statistics, deletion and uploads handled by LogRepository. Each
 * suspend method switches to the IO dispatcher and, in most cases, turns a thrown exception into
 * null, an empty list or a silent no-op, so callers see failures as missing data. Local logs are
 * keyed by an integer id. createLocalLogId issues the id, insertLogPoint and insertLogSummary fill
 * it, and syncLocalLog uploads unsynced ones followed by their thumbnails. AccountRepository
 * decides whether a local log limit applies and how large it is.
 */
package com.sysazo.local.usecase

import android.graphics.Bitmap

import com.sysazo.local.data.DateFormat
import com.sysazo.local.data.address.AddressItem
import com.sysazo.local.data.log.LogDeleteApiData
import com.sysazo.local.data.log.LogDetail
import com.sysazo.local.data.log.LogPostApiData
import com.sysazo.local.data.log.LogPostRequestData
import com.sysazo.local.data.log.LogStatisticsApiData
import com.sysazo.local.data.log.LogStatisticsData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.data.log.LogThumbnailApiData
import com.sysazo.local.data.log.LogUpdateTitleRequestData
import com.sysazo.local.data.log.LogUpdateTitleResponseData
import com.sysazo.local.infra.database.logpoint.LogPointEntity
import com.sysazo.local.infra.database.logpoint.totalDistanceMeter
import com.sysazo.local.infra.database.logsummary.LogSummaryEntity
import com.sysazo.local.infra.repository.AccountRepository
import com.sysazo.local.infra.repository.LogRepository

import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt
import kotlin.math.roundToLong

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The two repositories are the only collaborators. Every database and network call goes through
 * them, and membership or trial status is read from accountRepository on each call, not cached.
 */
class LogUseCase(
    internal val repository: LogRepository,
    internal val accountRepository: AccountRepository
) {

    /**
     * Every public suspend method runs its body on this dispatcher. Calls between methods of this
     * class nest withContext on the same dispatcher, which does not move to another thread pool.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * １つのローカルログの詳細情報を取得する
     * @param localLogId ローカルログID
     */
    suspend fun getLocalLogDetail(
        localLogId: Int
    ): LogDetail? = withContext(dispatcher) {
        // An empty point list makes maxOf throw NoSuchElementException, which is caught so the
        // method returns null. A summary-less log still yields a detail with null title and
        // addresses.
        try {
            val localLogList = selectLogPoint(localLogId)
            val localLogInfo = selectLocalLogSummary(localLogId)
            val localLogInfoItem = localLogInfo.firstOrNull()

            // averageVelocity is the rounded mean, so velocities 10, 20 and 25 give 18.33 and then
            // 18. totalTimeMilliSec relies on the repository returning points in time order.
            return@withContext LogDetail(
                title = localLogInfoItem?.title,
                maxVelocity = localLogList.maxOf { it.velocity },
                averageVelocity = localLogList.map { it.velocity }.average().roundToLong(),
                totalDistance = localLogList.totalDistanceMeter().roundToInt(),
                totalTimeMilliSec = localLogList.last().time - localLogList.first().time,
                locations = localLogList.map { localLogPointEntity ->
                    localLogPointEntity.toLogLocation()
                }
            ).apply {
                // The thumbnail is assigned only when present, so a missing one leaves the default
                // value of LogDetail untouched.
                localLogInfoItem?.thumbnail?.let {
                    thumbnailBitmap = it
                }
                fromAddress1 = localLogInfoItem?.validFromAddress1()
                fromAddress2 = localLogInfoItem?.validFromAddress2()
                toAddress1 = localLogInfoItem?.validToAddress1()
                toAddress2 = localLogInfoItem?.validToAddress2()
            }
        } catch (e: Exception) {
        }
        return@withContext null
    }

    /**
     * ローカルログをすべて削除する
     */
    suspend fun deleteLogPointAll(): Unit = withContext(dispatcher) {
        // Any failure is swallowed, so callers cannot tell whether the points were removed.
        try {
            repository.deleteLogPointAll()
        } catch (e: Exception) {
        }
    }


    /**
     * Callers use only the first row, and a failed query looks the same as a log with no summary.
     */
    suspend fun selectLocalLogSummary(localLogId: Int): List<LogSummaryEntity> = withContext(dispatcher) {
        return@withContext try {
            repository.selectLocalLogSummary(localLogId)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * ログ統計情報を取得する
     * @param term 統計の期間
     */
    suspend fun getLogStatistics(
        term: LogStatisticsTerm
    ): LogStatisticsApiData? = withContext(dispatcher) {
        // The RECENTLY term skips the full paging below and uses only the newest page of ten.
        if (term == LogStatisticsTerm.RECENTLY) {
            return@withContext getRecentlyLogStatistics()
        }
        // 全ページのログを取得
        val summaryList = mutableListOf<LogSummary>()
        // Pages are read until one is shorter than SERVER_LOG_PAGE_SIZE. For example, 23 logs give
        // pages of 10, 10 and 3. Exactly 20 logs need a third, empty request. If any page fails,
        // the whole result is null rather than partial.
        var page = 0
        while (true) {
            val pageList = getLogList(SERVER_LOG_PAGE_SIZE, page) ?: return@withContext null
            summaryList.addAll(pageList)
            if (pageList.size < SERVER_LOG_PAGE_SIZE) {
                break
            }
            page++
        }
        // The current month is taken once from a Japan-locale calendar and compared as a formatted
        // string, so logs fall into a month or year by their formatted text.
        val yearAndMonth =
            DateFormat.MONTH.toString(Calendar.getInstance(Locale.JAPAN).time)
        val statisticsList = when (term) {
            LogStatisticsTerm.MONTHLY -> summaryList.filter { summary ->
                summary.startTime?.let { startTime ->
                    val logYearAndMonth = DateFormat.MONTH.toString(startTime)
                    yearAndMonth == logYearAndMonth
                } ?: false
            }
            // The first four characters of the current month string must equal the log's YEAR
            // string. A log counts for the year only if the MONTH format begins with the year in
            // the same form.
            LogStatisticsTerm.YEARLY -> summaryList.filter { summary ->
                summary.startTime?.let { startTime ->
                    val logYearAndMonth = yearAndMonth.slice(0..3)
                    val year = DateFormat.YEAR.toString(startTime)
                    logYearAndMonth == year
                } ?: false
            }
            else -> summaryList
        }

        // An empty filter result returns only the term, which keeps maxOf below from throwing.
        return@withContext if (statisticsList.isEmpty()) {
            LogStatisticsApiData(term = term.param)
        } else {
            // Missing distance, time and max velocity count as 0. Logs without avgVelocity are
            // left out of the average. If all of them lack it, the mean is NaN, and toLong turns
            // that into 0.
            LogStatisticsApiData(
                term = term.param,
                totalDistanceMeter = statisticsList.map {
                    it.distance ?: 0
                }.sum().toInt(),
                totalTimeMilliSec = statisticsList.map {
                    it.totalTime ?: 0
                }.sum(),
                averageVelocity = statisticsList.mapNotNull {
                    it.avgVelocity
                }.average().toLong(),
                maxVelocity = statisticsList.maxOf {
                    it.maxVelocity ?: 0
                }.toLong(),
                dataList = statisticsList.map { summary ->
                    LogStatisticsData(summary.startTime, summary.distance?.toInt())
                }
            )
        }
    }

    /**
     * 直近のログ統計情報を取得する
     * 直近10回分のログを取得
     */
    internal suspend fun getRecentlyLogStatistics(): LogStatisticsApiData? = withContext(dispatcher) {
        // The newest ten logs are the first page of size ten. A failed request gives null, which
        // is different from an empty result.
        val recentlyLogList = getLogList(10, 0) ?: return@withContext null
        // An empty list returns only the term. The code below calls maxOf, which throws on an
        // empty list.
        if (recentlyLogList.isEmpty()) return@withContext LogStatisticsApiData(term = LogStatisticsTerm.RECENTLY.param)
        return@withContext LogStatisticsApiData(
            term = LogStatisticsTerm.RECENTLY.param,
            totalDistanceMeter = recentlyLogList.map {
                it.distance ?: 0
            }.sum().toInt(),
            totalTimeMilliSec = recentlyLogList.map {
                it.totalTime ?: 0
            }.sum(),
            averageVelocity = recentlyLogList.mapNotNull {
                it.avgVelocity
            }.average().toLong(),
            maxVelocity = recentlyLogList.maxOf {
                it.maxVelocity ?: 0
            }.toLong(),
            dataList = recentlyLogList.map { summary ->
                LogStatisticsData(summary.startTime, summary.distance?.toInt())
            }
        )
    }


    /**
     * 直近のローカルログ統計情報を取得をする
     */
    internal suspend fun getLocalRecentlyLogStatistics(): LogStatisticsApiData = withContext(dispatcher) {
        // Builds the same statistics as the server version from local summaries. It never returns
        // null, and both a null list and an empty list produce the term-only object.
        val localRecentlyLogList = getLocalLogSummaryList()
        return@withContext if (localRecentlyLogList.isNullOrEmpty()) {
            LogStatisticsApiData(term = LogStatisticsTerm.RECENTLY.param)
        } else {
            LogStatisticsApiData(
                term = LogStatisticsTerm.RECENTLY.param,
                totalDistanceMeter = localRecentlyLogList.map {
                    it.distance ?: 0
                }.sum().toInt(),
                totalTimeMilliSec = localRecentlyLogList.map {
                    it.totalTime ?: 0
                }.sum(),
                averageVelocity = localRecentlyLogList.mapNotNull {
                    it.avgVelocity
                }.average().toLong(),
                maxVelocity = localRecentlyLogList.maxOf {
                    it.maxVelocity ?: 0
                }.toLong(),
                dataList = localRecentlyLogList.map { summary ->
                    LogStatisticsData(summary.startTime, summary.distance?.toInt())
                }
            )
        }
    }

    /**
     * 新しいローカルログIDを作成する
     * ログの最大件数制限があるため、ログが生成できるとは限らない
     * @param forceCreateLocalLogId ログの最大件数制限を無視して作成する
     */
    suspend fun createLocalLogId(
        forceCreateLocalLogId: Boolean = false
    ): Int? = withContext(dispatcher) {
        // The new id is one above the largest existing id, not the count. Ids 1, 2 and 4 with a
        // limit of 5 give 5. With five ids already present and no force, the result is null. A
        // member has no limit because getLogMaxSize returns null and Int.MAX_VALUE is used.
        try {
            var newLocalLogId: Int? = null
            val localLogIdList = repository.selectDistinctLocalLogId()
            // The first log always gets id 1, even where a limit applies.
            if (localLogIdList.isEmpty()) {
                newLocalLogId = 1
            } else {
                if (localLogIdList.size < (getLogMaxSize() ?: Int.MAX_VALUE) || forceCreateLocalLogId) {
                    newLocalLogId = localLogIdList.maxOrNull()?.plus(1)
                }
            }
            newLocalLogId
        } catch (e: Exception) {
            null
        }
    }

    /**
     * ローカルログを削除する
     * @param localLogId ローカルログID
     */
    suspend fun deleteLocalLog(
        localLogId: Int
    ): Unit = withContext(dispatcher) {
        // Points are deleted before the summary inside one try, so if the point deletion throws,
        // the summary is left in place.
        try {
            //local log point
            repository.deleteLogPointByLocalLogId(localLogId)
            //local log summary
            repository.deleteLocalLogSummary(localLogId)
        } catch (e: Exception) {
        }
    }

    /**
     * ローカルログのデータを永続ストレージに書き込み
     * @param localLogId ローカルログID
     * @param thumbnail サムネイル
     * @param fromAddress 開始地点
     * @param toAddress 終了地点
     */
    suspend fun insertLogSummary(
        localLogId: Int,
        thumbnail: Bitmap,
        fromAddress: AddressItem?,
        toAddress: AddressItem?
    ): Unit = withContext(dispatcher) {
        // Missing addresses or address levels are stored as empty strings, and the second
        // constructor argument is always null here.
        try {
            repository.insertLocalLogSummary(
                LogSummaryEntity(
                    localLogId,
                    null,
                    fromAddress?.address(ADDRESS_LEVEL_1)?.name ?: "",
                    fromAddress?.address(ADDRESS_LEVEL_2)?.name ?: "",
                    toAddress?.address(ADDRESS_LEVEL_1)?.name ?: "",
                    toAddress?.address(ADDRESS_LEVEL_2)?.name ?: "",
                    thumbnail
                )
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Single-point insert. Failures are swallowed, so a dropped point is not reported to the
     * caller.
     */
    suspend fun insertLogPoint(
        point: LogPointEntity
    ): Unit = withContext(dispatcher) {
        try {
            repository.insertLogPoint(point)
        } catch (e: Exception) {
        }
    }

    /**
     * Batch insert through the same repository method name with a list. A failure is swallowed,
     * and the caller cannot tell which points were stored.
     */
    suspend fun insertLogPointList(
        pointList: List<LogPointEntity>
    ): Unit = withContext(dispatcher) {
        try {
            repository.insertLogPoint(pointList)
        } catch (e: Exception) {
        }
    }

    /**
     * getLocalLogDetail and getLogPointEntityNotSavedLast use this, and an empty list covers both
     * no points and a failed query.
     */
    suspend fun selectLogPoint(
        localLogId: Int
    ): List<LogPointEntity> = withContext(dispatcher) {
        return@withContext try {
            repository.selectLog(localLogId)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * deleteLogList does not call this. It reads the repository directly, inside its own try.
     */
    suspend fun selectLogPointAll(): List<LogPointEntity> = withContext(dispatcher) {
        return@withContext try {
            repository.selectLogPointAll()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 前回のログ記録画面で保存しなかったポイント一覧を取得する
     */
    suspend fun getLogPointEntityNotSavedLast(): List<LogPointEntity>? = withContext(dispatcher) {
        // The log holding the most recent point counts as unsaved when its id is not in the
        // distinct-id list. This method has no try, so repository exceptions reach the caller.
        val localLogId = repository.selectMaxTimeLogPointEntity().firstOrNull()?.localLogId
        val list = repository.selectDistinctLocalLogId()
        // A null result means there is nothing to recover. It covers three cases: no points, a
        // known id, or an unsaved id that has no points.
        if(localLogId == null || list.contains(localLogId)){
            null
        }else{
            selectLogPoint(localLogId).takeIf { localLogPointList ->
                localLogPointList.isNotEmpty()
            }
        }
    }

    /**
     * Returns null for members, which callers read as no limit. Trial non-members get 10 and other
     * non-members get 5.
     */
    internal fun getLogMaxSize(): Int? {
        return if (!accountRepository.isMember) {
            if (accountRepository.isTrial) {
                LOCAL_LOG_MAX_SIZE_TRIAL
            } else {
                LOCAL_LOG_MAX_SIZE
            }
        } else {
            null
        }
    }


    /**
     * ログのタイトルを更新する
     * @param logId ログID
     * @param newTitle タイトル
     */
    suspend fun updateLogTitle(
        logId: String,
        newTitle: String
    ): LogUpdateTitleResponseData? = withContext(dispatcher) {
        // Returns the server response. Any thrown exception becomes null, the same as an absent
        // response.
        try {
            repository.updateLogTitle(LogUpdateTitleRequestData(logId, newTitle))
        } catch (e: Exception) {
            null
        }
    }

    /**
     * ログのタイトルを更新する
     * @param localLogId ログID
     * @param newTitle タイトル
     */
    suspend fun updateLocalLogTitle(
        localLogId: Int,
        newTitle: String
    ): Unit = withContext(dispatcher) {
        // Local title change. It reports nothing back, so a failed update is silent.
        try {
            repository.updateLocalLogTitle(localLogId, newTitle)
        } catch (e: Exception) {
        }
    }

    /**
     * ログ一覧取得
     * @param isContainLocalLog ログインしていない場合にローカルログを追加する
     * @param serverLogPageSize ログをまとめて取得する件数
     * @param serverLogPageNumber ページ番号 最初は0で以降増える
     */
    suspend fun getLogSummaryList(
        serverLogPageSize: Int,
        serverLogPageNumber: Int = 0,
        isContainLocalLog: Boolean = true
    ): List<LogSummary>? = withContext(dispatcher) {
        // Members see their local logs not yet on the server, then the server page. Non-members see
        // local logs, capped by getLogMaxSize, followed by the requested server page.
        if (accountRepository.isMember) {
            //未同期のローカルログとサーバからのログを取得
            (if (isContainLocalLog) getLocalLogSummaryList(onlyNotSynced = true) ?: emptyList() else emptyList()) +
                (getLogList(serverLogPageSize, serverLogPageNumber) ?: emptyList())
        } else {
            // getLocalLogSummaryList may return null, which is treated as empty. take keeps the
            // first entries up to the limit in the order that list arrives in.
            val localList = if (isContainLocalLog) {
                getLocalLogSummaryList() ?: emptyList()
            } else {
                emptyList()
            }
            // Local entries are prepended on every call where isContainLocalLog is true, whatever
            // the page number.
            localList.take(getLogMaxSize() ?: Int.MAX_VALUE) + (getLogList(
                serverLogPageSize,
                serverLogPageNumber
            ) ?: emptyList())
        }
    }


    /**
     * ログ一覧取得
     * @param pageSize ログをまとめて取得する件数
     * @param page ページ番号 最初は0で以降増える
     */
    internal suspend fun getLogList(
        pageSize: Int,
        page: Int = 0
    ): List<LogSummary>? = withContext(dispatcher) {
        // Returns null both when the repository gives no response and when it throws.
        // getLogStatistics treats either as a failed page.
        return@withContext try {
            return@withContext repository.getLogList(pageSize, page)?.results
        } catch (e: Exception) {
            null
        }
    }

    /**
     * ログ詳細取得
     * @param logId ログID
     */
    suspend fun getLogDetail(
        logId: String
    ): LogDetail? = withContext(dispatcher) {
        // Server detail for a string id. It is separate from getLocalLogDetail, which builds the
        // detail from stored points.
        return@withContext try {
            repository.getLogDetail(logId)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * ログ削除
     * @param logIdList ログIDのリスト
     */
    suspend fun deleteLogList(
        logIdList: Array<String>
    ): LogDeleteApiData? = withContext(dispatcher) {
        return@withContext try {
            // After the server confirms a deletion, each returned id is matched against local
            // points by formatting the point time with DATE_TIME_SECOND. The first matching
            // point's localLogId is passed to deleteLocalLog. If ids is null, no local data is
            // touched. The server response is returned either way.
            return@withContext repository.deleteLogList(LogDeleteApiData(logIdList.toList()))?.also {
                //消したログのデータがローカルにもあるのでまとめて消す
                val localLogDataList = repository.selectLogPointAll()
                it.ids?.mapNotNull { logId ->
                    //idからローカルログを探す
                    localLogDataList.find { localLogData ->
                        DateFormat.DATE_TIME_SECOND.toString(Date(localLogData.time)) == logId
                    }
                }?.map { localLogData ->
                    deleteLocalLog(localLogData.localLogId)
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * ログのサムネイルを投稿する
     * @param logId ログID
     * @param thumbnail サムネイル
     */
    suspend fun postLogThumbnail(
        logId: String,
        thumbnail: Bitmap
    ): LogThumbnailApiData? = withContext(dispatcher) {
        // Any failure falls through to the null return below. syncLocalLog ignores this result.
        try {
            return@withContext repository.postLogThumbnail(logId, thumbnail)
        } catch (e: Exception) {
        }
        return@withContext null
    }

    /**
     * ログを投稿する
     * @param postLogList 投稿するログ
     */
    suspend fun postLog(
        postLogList: Array<LogPostRequestData>
    ): List<LogPostApiData>? = withContext(dispatcher) {
        return@withContext try {
            // The actual posting is delegated to postLogBlock together with this instance. Any
            // exception it throws becomes null.
            postLogBlock(postLogList, this@LogUseCase)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 未同期のローカルログを投稿する
     */
    suspend fun syncLocalLog(): List<LogPostApiData>? = withContext(dispatcher) {
        return@withContext try {
            // Only unsynced summaries with a non-null localLogId are posted, and a missing title
            // is sent as an empty string. If there is nothing to post, or the post fails, the
            // result is null.
            getLocalLogSummaryList(onlyNotSynced = true)?.filter { localPoints ->
                localPoints.localLogId != null
            }?.map { localPoints ->
                LogPostRequestData(localPoints.localLogId!!, localPoints.title ?: "")
            }?.toTypedArray()?.let { postLogRequestDataArray ->
                postLog(postLogRequestDataArray)
            }?.also {
                //ログの投稿に成功した場合サムネイルも投稿
                for (logPostApiData in it) {
                    // Response entries lacking either id are skipped. Thumbnails are posted one at
                    // a time, and their results do not change the returned list.
                    val intLocalLogId = logPostApiData.localLogId?.toInt() ?: continue
                    val logId = logPostApiData.logId ?: continue
                    selectLocalLogSummary(intLocalLogId).firstOrNull()?.let { logSummaryEntity ->
                        logSummaryEntity.thumbnail?.let { thumbnail ->
                            postLogThumbnail(logId, thumbnail)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * Page size that getLogStatistics uses both to request pages and to detect the last one.
         */
        private const val SERVER_LOG_PAGE_SIZE = 10

        /**
         * Levels passed to AddressItem.address, which give the first and second stored name of
         * each start and end address.
         */
        private const val ADDRESS_LEVEL_1 = 1
        private const val ADDRESS_LEVEL_2 = 2

        //ローカルに保持できる最大数
        private const val LOCAL_LOG_MAX_SIZE_TRIAL = 10
        /**
         * Cap for non-members who are not on trial. It is used by createLocalLogId and by the
         * local part of getLogSummaryList.
         */
        private const val LOCAL_LOG_MAX_SIZE = 5
    }

}
