/*
 * Backs the log list screen: it pages log summaries into a list, keeps graph data and totals for a
 * statistics term, and exposes everything as LiveData that only this class writes. loadMoreLogList
 * runs under a mutex and appends one server page per call, starting with a cleared list from init.
 * updateLogStatistics asks for local or server statistics depending on membership, then fills the
 * totals and graph bars. saveClickedIndex must be called before updateClickedLogIfNeed, which then
 * refreshes or removes that one entry. syncServer uploads local logs and, when every upload
 * succeeds, reloads the list from page zero.
 */
package com.sysazo.local.speedometer.ui.screen.loglist

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysazo.local.common.ext.day
import com.sysazo.local.common.ext.isSameMonth
import com.sysazo.local.common.ext.isSameYear
import com.sysazo.local.common.ext.month
import com.sysazo.local.common.ext.recentDayList
import com.sysazo.local.common.ext.recentMonthList
import com.sysazo.local.common.ext.recentYearList
import com.sysazo.local.common.ext.year
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.log.LogStatisticsData
import com.sysazo.local.data.log.LogStatisticsTerm
import com.sysazo.local.data.log.LogSummary
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.infra.net.RequestHeader
import com.sysazo.local.speedometer.ui.screen.loglist.data.LogStatisticsGraphDisplayData
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.LogUseCase
import com.sysazo.local.usecase.getLocalLogStatistics
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LogListViewModel @Inject constructor(
    private val logUseCase: LogUseCase,
    private val accountUseCase: AccountUseCase,
    applicationSettingUseCase: ApplicationSettingUseCase,
    val requestHeader: RequestHeader,
    private val appUrlsHandler: AppUrlsHandler
) : ViewModel() {
    /**
     * Becomes true once paging should stop. Every later loadMoreLogList call is then a no-op until
     * a clear resets it.
     */
    private var isLoadedAllServerLog = false
    private val _statisticsSearchStatus = MutableLiveData<SearchStatus>()
    val statisticsSearchStatus: LiveData<SearchStatus> = _statisticsSearchStatus

    private val _logListSearchStatus = MutableLiveData<SearchStatus>()
    val logListSearchStatus: LiveData<SearchStatus> = _logListSearchStatus

    private val _logList = MutableLiveData<List<LogSummary>>()
    val logList: LiveData<List<LogSummary>> = _logList

    private val _logStatisticsTerm = MutableLiveData<LogStatisticsTerm>()
    val logStatisticsTerm: LiveData<LogStatisticsTerm> = _logStatisticsTerm

    private val _logStatisticsGraphDisplayDataList = MutableLiveData<List<LogStatisticsGraphDisplayData>>()
    val logStatisticsGraphDisplayDataList: LiveData<List<LogStatisticsGraphDisplayData>> =
        _logStatisticsGraphDisplayDataList

    private val _distanceMeter = MutableLiveData<Int>()
    val distanceMeter: LiveData<Int> = _distanceMeter

    private val _timeMilliSec = MutableLiveData<Long>()
    val timeMilliSec: LiveData<Long> = _timeMilliSec

    private val _maxSpeedKph = MutableLiveData<Int>()
    val maxSpeedKph: LiveData<Int> = _maxSpeedKph

    private val _averageSpeedKph = MutableLiveData<Int>()
    val averageSpeedKph: LiveData<Int> = _averageSpeedKph

    // HUDモード
    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    // 広告表示
    private val _isShowAd = MutableLiveData(!accountUseCase.isMember)
    /**
     * This flag and the two below are read once from isMember when the ViewModel is built, and
     * this class never changes them afterwards.
     */
    val isShowAd: LiveData<Boolean> = _isShowAd

    // サーバ同期アイコン表示
    private val _isShowSyncServerIcon = MutableLiveData(accountUseCase.isMember)
    val isShowSyncServerIcon: LiveData<Boolean> = _isShowSyncServerIcon

    // 会員登録促進表示
    private val _isShowMemberInvite = MutableLiveData(!accountUseCase.isMember)
    val isShowMemberInvite: LiveData<Boolean> = _isShowMemberInvite

    // 選択しているインデックス.
    private var clickedLogListIndex = -1

    // ログ一覧の読み込みを直列化する
    private val mutex = Mutex()

    /**
     * The first page is requested as soon as the ViewModel exists, so the screen does not need to
     * trigger it.
     */
    init {
        loadMoreLogList(isClear = true)
    }

    /**
     * Keeps each bar's label but sets its distance to zero. If no graph list has been set yet, it
     * does nothing.
     */
    private fun clearLogStatisticsGraphDataListValue() {
        _logStatisticsGraphDisplayDataList.value?.let { old ->
            val clearStatisticsDisplayDataList = old.map {
                LogStatisticsGraphDisplayData(
                    label = it.label,
                    distanceKm = 0f
                )
            }
            _logStatisticsGraphDisplayDataList.postValue(clearStatisticsDisplayDataList)
        }
    }

    /**
     * Zeroes every total and builds zero-height bars for the recent window of the term. This way
     * the axis labels still show when there is no data.
     */
    private fun setInvalidData(term: LogStatisticsTerm) {
        _distanceMeter.postValue(0)
        _timeMilliSec.postValue(0)
        _maxSpeedKph.postValue(0)
        _averageSpeedKph.postValue(0)
        _logStatisticsGraphDisplayDataList.postValue(
            when (term) {
                LogStatisticsTerm.RECENTLY -> {
                    val today = Date()
                    // For the recent-days window, the month goes into additionalLabel next to the
                    // day label.
                    today.recentDayList(term.displaySize).map {
                        LogStatisticsGraphDisplayData(it.day(), 0f, it.month())
                    }
                }

                LogStatisticsTerm.MONTHLY -> {
                    val today = Date()
                    today.recentMonthList(term.displaySize).map {
                        LogStatisticsGraphDisplayData(it.month(), 0f)
                    }
                }

                LogStatisticsTerm.YEARLY -> {
                    val today = Date()
                    today.recentYearList(LogStatisticsTerm.YEARLY.displaySize).map {
                        LogStatisticsGraphDisplayData(it.year(), 0f)
                    }
                }
            }
        )
    }

    /**
     * Turns raw statistics into bars. RECENTLY uses the entries as given, while MONTHLY and YEARLY
     * bucket them into a fixed recent window.
     */
    private fun updateLogStatisticsGraphList(term: LogStatisticsTerm, graphValueList: List<LogStatisticsData>) {
        _logStatisticsTerm.postValue(term)
        when (term) {
            LogStatisticsTerm.RECENTLY -> {
                // Entries are shown in date order. An entry with no date gets label 0 and month 0.
                val list = graphValueList.sortedBy { it.date }
                    .map {
                        LogStatisticsGraphDisplayData(
                            label = it.date?.day() ?: 0,
                            distanceKm = it.distanceKm() ?: 0f,
                            additionalLabel = it.date?.month() ?: 0
                        )
                    }
                _logStatisticsGraphDisplayDataList.postValue(list)
            }

            LogStatisticsTerm.MONTHLY -> {
                val today = Date()
                // Each bar sums the entries in the same month as its date, so entries outside the
                // window are dropped. For example, 1.5 km and 2.0 km in one month give a bar of
                // 3.5.
                val list = today.recentMonthList(LogStatisticsTerm.MONTHLY.displaySize).map { date ->
                    LogStatisticsGraphDisplayData(
                        label = date.month(),
                        distanceKm = graphValueList.filter { it.date?.isSameMonth(date) ?: false }
                            .sumOf { it.distanceKm()?.toDouble() ?: 0.0 }.toFloat()
                    )
                }
                _logStatisticsGraphDisplayDataList.postValue(list)
            }

            LogStatisticsTerm.YEARLY -> {
                val today = Date()
                val list = today.recentYearList(LogStatisticsTerm.YEARLY.displaySize).map { date ->
                    LogStatisticsGraphDisplayData(
                        label = date.year(),
                        distanceKm = graphValueList.filter { it.date?.isSameYear(date) ?: false }
                            .sumOf { it.distanceKm()?.toDouble() ?: 0.0 }.toFloat()
                    )
                }
                _logStatisticsGraphDisplayDataList.postValue(list)
            }
        }
    }

    /**
     * The mutex keeps two loads from computing the same page offset at once.
     */
    fun loadMoreLogList(isClear: Boolean = false) {
        viewModelScope.launch {
            mutex.withLock {
                if (isClear) {
                    isLoadedAllServerLog = false
                    // setValue is allowed here because viewModelScope runs on the main thread. The
                    // clear must be visible at once so that the offset below starts from zero.
                    _logList.setValue(emptyList())
                }
                // A request is dropped while the status still reads LOADING. This holds even after
                // a clear has emptied the list.
                if (_logListSearchStatus.value == SearchStatus.LOADING) return@launch

                if (!isLoadedAllServerLog) {
                    _logListSearchStatus.postValue(SearchStatus.LOADING)

                    // ログの一覧取得は現在のログ一覧をページサイズで割った値をページ番号として送信
                    val offset = (_logList.value?.count { it.isSynced == true } ?: 0) / SERVER_LOG_PAGE_SIZE
                    val isFirstTime = offset == 0
                    val logList = logUseCase.getLogSummaryList(
                        serverLogPageSize = SERVER_LOG_PAGE_SIZE,
                        serverLogPageNumber = offset,
                        isContainLocalLog = isFirstTime,
                    )
                    if (logList != null) {
                        Log.i("調査", "${logList.firstOrNull()}, ${logList.firstOrNull()?.totalTime}")
                        // The new page is appended to the current list, not put in its place.
                        val addedList = (_logList.value ?: emptyList()).toMutableList()
                        addedList.addAll(logList)
                        // A non-member gets a single fetch. A member stops paging once a page
                        // comes back with fewer than SERVER_LOG_PAGE_SIZE synced entries.
                        isLoadedAllServerLog =
                            !accountUseCase.isMember || logList.count { it.isSynced == true } < SERVER_LOG_PAGE_SIZE
                        _logList.postValue(addedList.toList())
                        // NO_DATA means the whole list is still empty after this fetch, not only
                        // this page.
                        _logListSearchStatus.postValue(if (addedList.isNotEmpty()) SearchStatus.SUCCESS else SearchStatus.NO_DATA)
                    } else {
                        // A failed fetch leaves the list and isLoadedAllServerLog unchanged, so a
                        // later call retries the same page.
                        _logListSearchStatus.postValue(SearchStatus.FAILED)
                    }
                }
            }
        }
    }

    /**
     * The full built URL is percent-encoded as one UTF-8 string before it is handed on.
     */
    fun onClickWebViewLink(
        contentsFixedUrls: ContentsFixedUrls,
        params: Map<String, String>? = null,
        onCreatedEncodedUrl: (String) -> Unit
    ) {
        try {
            onCreatedEncodedUrl(
                URLEncoder.encode(
                    contentsFixedUrls.build(appUrlsHandler.urls, params),
                    StandardCharsets.UTF_8.toString()
                )
            )
        } catch (e: UnsupportedEncodingException) {
            // エンコードに失敗した場合は何もしない
        }
    }

    /**
     * This index is used once by updateClickedLogIfNeed and then reset.
     */
    fun saveClickedIndex(index: Int) {
        this.clickedLogListIndex = index
    }

    fun syncServer(onFinished: (Boolean) -> Unit) {
        viewModelScope.launch {
            // The result is false when the sync returns null. It is true when every result
            // succeeded, and also when the sync returns an empty list.
            val result = logUseCase.syncLocalLog()?.all { it.isSuccess() } ?: false
            if (result) {
                // The reload is launched, not awaited. onFinished therefore runs before the new
                // list arrives.
                loadMoreLogList(isClear = true)
            }
            onFinished(result)
        }
    }

    // 選択中のログ詳細を更新
    fun updateClickedLogIfNeed() {
        // This is a copy of the current list, used to find the clicked entry.
        val list = _logList.value?.toMutableList() ?: return
        val logIndex = clickedLogListIndex
        if (logIndex > -1) {
            val summary = list.getOrNull(logIndex) ?: return
            viewModelScope.launch {
                // An unsynced entry is looked up by its local id, with -1 when that id is missing.
                // A synced entry is looked up by its server id.
                val detail = if (summary.isSynced != true) {
                    logUseCase.getLocalLogDetail(summary.localLogId ?: -1)
                } else {
                    val id = summary.logId ?: ""
                    logUseCase.getLogDetail(id)
                }
                // The list is read again here so entries loaded meanwhile are kept. Nothing changes
                // if the clicked entry is no longer at its index.
                val latest = _logList.value?.toMutableList() ?: return@launch
                // The check uses identity, not equality, so a different entry now at the same
                // index is not touched.
                if (latest.getOrNull(logIndex) !== summary) return@launch
                if (detail == null) {
                    // When no detail can be found, the entry is dropped from the list.
                    latest.removeAt(logIndex)
                } else {
                    // 元のIDと同期状態を引き継いで LogSummary に変換する
                    val updatedSummary = detail.toLogSummary(
                        logId = summary.logId,
                        localLogId = summary.localLogId,
                        isSynced = summary.isSynced
                    )
                    latest[logIndex] = updatedSummary
                }
                _logList.value = latest
            }
            // The index is cleared right after the launch. A second call before the next click
            // therefore does nothing.
            clickedLogListIndex = -1
        }
    }

    /**
     * A SearchStatus value is posted at each stage: LOADING first, then FAILED, NO_DATA or
     * SUCCESS.
     */
    fun updateLogStatistics(term: LogStatisticsTerm) {
        _statisticsSearchStatus.postValue(SearchStatus.LOADING)
        // The old bars are zeroed but keep their labels while the new data loads.
        clearLogStatisticsGraphDataListValue()
        viewModelScope.launch {
            // A non-member's statistics come from local logs only.
            val graphData = if (!accountUseCase.isMember) {
                logUseCase.getLocalLogStatistics(term)
            } else {
                logUseCase.getLogStatistics(term)
            }
            // Null means the request failed, and an empty result means there were no logs. Both
            // cases show zeroed totals and zero bars.
            if (graphData== null) {
                setInvalidData(term)
                _statisticsSearchStatus.postValue(SearchStatus.FAILED)
            } else if (graphData.isEmpty()) {
                setInvalidData(term)
                _statisticsSearchStatus.postValue(SearchStatus.NO_DATA)
            } else {
                _distanceMeter.postValue(graphData.totalDistanceMeter ?: 0)
                _timeMilliSec.postValue(graphData.totalTimeMilliSec ?: 0L)
                _maxSpeedKph.postValue(Velocity(graphData.maxVelocity ?: 0L).kph)
                _averageSpeedKph.postValue(Velocity(graphData.averageVelocity ?: 0L).kph)
                // When dataList is null, the bars keep the zero values set by the clear above.
                graphData.dataList?.let { dataList ->
                    updateLogStatisticsGraphList(term, dataList)
                }
                _statisticsSearchStatus.postValue(SearchStatus.SUCCESS)
            }
        }
        // The term is posted at once, before the launched fetch finishes. On success,
        // updateLogStatisticsGraphList posts it again.
        _logStatisticsTerm.postValue(term)
    }

    companion object {
        /**
         * This size is used both as the server page size and as the count below which paging
         * stops.
         */
        private const val SERVER_LOG_PAGE_SIZE = 10
        private const val MIN_DISPLAY_GRAPH_SIZE_ALL_TERM = 12
    }
}
