/*
 * Loads one stored log's location points, then replays them on a map by growing a route layer and
 * moving the camera one step per render frame, publishing position, distance, speed and time
 * through LiveData. The intended call order is setLogId, then initMapView and showLocationsRoute.
 * preparePlaybackLog fetches the points and precomputes per-index lists for camera position,
 * direction, zoom, polar angle, cumulative distance and elapsed time. The render listener then
 * advances the index through updateIndex, which feeds the route, camera and text lists from the
 * same index. Playback moves only while both canDraw and _isPlay are true, and skip, rewind and
 * slider calls jump the shared index directly.
 */
package com.sysazo.local.speedometer.ui.screen.logplayback

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.render.layer.route.LocationRouteLayer
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoute
import com.sysazo.local.common.data.Result
import com.sysazo.local.common.ext.getOrNear
import com.sysazo.local.common.ext.subListSafety
import com.sysazo.local.components.ComponentsController
import com.sysazo.local.components.logmap.setting.LogMapType
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.SearchStatus
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.log.LogLocation
import com.sysazo.local.speedometer.ext.disposeSafety
import com.sysazo.local.speedometer.ui.screen.logplayback.data.LogPlaybackParamType
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.LogUseCase
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.text.toIntOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LogPlaybackViewModel @Inject constructor(
    private val componentsController: ComponentsController,
    private val logUseCase: LogUseCase,
    accountUseCase: AccountUseCase,
    applicationSettingUseCase: ApplicationSettingUseCase
) : ViewModel() {

    /**
     * Posts LOADING when a fetch starts, then SUCCESS or FAILED when it ends.
     */
    private val _searchStatus = MutableLiveData<SearchStatus>()
    val searchStatus: LiveData<SearchStatus> = _searchStatus
    private val _logPoint = MutableLiveData<LogLocation>()
    val logPoint: LiveData<LogLocation> = _logPoint
    private val _logDistanceKm = MutableLiveData<Int>()
    val logDistanceKm: LiveData<Int> = _logDistanceKm
    private val _logTotalDistanceKm = MutableLiveData<Int>()
    val logTotalDistanceKm: LiveData<Int> = _logTotalDistanceKm
    private val _logSpeedList = MutableLiveData<List<Int>>()
    val logSpeedList: LiveData<List<Int>> = _logSpeedList
    private val _currentLocationIndex = MutableLiveData<Int>()
    val currentLocationIndex: LiveData<Int> = _currentLocationIndex
    private val _timeSeconds = MutableLiveData<Long>()
    val timeSeconds: LiveData<Long> = _timeSeconds
    private val _remainingTime = MutableLiveData<Long>()
    val remainingTime: LiveData<Long> = _remainingTime
    /**
     * Starts true, but canDraw starts false, so drawing still waits for resumeDrawLocationsRoute,
     * a finished jump or a finished slider drag.
     */
    private val _isPlay = MutableLiveData(true)
    val isPlay: LiveData<Boolean> = _isPlay
    /**
     * Seeded from the controller, or a default MapCopyright when it has none, then replaced by the
     * init subscription.
     */
    private val _copyright =
        MutableLiveData<MapCopyright>(componentsController.logMapCopyright() ?: MapCopyright())
    val copyright: LiveData<MapCopyright> = _copyright
    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode
    private val _isShowAd = MutableLiveData(!accountUseCase.isMember)
    val isShowAd: LiveData<Boolean> = _isShowAd

    /**
     * Created in startDrawLocationsRoute and null until then.
     */
    private var locationsRoute: LocationRouteLayer? = null
    private var canDraw: Boolean = false
    /**
     * Its size is the playback end that onEndRender checks, and clearLocationsRoute sets it back
     * to null.
     */
    private var logPointList: List<LogLocation>? = null
    /**
     * Position and distance lists skip points without a location, so they can be shorter than the
     * direction, zoom and polar lists, which have logSize + 1 entries.
     */
    private var logDistanceMeterList: List<Int>? = null
    private var logTimeList: List<Long>? = null
    private var mapPositionList: List<NTGeoLocation>? = null
    private var directionList: List<Float>? = null
    private var zoomList: List<Float>? = null
    private var polarList: List<Float>? = null
    /**
     * Set once the end is reached, so the whole-route animation runs only once for this ViewModel.
     */
    private var isShowWholeRoute: Boolean = false
    private var logId: String = ""
    private var isLocalLog: Boolean = false
    /**
     * Chosen from the log size; times is both the index step per frame and the scale for the
     * per-index terms.
     */
    private var playbackParam: LogPlaybackParamType = LogPlaybackParamType.TIMES_01
    /**
     * About 1% of the point count, at least 1. For example, 1,000 points give 10, and 40 points
     * give 0.4, which rounds to 0 and falls back to 1.
     */
    private var playbackSeekbarMinDiff = 1
    private val compositeDisposable = CompositeDisposable()

    init {
        compositeDisposable.add(
            componentsController.changeLogMapCopyrightObservable.subscribeBy(
                onError = {},
                onNext = { copyrightResult: Result<MapCopyright, Throwable> ->
                    when (copyrightResult) {
                        is Result.Success -> {
                            _copyright.postValue(copyrightResult.data)
                        }

                        else -> {
                        }
                    }
                }
            )
        )
    }

    /**
     * Reads the LiveData value, which postValue changes only after its posted task runs on the
     * main thread.
     */
    private fun currentLocationIndex(): Int = _currentLocationIndex.value ?: 0

    /**
     * Appends fillElement until targetSize is reached and never shortens the list. For example,
     * [1, 2] with fill 1 and target 4 gives [1, 2, 1, 1]. A null fill returns the list unchanged.
     */
    private fun fillUp(
        sampleList: List<Float>,
        fillElement: Float?,
        targetSize: Int
    ): List<Float> =
        if (fillElement != null) {
            sampleList.toMutableList().also {
                while (it.size < targetSize) {
                    it.add(fillElement)
                }
            }
        } else sampleList

    /**
     * Each index turns the camera 0.08 / times degrees, and onStartRender advances times indices
     * per frame, so each frame turns 0.08 degrees whatever the speed. With times 1, index 100
     * gives 8 degrees.
     */
    private fun initDirectionList(logSize: Int) {
        val directionList = mutableListOf<Float>()
        for (i in 0..logSize) {
            directionList.add(((MAP_DIRECTION_TERM / playbackParam.times) * i) % 360)
        }
        this.directionList = directionList
    }

    /**
     * Index 0 is 0. Each later index adds the distance from the previous point, so n locations
     * give n entries. Total km rounds half up: 12,500 m gives
     * 13.
     */
    private fun initDistanceList(logLocationList: List<NTGeoLocation>) {
        val distanceList = mutableListOf<Int>()
        logLocationList.forEachIndexed { index, location ->
            if (index == 0) {
                distanceList.add(0)
            } else {
                logLocationList.getOrNull(index - 1)
                    ?.let { prev ->
                        val value = distanceList.lastOrNull() ?: 0
                        // Adds this leg to the running total, so each entry is the distance
                        // travelled from the first point.
                        val distance = NTLocationUtil.getDistance(prev, location) + value
                        distanceList.add(distance)
                    } ?: return@forEachIndexed
            }
        }
        // An empty list posts no total.
        distanceList.lastOrNull()?.let { _logTotalDistanceKm.postValue((it / 1000F).roundToInt()) }
        logDistanceMeterList = distanceList
    }

    private fun initMapLocationList(logLocationList: List<NTGeoLocation>) {
        // Latitude and longitude are smoothed separately as floats, rounded back to whole units
        // and paired by index. movingAverage keeps the size, so both lists line up.
        mapPositionList =
            logLocationList
                .map { it.latitudeMillSec.toFloat() }
                .let { movingAverage(it, playbackParam.movingAverageTermCount) }
                .map { it.roundToInt() }
                .let { latList ->
                    val logLonList =
                        logLocationList
                            .map { it.longitudeMillSec.toFloat() }
                            .let { movingAverage(it, playbackParam.movingAverageTermCount) }
                            .map { it.roundToInt() }
                    latList.mapIndexed { index, lat ->
                        val lon = logLonList.getOrNull(index)
                        if (lon != null) NTGeoLocation(lat, lon) else null
                    }
                        .filterNotNull()
                }
    }

    /**
     * A triangle wave around 0 with a 30 amplitude. Its period grows with times, so each cycle
     * lasts the same number of frames at any speed.
     */
    private fun initPolarList(logSize: Int) {
        this.polarList =
            createRegularWaveList(
                size = logSize,
                amplitude = MAP_POLAR_AMPLITUDE,
                iterationTerm = MAP_POLAR_ITERATION_TERM * playbackParam.times
            ).let { movingAverage(it, playbackParam.movingAverageTermCount) }
    }

    /**
     * The step is 30 / times rounded, so each frame still adds 30 time units. For example, times 2
     * gives a step of 15, so index 10 holds 150.
     */
    private fun initTimeSecondList(logSize: Int) {
        val timeList = mutableListOf<Long>()
        for (i in 0 until logSize) {
            timeList.add(((LOCATIONS_ROUTE_DRAW_INTERVAL.toFloat() / playbackParam.times).roundToLong() * i))
        }
        this.logTimeList = timeList
    }

    /**
     * Like the polar wave, but centered on baseZoomIndex and swinging 0.5 either way.
     */
    private fun initZoomList(logSize: Int) {
        zoomList =
            createRegularWaveList(
                size = logSize,
                amplitude = MAP_ZOOM_AMPLITUDE,
                iterationTerm = MAP_ZOOM_ITERATION_TERM * playbackParam.times,
                amplitudeOffset = playbackParam.baseZoomIndex
            ).let { movingAverage(it, playbackParam.movingAverageTermCount) }
    }

    private fun preparePlaybackLog(onSuccess: () -> Unit) {
        _searchStatus.postValue(SearchStatus.LOADING)

        // Runs on viewModelScope, so the fetch is cancelled with the ViewModel and onSuccess runs
        // on the main dispatcher.
        viewModelScope.launch {
            val currentLogPointList =
                if (!isLocalLog) logUseCase.getLogDetail(logId) else
                    logUseCase.getLocalLogDetail(logId.toIntOrNull() ?: -1)

            this@LogPlaybackViewModel.logPointList =
                currentLogPointList
                    ?.let { logDetail ->
                        logDetail.locations?.also { logList ->
                            playbackParam = LogPlaybackParamType.getFromLogSize(logList.size)
                            playbackSeekbarMinDiff =
                                (logList.size / 100F).roundToInt().takeIf { it >= 1 } ?: 1
                            initMapLocationList(logList.mapNotNull { it.location() })
                            initDirectionList(logList.size)
                            initZoomList(logList.size)
                            initPolarList(logList.size)
                            initDistanceList(logList.mapNotNull { it.location() })
                            // A missing velocity counts as 0.
                            _logSpeedList.postValue(logList.map { Velocity(it.velocity ?: 0L).kph })
                            initTimeSecondList(logList.size)

                            _searchStatus.postValue(SearchStatus.SUCCESS)
                            onSuccess.invoke()
                        }
                    }
                    ?: run {
                        // Reached when the detail or its locations list is null; logPointList then
                        // becomes null.
                        _searchStatus.postValue(SearchStatus.FAILED)
                        null
                    }
        }
    }

    private fun createRegularWaveList(
        size: Int,
        amplitude: Float,
        iterationTerm: Float,
        amplitudeOffset: Float = 0f
    ): List<Float> {
        // Each step moves amplitude / (iterationTerm / 4), so a peak takes a quarter term and a
        // full cycle a whole term. For example, amplitude 30 and term 1000 give 0.12 per step, and
        // the wave reverses after about 250 steps.
        var diff = amplitude / (iterationTerm / 4)
        val waveList = mutableListOf<Float>()
        // Produces size + 1 values, and the first is already one step past amplitudeOffset.
        for (i in 0..size) {
            val latestValue = waveList.lastOrNull() ?: amplitudeOffset
            val currentValue = latestValue + diff
            waveList.add(currentValue)
            // 振幅の上限または下限に達したら向きを反転する
            if (currentValue >= amplitudeOffset + amplitude || currentValue <= amplitudeOffset - amplitude) {
                diff = -diff
            }
        }
        return waveList
    }

    /**
     * Must precede showLocationsRoute, because preparePlaybackLog reads both fields.
     */
    fun setLogId(logId: String, isLocalLog: Boolean) {
        this.logId = logId
        this.isLocalLog = isLocalLog
    }

    fun initMapView(viewGroup: ViewGroup) {
        componentsController.addLogMapView(viewGroup)
        componentsController.setLogMapType(LogMapType.LOG_PLAYBACK)
    }

    /**
     * The center offset is applied at once, while the route is drawn only after the asynchronous
     * load succeeds.
     */
    fun showLocationsRoute() {
        preparePlaybackLog {
            startDrawLocationsRoute()
        }
        componentsController.setLogMapCenterOffsetRatio(0, 0)
    }

    /**
     * With logPointList null, onEndRender treats the size as 0 and returns false.
     */
    fun clearLocationsRoute() {
        locationsRoute?.let { componentsController.removeRouteLogMap(it) }
        logPointList = null
    }

    /**
     * Only stops the index from advancing; the render listener stays attached.
     */
    fun pauseDrawLocationsRoute() {
        canDraw = false
    }

    fun resumeDrawLocationsRoute() {
        canDraw = true
    }

    private fun startDrawLocationsRoute() {
        // A fresh layer is created each time this is called.
        locationsRoute = componentsController.createLogPlaybackRouteFeature()
        logPointList?.firstOrNull()?.location()?.let { locationsRoute?.addLocation(it) }
        locationsRoute
            ?.setOnRenderListener(object : NTNvRoute.OnRenderListener {
                // 0 marks the first frame, which only records the timestamp.
                private var elapsed = 0L
                // Returns false once the index reaches the point count. When that happens after
                // playback has moved off index 0, the whole route is framed once.
                override fun onEndRender(): Boolean {
                    val nowCanDraw =
                        currentLocationIndex() < (logPointList?.size ?: 0)
                    if (currentLocationIndex() != 0 && !nowCanDraw && !isShowWholeRoute) {
                        startWholeLogAnimation()
                        isShowWholeRoute = true
                    }
                    return nowCanDraw
                }

                override fun onStartRender() {
                    if (elapsed == 0L) elapsed = System.currentTimeMillis()

                    // ログ描画の最低呼び出し間隔を保つ
                    if (System.currentTimeMillis() - elapsed > LOCATIONS_ROUTE_DRAW_INTERVAL &&
                        canDraw && _isPlay.value == true
                    ) {
                        // Moves forward times points per frame. The result can pass the last
                        // index, for example 98 + 2 with 99 points. In that case the lookups in
                        // updateIndex find no entry, and onEndRender stops.
                        updateIndex(currentLocationIndex().plus(playbackParam.times))
                        elapsed = System.currentTimeMillis()
                    }
                }
            })
        locationsRoute?.let { componentsController.addRouteLogMap(it) }
    }

    private fun startWholeLogAnimation() {
        logPointList?.mapNotNull { it.location() }?.let { logLocationList ->
            componentsController.setRegionLogMap(
                logLocationList,
                0f,
                0f,
                0f,
                duration = WHOLE_ROUTE_ANIMATION_DURATION
            )
        }
    }

    /**
     * updateLocationsRoute must run before the index is posted, because it compares the target
     * with the current index.
     */
    private fun updateIndex(targetIndex: Int) {
        updateLocationsRoute(targetIndex)
        updateMapPosition(targetIndex)
        updateTextInfo(targetIndex)
        _currentLocationIndex.postValue(targetIndex)
    }

    /**
     * Going forward, only the points after the current index are added, for example 11 to 13 for
     * current 10 and target 12. Going back, the layer is cleared and points 0 through the target
     * are redrawn. An equal index changes nothing.
     */
    private fun updateLocationsRoute(targetIndex: Int) {
        val currentLogList = logPointList ?: return
        val currentIndex = currentLocationIndex()
        // 現在以後のindexに移動する場合は差分のみの更新とする
        if (targetIndex > currentIndex) {
            currentLogList.subListSafety(currentIndex.plus(1), targetIndex + 1)
                ?.forEach {
                    locationsRoute?.addLocation(it.location())
                }
        } else if (targetIndex < currentIndex) {
            locationsRoute?.clearLocation()
            currentLogList.take(targetIndex + 1).forEach {
                locationsRoute?.addLocation(it.location())
            }
        }
    }

    private fun updateMapPosition(targetIndex: Int, isAnimation: Boolean = true) {
        // The camera moves only when all four lists have an entry at this index; otherwise it
        // stays where it is.
        mapPositionList?.getOrNull(targetIndex)?.let { logLocation ->
            directionList?.getOrNull(targetIndex)?.let { direction ->
                polarList?.getOrNull(targetIndex)?.let { cameraAngle ->
                    zoomList?.getOrNull(targetIndex)?.let { zoomRatio ->
                        componentsController.moveLogMap(
                            location = logLocation,
                            zoomIndex = zoomRatio,
                            direction = direction,
                            tilt = MAP_TILT,
                            polar = cameraAngle,
                            duration = if (isAnimation) 30L else 0
                        )
                    }
                }
            }
        }
    }

    /**
     * With times 1 and 100 points, the last time is 2970. At index 10 this posts a time of 300 and
     * a remaining time of 2670.
     */
    private fun updateTextInfo(targetIndex: Int) {
        logPointList?.getOrNull(targetIndex)?.let { _logPoint.postValue(it) }
        logDistanceMeterList?.getOrNull(targetIndex)
            ?.let { _logDistanceKm.postValue((it / 1000F).roundToInt()) }
        logTimeList?.getOrNull(targetIndex)?.let { logTime ->
            _timeSeconds.postValue(logTime)
            logTimeList?.lastOrNull()?.let { lastTime ->
                _remainingTime.postValue(lastTime.minus(logTime))
            }
        }
    }

    fun play() {
        // Posted, so onStartRender sees the change only after the main-thread task runs.
        _isPlay.postValue(true)
    }

    fun pause() {
        _isPlay.postValue(false)
    }

    fun rewind() {
        // Jumping back clears the layer and redraws only the first point.
        jumpTo(0)
    }

    fun skipBack() {
        skip(-SKIP_MILLISECONDS)
    }

    fun skipForward() {
        skip(SKIP_MILLISECONDS)
    }

    /**
     * Picks the index whose time is nearest to the current time plus diffTime. With times 1, index
     * 100 is at 3000, and skipping forward targets 18000, which is index 600. Targets past either
     * end land on the first or last index.
     */
    private fun skip(diffTime: Long) {
        logTimeList?.let { logTimeList ->
            logTimeList.getOrNear(currentLocationIndex())?.let { currentTime ->
                val targetTime = currentTime + diffTime
                val targetValue = logTimeList.minByOrNull { abs(it - targetTime) }
                targetValue?.let {
                    jumpTo(logTimeList.indexOf(targetValue))
                }
            }
        }
    }

    /**
     * canDraw is held false around the update so onStartRender cannot advance at the same time. It
     * is then set true, so a jump also resumes drawing after pauseDrawLocationsRoute.
     */
    private fun jumpTo(targetIndex: Int) {
        viewModelScope.launch {
            canDraw = false
            delay(10)
            updateIndex(targetIndex)
            delay(10)
            canDraw = true
        }
    }

    /**
     * Drawing stops during the drag, and moves within playbackSeekbarMinDiff are ignored. With a
     * minimum of 10 and current index 100, position 108 is skipped and 111 is applied.
     */
    fun onChangeSliderPosition(position: Int) {
        canDraw = false
        if (abs(currentLocationIndex() - position) > playbackSeekbarMinDiff) {
            updateIndex(position)
        }
    }

    /**
     * Ending the drag resumes drawing.
     */
    fun onChangeSliderPositionFinished() {
        canDraw = true
    }

    /**
     * Returns one value per input index. Each value averages a window of term / 2 entries on each
     * side. Near the edges, the window is padded with the list's first or last value up to term
     * entries.
     */
    private fun movingAverage(list: List<Float>, term: Int): List<Float> {
        val correctedList = mutableListOf<Float>()
        list.forEachIndexed { index, value ->
            val half = term / 2
            val leftIndex = index - half
            val rightIndex = index + half

            if (list.getOrNull(leftIndex) != null && list.getOrNull(rightIndex) != null) {
                correctedList.add(list.subListSafety(leftIndex, rightIndex)?.average()?.toFloat()
                    ?: value)
            } else {
                val newAverage = when {
                    // 左のデータを用いる場合
                    list.getOrNull(rightIndex) != null -> {
                        // For example, with term 4 at index 0, the window is [v0, v1], padded to
                        // [v0, v1, v0, v0].
                        list.take(rightIndex)
                            .let { fillUp(it, it.firstOrNull(), term) }
                            .average()
                    }
                    // 右のデータを用いる場合
                    list.getOrNull(leftIndex) != null -> {
                        // The last lastIndex - leftIndex values are kept and padded with the final
                        // value up to term.
                        list.takeLast(list.lastIndex - leftIndex)
                            .let { fillUp(it, it.lastOrNull(), term) }
                            .average()
                    }
                    // ミッドデータしか無い場合
                    else -> {
                        // When neither side reaches, the whole list is padded with the first value
                        // and then with the last value. fillUp appends in both cases, which does
                        // not change the mean.
                        val headFilledList: List<Float> =
                            fillUp(
                                list,
                                fillElement = list.firstOrNull(),
                                targetSize = list.size + (abs(leftIndex))
                            )
                        val bothFilledList =
                            fillUp(
                                headFilledList,
                                fillElement = list.lastOrNull(),
                                targetSize = term
                            )
                        bothFilledList.average()
                    }
                }
                correctedList.add(newAverage.toFloat())
            }
        }
        return correctedList
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.disposeSafety()
    }

    companion object {
        /**
         * Minimum gap between steps in onStartRender, and the time added per frame in the time
         * list.
         */
        private const val LOCATIONS_ROUTE_DRAW_INTERVAL = 30L
        private const val MAP_DIRECTION_TERM = 0.08F
        private const val MAP_POLAR_AMPLITUDE = 30.0F
        /**
         * Steps per full polar cycle at times 1.
         */
        private const val MAP_POLAR_ITERATION_TERM = 1000.0F
        private const val MAP_TILT = 45.0F
        private const val MAP_ZOOM_AMPLITUDE = 0.5F
        private const val MAP_ZOOM_ITERATION_TERM = 1500.0F
        /**
         * In the units of the time list, which advance 30 per frame.
         */
        private const val SKIP_MILLISECONDS = 15000L
        /**
         * Length of the whole-route framing animation, in milliseconds.
         */
        private const val WHOLE_ROUTE_ANIMATION_DURATION = 6000L
    }
}
