/*
 * Holds the live state of the speedometer screen and the flow for recording and saving trip logs.
 * In init it subscribes to three ComponentsController streams. Each guide update runs
 * postDisplayData and then speakOverSpeedIfNeed, and only afterwards stores beforeDegree,
 * beforeLocation and beforeCoord, so each update is compared against the previous fix. The caller
 * sets recordingState and currentLocalLogId, then calls startRecordingTime, pauseRecordingTime and
 * stopRecordingTime. saveLog captures a map thumbnail, writes a local summary and uploads the log
 * for members. Every value is published with postValue, so observers receive it later on the main
 * thread.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.common.data.Result
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.components.ComponentsController
import com.sysazo.local.components.logmap.setting.LogMapType
import com.sysazo.local.components.navi.ext.alt
import com.sysazo.local.components.navi.ext.coord
import com.sysazo.local.components.navi.ext.degree
import com.sysazo.local.components.navi.ext.kph
import com.sysazo.local.components.navi.ext.maxSpeedByUnit
import com.sysazo.local.components.navi.ext.validMaxSpeedSafety
import com.sysazo.local.components.navi.ext.validVelocity
import com.sysazo.local.components.navi.ext.velocityByUnit
import com.sysazo.local.data.Coord
import com.sysazo.local.data.Distance
import com.sysazo.local.data.LinkType
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.TrackingMode
import com.sysazo.local.data.TtsMediaType
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.log.LogPostRequestData
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedOverAnnounceSoundType
import com.sysazo.local.data.setting.SpeedOverAnnounceThreshold
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.infra.pref.DebugPref
import com.sysazo.local.mediaplayer.MediaPlayerController
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.data.DegreeDiff
import com.sysazo.local.speedometer.ext.disposeSafety
import com.sysazo.local.speedometer.ui.screen.meter.data.LogSaveStatus
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.AddressUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.LogUseCase
import com.sysazo.local.usecase.MapSettingUseCase
import com.sysazo.local.usecase.NaviSettingUseCase
import com.sysazo.local.usecase.SpeedometerUseCase
import com.sysazo.local.vibrator.VibratorController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * スピードメーター画面 ViewModel
 */
@HiltViewModel
class SpeedometerViewModel @Inject constructor(
    private val speedometerUseCase: SpeedometerUseCase,
    private val mapSettingUseCase: MapSettingUseCase,
    val applicationSettingUseCase: ApplicationSettingUseCase,
    private val naviSettingUseCase: NaviSettingUseCase,
    private val logUseCase: LogUseCase,
    private val accountUseCase: AccountUseCase,
    private val addressUseCase: AddressUseCase,
    private val appUrlsHandler: AppUrlsHandler,
    val debugPref: DebugPref,
    private val componentsController: ComponentsController,
    private val mediaPlayerController: MediaPlayerController,
    private val vibratorController: VibratorController,
) : ViewModel() {

    /**
     * Constants for log saving, log-map throttling, background animation timing and the default
     * map zoom.
     */
    companion object {
        /**
         * saveLog reports FAILED_NOT_ENOUGH when the local log has fewer than this many points,
         * for example when it has one point.
         */
        private const val LOG_MIN_SIZE = 2

        /**
         * フレームの表示時間を計算する基準になる値
         */
        private const val BACKGROUND_ANIMATION_FRAME_DURATION_BASE_VELOCITY: Float =
            1000f / 6f

        /**
         * Minimum gap in milliseconds (60 s) between two log-map region updates in
         * getLogMapIfNeed.
         */
        private const val GET_LOG_MAP_SPAN: Long = 60000L

        /**
         * デフォルトのズームインデックス
         */
        private const val DEFAULT_ZOOM_INDEX = 4.0f
    }

    /**
     * 現在速度
     */
    private val _speed = MutableLiveData<Int>()
    /**
     * Current speed, already converted to the selected speed unit by velocityByUnit.
     */
    val speed: LiveData<Int> = _speed

    /**
     * 角度情報
     */
    private val _degreeDiff = MutableLiveData<DegreeDiff>()
    /**
     * Pairs the previous heading with the current one. On an update from 350 to 10 degrees it
     * holds DegreeDiff(350 to 10).
     */
    val degreeDiff: LiveData<DegreeDiff> = _degreeDiff

    /**
     * 座標情報
     */
    private val _coord = MutableLiveData<Coord>()
    val coord: LiveData<Coord> = _coord

    /**
     * 標高情報
     */
    private val _alt = MutableLiveData<Int>()
    val alt: LiveData<Int> = _alt

    /**
     * 平均速度
     */
    private val _averageSpeed = MutableLiveData<Int>()
    val averageSpeed: LiveData<Int> = _averageSpeed

    /**
     * 最高速度
     */
    private val _maxSpeed = MutableLiveData<Int>()
    val maxSpeed: LiveData<Int> = _maxSpeed

    /**
     * 総移動距離
     */
    private val _distance = MutableLiveData<String>()
    /**
     * Already formatted for display in the distance unit that belongs to the current speed unit.
     */
    val distance: LiveData<String> = _distance

    /**
     * 受信衛星数
     */
    private val _satelliteCount = MutableLiveData<Int>()
    val satelliteCount: LiveData<Int> = _satelliteCount

    /**
     * 総衛星数
     */
    private val _satelliteTotalCount = MutableLiveData<Int>()
    val satelliteTotalCount: LiveData<Int> = _satelliteTotalCount

    /**
     * GPS精度
     */
    private val _accuracy = MutableLiveData<Int>()
    val accuracy: LiveData<Int> = _accuracy

    /**
     * 制限速度
     */
    private val _speedLimit = MutableLiveData<Int>()
    val speedLimit: LiveData<Int> = _speedLimit

    /**
     * 速度超過
     */
    private val _isOverSpeed = MutableLiveData<Boolean>()
    val isOverSpeed: LiveData<Boolean> = _isOverSpeed

    /**
     * 車載器使用有無
     */
    private val _isUseCradle = MutableLiveData<Boolean>()
    val isUseCradle: LiveData<Boolean> = _isUseCradle

    /**
     * 加速度
     */
    private val _acceleration = MutableLiveData<Float>()
    val acceleration: LiveData<Float> = _acceleration

    /**
     * 背景アニメーション速度係数
     */
    private val _backgroundAnimationCoefficient = MutableLiveData<Float>()
    val backgroundAnimationCoefficient: LiveData<Float> = _backgroundAnimationCoefficient

    /**
     * 記録情報：速度最大
     */
    private val _recordingMaxSpeed = MutableLiveData<Int?>()
    /**
     * Null hides the recording panel. startRecordingTime posts 0 to show it, and stopRecordingTime
     * posts null to hide it again.
     */
    val recordingMaxSpeed: MutableLiveData<Int?> = _recordingMaxSpeed

    /**
     * 記録情報：平均速度
     */
    private val _recordingAverageSpeed = MutableLiveData<Int?>()
    val recordingAverageSpeed: MutableLiveData<Int?> = _recordingAverageSpeed

    /**
     * 記録情報：総移動距離
     */
    private val _recordingDistance = MutableLiveData<String?>()
    val recordingDistance: MutableLiveData<String?> = _recordingDistance

    /**
     * テーマカラー
     */
    private val _themeColor = MutableLiveData(
        applicationSettingUseCase.themeColor,
    )

    /**
     * テーマカラー
     */
    val themeColor: LiveData<ThemeColor> = _themeColor

    /**
     * 速度単位
     */
    private val _speedUnit = MutableLiveData(applicationSettingUseCase.speedUnit)
    /**
     * Starts from the stored setting and changes only in applySetting. currentSpeedUnit falls back
     * to KPH while this holds no value.
     */
    val speedUnit: LiveData<SpeedUnit> = _speedUnit

    /**
     * メーターゲージの表示種別
     */
    private val _gaugeType = MutableLiveData(applicationSettingUseCase.meterGaugeType)
    val gaugeType: LiveData<GaugeType> = _gaugeType

    /**
     * 制限速度表示
     */
    private val _isSpeedLimitVisible = MutableLiveData(naviSettingUseCase.isSpeedLimitView)
    val isSpeedLimitVisible: LiveData<Boolean> = _isSpeedLimitVisible

    /**
     * 自車アイコン種別
     */
    private val _trackingMode = MutableLiveData(mapSettingUseCase.trackingMode)
    val trackingMode: LiveData<TrackingMode> = _trackingMode

    /**
     * 地図の向き
     */
    private val _mapDirection = MutableLiveData(0f)
    val mapDirection: LiveData<Float> = _mapDirection

    /**
     * 地図のフォーカス追従
     */
    private val _isFollowMap = MutableLiveData(true)
    val isFollowMap: LiveData<Boolean> = _isFollowMap

    /**
     * 地図の著作権表示
     */
    private val _copyright = MutableLiveData(
        componentsController.mapCopyright() ?: MapCopyright(),
    )
    val copyright: LiveData<MapCopyright> = _copyright

    /**
     * 地図の拡大表示有無
     */
    private val _isMapExpand = MutableLiveData(false)
    val isMapExpand: LiveData<Boolean> = _isMapExpand

    /**
     * HUDモード
     */
    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * 広告の表示有無
     */
    private val _isShowAd = MutableLiveData(!accountUseCase.isMember)
    /**
     * Membership is read once, when the ViewModel is built. A later login or logout changes
     * nothing here.
     */
    val isShowAd: LiveData<Boolean> = _isShowAd

    /**
     * 制限速度の枠に二列表示するメンバー登録ヘルプの表示有無
     */
    private val _isShowSpeedLimitMemberInvite = MutableLiveData(!accountUseCase.isMember)
    val isShowSpeedLimitMemberInvite: LiveData<Boolean> = _isShowSpeedLimitMemberInvite

    /**
     * ルート誘導中表示有無
     */
    private val _isFollowRoadNavigationActive = MutableLiveData(false)
    /**
     * True while the latest guide update carried non-null guidance info.
     */
    val isFollowRoadNavigationActive: LiveData<Boolean> = _isFollowRoadNavigationActive

    /**
     * This and the next dialog flags change only through their setIsShow… setters. The screen
     * shows or hides each dialog from these flags.
     */
    private val _isShowSavedLogErrorByNetworkDialog = MutableLiveData(false)
    val isShowSavedLogErrorByNetworkDialog: LiveData<Boolean> = _isShowSavedLogErrorByNetworkDialog

    private val _isShowSavedLogErrorByNotEnoughDialog = MutableLiveData(false)
    val isShowSavedLogErrorByNotEnoughDialog: LiveData<Boolean> = _isShowSavedLogErrorByNotEnoughDialog

    private val _isShowSavedLogErrorDialog = MutableLiveData(false)
    val isShowSavedLogErrorDialog: LiveData<Boolean> = _isShowSavedLogErrorDialog

    private val _isShowForcePauseRecordingDialog = MutableLiveData(false)
    val isShowForcePauseRecordingDialog: LiveData<Boolean> = _isShowForcePauseRecordingDialog

    private val _isShowDeleteOldestLogDialog = MutableLiveData(false)
    val isShowDeleteOldestLogDialog: LiveData<Boolean> = _isShowDeleteOldestLogDialog

    /**
     * ログマップをオートフォーカスさせるか
     */
    private var isFollowLogMap: Boolean = false

    /**
     * Last coordinate taken while recording. Recording distance is measured from it. Pause and
     * stop set it to null, so the first fix after a resume adds no distance.
     */
    private var beforeCoord: Coord? = null

    /**
     * Heading of the previous fix. postDisplayData pairs it with the new heading before the init
     * handler replaces it.
     */
    private var beforeDegree: Int = 0

    private val compositeDisposable = CompositeDisposable()

    /**
     * Time of the last log-map region update. Resetting it to 0 lets the next call to
     * getLogMapIfNeed pass the throttle at once.
     */
    private var lastGetLogMapTime = 0L

    /**
     * Previous fix. postDisplayData passes it to validVelocity to update the average and maximum
     * speeds.
     */
    private var beforeLocation: LibraPositionData? = null

    /**
     * Time when the speed first went over the announce threshold. Zero means no over-speed period
     * is being timed.
     */
    private var overSpeedTime: Long = 0L

    /**
     * Set once an over-speed warning has played. No new warning plays until it is reset.
     */
    private var isOverSpeedCautioned: Boolean = false

    /**
     * Local log that recording writes to. Saving, deleting, thumbnail capture and log-map updates
     * return early, or report failure, while it is null.
     */
    var currentLocalLogId: Int? = null

    /**
     * Set from outside this class. It decides whether guide updates change the recording values,
     * freeze them (PAUSING) or leave them alone.
     */
    var recordingState: RecordingState = RecordingState.NOT_RECORDING

    /**
     * Cached copy of the announce sound setting. applySetting compares it with the stored setting
     * to notice a change.
     */
    private var speedOverSoundType: SpeedOverAnnounceSoundType =
        naviSettingUseCase.speedOverAnnounceSoundType

    /**
     * All subscriptions go into compositeDisposable, which onCleared disposes. Errors are ignored,
     * and non-Success results are dropped.
     */
    init {
        // 現在位置通知
        compositeDisposable.addAll(
            componentsController.updateGuideObservable.subscribeBy(
                onError = {},
                onNext = { result ->
                    if (result is Result.Success) {
                        // The pair carries the guidance info (may be null) first and the position
                        // second.
                        val currentLocation = result.data.second
                        // Runs before beforeDegree and beforeLocation are overwritten below, so
                        // the deltas compare the new fix with the previous one.
                        postDisplayData(
                            positionData = currentLocation,
                            guidanceInfo = result.data.first,
                        )
                        speakOverSpeedIfNeed(
                            positionData = currentLocation,
                            libraGuidanceInfo = result.data.first,
                        )
                        // Moves the map to the new location and refreshes the route marker from
                        // the same guidance info.
                        componentsController.changeLocation(currentLocation)
                        componentsController.updateRouteMarker(result.data.first)

                        // 距離を算出する為、一時保存
                        if (recordingState == RecordingState.RECORDING) {
                            // Updated only while recording, so recording distance comes only from
                            // recorded fixes.
                            beforeCoord = currentLocation.coord()
                        }
                        beforeDegree = currentLocation.degree()
                        beforeLocation = currentLocation
                        // Runs after the location is stored. It may move the log map, at most once
                        // per GET_LOG_MAP_SPAN.
                        getLogMapIfNeed()
                        _isFollowRoadNavigationActive.postValue(result.data.first != null)
                    }
                },
            ),

            // 地図位置
            componentsController.changeMapPositionObservable.subscribeBy(
                onError = {},
                onNext = {
                    if (it is Result.Success) {
                        _mapDirection.postValue(it.data.speed)
                        // When the controller returns null, the previous follow state stays.
                        componentsController.isFollowMap()?.let { isFollowMap ->
                            _isFollowMap.postValue(isFollowMap)
                        }
                    }
                },
            ),

            // 地図の著作権
            componentsController.changeMapCopyrightObservable.subscribeBy(
                onError = {},
                onNext = {
                    if (it is Result.Success) {
                        _copyright.postValue(it.data)
                    }
                },
            ),
        )
    }

    /**
     * Gets the thumbnail by drawing the recorded route on the log map, fitting the view to every
     * point, waiting 500 ms and taking a snapshot. Following is turned off during the capture, so
     * getLogMapIfNeed cannot move the map. With no current log, onFinished receives null at once.
     */
    private fun captureThumbnail(onFinished: (Bitmap?) -> Unit) {
        val localLogId = currentLocalLogId ?: run {
            onFinished(null)
            return
        }
        setIsFollowLogMap(isFollow = false)
        viewModelScope.launch {
            val localLogPoints = logUseCase.selectLogPoint(localLogId = localLogId)
            val locations = localLogPoints.map { localLogPoint ->
                localLogPoint.toLogLocation()
            }
            val feature = componentsController.createLogDetailRouteFeature(initialLocationList = locations)
            componentsController.addRouteLogMap(route = feature)

            // バウンディングボックス設定
            val logCoords = localLogPoints.map { it.location() }
            // Fits the log map to the bounding box of all logged points, with north up.
            componentsController.setRegionLogMap(
                locations = logCoords,
                direction = 0f,
            )
            // Gives the log map time to draw the route and the new region before the snapshot is
            // taken.
            delay(500L)
            // Removes the route and turns following back on only after the bitmap arrives.
            // setIsFollowLogMap also resets the throttle.
            componentsController.snapshotLogMap { bitmap ->
                componentsController.removeRouteLogMap(feature)
                setIsFollowLogMap(isFollow = true)
                onFinished(bitmap)
            }
        }
    }

    /**
     * 速度単位を取得する
     */
    private fun currentSpeedUnit(): SpeedUnit {
        return _speedUnit.value ?: SpeedUnit.KPH
    }

    /**
     * 必要であればログマップを取得する
     */
    private fun getLogMapIfNeed() {
        // The log map is moved only while recording, while following is on and while a log id
        // exists.
        if (recordingState != RecordingState.RECORDING) {
            return
        }
        if (!isFollowLogMap) {
            return
        }

        val localLogId = currentLocalLogId ?: return
        val currentTime = Date().time
        // Skips the update within 60 s of the last one. For example, with the last update at
        // 100000 and now at 150000 the gap is 50000, which is within the span. abs also covers a
        // clock that moved backwards.
        if (abs(currentTime - lastGetLogMapTime) <= GET_LOG_MAP_SPAN) {
            return
        }

        viewModelScope.launch {
            val localLogPoints = logUseCase.selectLogPoint(localLogId = localLogId)
            if (localLogPoints.isEmpty()) {
                // With no stored points there is nothing to fit the map to.
                return@launch
            }

            // バウンディングボックス設定
            val logCoords = localLogPoints.map { it.location() }
            componentsController.setRegionLogMap(
                locations = logCoords,
                direction = 0f,
            )
        }
        // The timestamp is set when the coroutine is launched, not when it finishes, so a slow
        // query cannot cause a second launch inside the span.
        lastGetLogMapTime = currentTime
    }

    /**
     * Turns one position fix and its optional guidance info into every display value. It also
     * updates the running trip statistics and, depending on recordingState, the recording
     * statistics.
     */
    private fun postDisplayData(positionData: LibraPositionData, guidanceInfo: LibraGuidanceInfo?) {
        _speed.postValue(positionData.velocityByUnit(unit = currentSpeedUnit()))
        _degreeDiff.postValue(
            DegreeDiff(beforeDegree to positionData.degree()),
        )
        _coord.postValue(positionData.coord())
        _alt.postValue(positionData.alt())
        // Satellite data comes from the raw GPS data of the positioning result. Any missing link
        // in the chain gives null.
        val satelliteList = positionData.getPositioningResult()?.getOrgGpsData()?.getSatellites()
        // When the satellite list exists, this count is replaced below by the number of satellites
        // used in the fix, and the list size becomes the total. Without a list the count is 0 and
        // the total is left unchanged.
        _satelliteCount.postValue(satelliteList?.size ?: 0)
        if (satelliteList != null) {
            _satelliteTotalCount.postValue(satelliteList.size)
            _satelliteCount.postValue(satelliteList.filter { it.used }.size)
        }
        // Accuracy is rounded to an integer and is 0 when no GPS data is present.
        _accuracy.postValue(
            positionData.getPositioningResult()?.getOrgGpsData()?.getAccuracy()?.roundToInt() ?: 0,
        )
        // Without guidance info the speed limit shown is 0.
        val speedLimit = guidanceInfo?.maxSpeedByUnit(
            roadType = positionData.getRoadType(),
            unit = currentSpeedUnit(),
            carType = naviSettingUseCase.carType,
        ) ?: 0
        _speedLimit.postValue(speedLimit)
        // Uses speedOverThreshold, which is a separate setting from the announce threshold used in
        // speakOverSpeedIfNeed. Without guidance info this is always false.
        val isOverSpeed = guidanceInfo?.let {
            val routeSpeed = guidanceInfo.validMaxSpeedSafety(
                roadType = positionData.getRoadType(),
                settingCarType = naviSettingUseCase.carType,
            )
            positionData.kph() > naviSettingUseCase.speedOverThreshold.borderVelocityKph(
                maxVelocityKph = routeSpeed,
                speedUnit = _speedUnit.value ?: SpeedUnit.KPH,
            )
        } ?: false
        _isOverSpeed.postValue(isOverSpeed)
        // Float.MAX_VALUE means no acceleration value is available, and it is shown as 0.
        val acceleration = positionData.getPositioningData().getAccelerationFront()
            .takeIf { it != Float.MAX_VALUE } ?: 0f
        _acceleration.postValue(acceleration)
        _isUseCradle.postValue(positionData.getPositioningData().getIsUseCradle())

        // 背景アニメーション速度
        _backgroundAnimationCoefficient.postValue((BACKGROUND_ANIMATION_FRAME_DURATION_BASE_VELOCITY / positionData.getVelocity()))

        // Null on the first fix, when beforeLocation is not set yet, or whenever validVelocity
        // returns null. In that case the average and maximum speeds are not updated.
        val elapsedTimeSec = beforeLocation?.let { positionData.validVelocity(diffPositionData = it) }
        if (elapsedTimeSec != null) {
            _averageSpeed.postValue(
                Velocity(speedometerUseCase.updateAverageVelocity(elapsedTimeSec).roundToLong())
                    .velocityByUnit(unit = currentSpeedUnit()),
            )
            _maxSpeed.postValue(
                Velocity(speedometerUseCase.updateMaxVelocity(elapsedTimeSec))
                    .velocityByUnit(unit = currentSpeedUnit()),
            )
        }

        // 走行距離は点と点で算出する
        val lastCoord = this.coord.value
        if (lastCoord != null) {
            val currentCoord = positionData.coord()
            // The step is truncated to whole meters. For example, 12.9 m adds 12 to the trip total
            // returned by updateTripDistance.
            val distance = lastCoord.distanceTo(currentCoord).toInt()
            _distance.postValue(
                Distance(speedometerUseCase.updateTripDistance(meter = distance))
                    .displayDistanceByUnit(
                        unit = currentSpeedUnit().distanceUnit,
                    ),
            )
        }

        when (recordingState) {
            // While recording, the recording average, maximum and distance accumulate in parallel
            // with the trip values.
            RecordingState.RECORDING -> {
                if (elapsedTimeSec != null) {
                    _recordingAverageSpeed.postValue(
                        Velocity(
                            speedometerUseCase.updateRecordingAverageVelocity(elapsedTimeSec)
                                .roundToLong(),
                        ).velocityByUnit(
                            unit = currentSpeedUnit(),
                        ),
                    )
                    _recordingMaxSpeed.postValue(
                        Velocity(speedometerUseCase.updateRecordingMaxVelocity(elapsedTimeSec))
                            .velocityByUnit(
                                unit = currentSpeedUnit(),
                            ),
                    )
                }

                // Adds nothing while beforeCoord is null, which happens at the start, after a
                // pause or after a stop.
                beforeCoord?.let {
                    val distance = it.distanceTo(positionData.coord()).toInt()
                    _recordingDistance.postValue(
                        Distance(
                            speedometerUseCase.updateRecordingTripDistance(
                                meter = distance,
                            ),
                        ).displayDistanceByUnit(
                            unit = currentSpeedUnit().distanceUnit,
                        ),
                    )
                }
            }

            // While paused, the stored recording totals are posted again unchanged, so they stay
            // frozen but follow any change of the speed unit.
            RecordingState.PAUSING -> {
                _recordingAverageSpeed.postValue(
                    Velocity(speedometerUseCase.getRecordingAverageVelocity().roundToLong())
                        .velocityByUnit(
                            unit = currentSpeedUnit(),
                        ),
                )
                _recordingMaxSpeed.postValue(
                    Velocity(speedometerUseCase.getRecordingMaxVelocity()).velocityByUnit(
                        unit = currentSpeedUnit(),
                    ),
                )
                _recordingDistance.postValue(
                    Distance(speedometerUseCase.getRecordingTripDistance()).displayDistanceByUnit(
                        unit = currentSpeedUnit().distanceUnit,
                    ),
                )
            }

            else -> Unit
        }
    }

    /**
     * Uploads the thumbnail for an uploaded log. A null result, or one that is not successful, is
     * reported as FAILED.
     */
    private fun saveThumbnail(logId: String, thumbnail: Bitmap, onFinished: (LogSaveStatus) -> Unit) {
        viewModelScope.launch {
            val result = logUseCase.postLogThumbnail(logId = logId, thumbnail = thumbnail)
            val status = if (result?.isSuccess() == true) {
                LogSaveStatus.SUCCESS
            } else {
                LogSaveStatus.FAILED
            }
            onFinished(status)
        }
    }

    /**
     * 記録関連の情報表示を切り替え
     *
     * @param isVisible 表示有無
     */
    private fun setRecordingInfoVisible(isVisible: Boolean) {
        // Showing starts at zero values. Hiding posts null, which clears all three recording
        // displays.
        if (isVisible) {
            _recordingAverageSpeed.postValue(0)
            _recordingMaxSpeed.postValue(0)
            _recordingDistance.postValue(Distance(0).displayDistanceByUnit())
        } else {
            _recordingAverageSpeed.postValue(null)
            _recordingMaxSpeed.postValue(null)
            _recordingDistance.postValue(null)
        }
    }

    /**
     * 必要であれば速度超過の読み上げを行う。
     */
    private fun speakOverSpeedIfNeed(
        positionData: LibraPositionData,
        libraGuidanceInfo: LibraGuidanceInfo?,
    ) {
        // 超過通知オフの場合はアラームを停止します
        if (naviSettingUseCase.speedOverAnnounceThreshold == SpeedOverAnnounceThreshold.OFF) {
            // Turning the setting off clears the timer and the latch and stops playback that is
            // still running.
            isOverSpeedCautioned = false
            overSpeedTime = 0L
            mediaPlayerController.stop()
            return
        }

        // 特定のリンク種別では速度超過判定を行わない
        val linkType = LinkType.findById(positionData.getPositioningData().getLinkType2())
        // On these link types no over-speed check is made, and any warning in progress is stopped
        // and reset.
        if (linkType == LinkType.CONNECTING || linkType == LinkType.TUNNEL ||
            linkType == LinkType.RAMP || linkType == LinkType.SIDE
        ) {
            isOverSpeedCautioned = false
            overSpeedTime = 0L
            mediaPlayerController.stop()
            return
        }

        // The limit and threshold are in km/h and are compared with kph(). The selected unit is
        // passed only into borderVelocityKph.
        val speedLimit = libraGuidanceInfo.validMaxSpeedSafety(
            roadType = positionData.getRoadType(),
            settingCarType = naviSettingUseCase.carType,
        )
        val threshold = naviSettingUseCase.speedOverAnnounceThreshold
            .borderVelocityKph(
                maxVelocityKph = speedLimit,
                speedUnit = _speedUnit.value ?: SpeedUnit.KPH,
            )
        val currentSpeed: Int = positionData.kph()
        if (currentSpeed > threshold) {
            if (!isOverSpeedCautioned) {
                if (overSpeedTime <= 0L) {
                    overSpeedTime = Date().time
                } else if (Date().time - overSpeedTime >= 1000L) {
                    // The alarm sound plays when ALARM is chosen, and also for any app language
                    // other than Japanese. The spoken message plays only for UTTERANCE in
                    // Japanese.
                    if (speedOverSoundType == SpeedOverAnnounceSoundType.ALARM ||
                        applicationSettingUseCase.appLanguage != AppLanguage.JA
                    ) {
                        mediaPlayerController.start(R.raw.kingkong)
                    } else if (speedOverSoundType == SpeedOverAnnounceSoundType.UTTERANCE) {
                        componentsController.playMessage(
                            messageResId = R.string.speed_enforcement_tts_message,
                            mediaType = TtsMediaType.VELOCITY_CAUTION,
                        )
                    }
                    // Vibration follows its own setting, independently of which sound played.
                    if (naviSettingUseCase.isVibration) {
                        vibratorController.vibrate()
                    }
                    isOverSpeedCautioned = true
                }
            }
        } else if (currentSpeed > speedLimit) {
            when (speedOverSoundType) {
                SpeedOverAnnounceSoundType.ALARM -> {
                    // アラームの場合は速度制限以下になった場合に停止
                    isOverSpeedCautioned = false
                    overSpeedTime = 0L
                    mediaPlayerController.stop()
                }

                else -> {
                    // 音声の場合は終了するまで継続
                }
            }
        } else {
            // At or below the limit, the latch and timer are cleared, so a new over-speed period
            // starts again from zero.
            isOverSpeedCautioned = false
            overSpeedTime = 0L
            mediaPlayerController.stop()
        }
    }

    /**
     * 地図を表示する
     *
     * @param viewGroup マップを表示する領域
     */
    fun addMapView(viewGroup: ViewGroup) {
        componentsController.addMapView(mapViewGroup = viewGroup)
    }

    /**
     * 設定の切替を反映する。
     */
    fun applySetting() {
        // Reads the settings again after they may have changed. The speed unit takes effect in the
        // next call to postDisplayData.
        _themeColor.postValue(applicationSettingUseCase.themeColor)
        _speedUnit.postValue(applicationSettingUseCase.speedUnit)
        _gaugeType.postValue(applicationSettingUseCase.meterGaugeType)
        _isSpeedLimitVisible.postValue(naviSettingUseCase.isSpeedLimitView)

        // 制限速度の音声の種別が変更された場合、再生を停止する
        val latestSpeedOverSoundType = naviSettingUseCase.speedOverAnnounceSoundType
        // A different sound type clears the latch and stops playback, so a warning of the new type
        // can fire during the current over-speed period.
        if (speedOverSoundType != latestSpeedOverSoundType) {
            speedOverSoundType = latestSpeedOverSoundType
            isOverSpeedCautioned = false
            overSpeedTime = 0L
            mediaPlayerController.stop()
        }
    }

    /**
     * 自車アイコンの表示設定を切り替え
     */
    fun changeMapTrackingMode() {
        // toggleTrackingMode returns the new mode, and that mode is what gets posted.
        _trackingMode.postValue(mapSettingUseCase.toggleTrackingMode())
    }

    /**
     * Reports false at once when there is no current log. Otherwise it reports true once
     * deleteLocalLog has returned.
     */
    fun deleteRecordingLog(onFinished: (isSuccess: Boolean) -> Unit) {
        val localLogId = currentLocalLogId ?: run {
            onFinished(false)
            return
        }
        viewModelScope.launch {
            logUseCase.deleteLocalLog(localLogId = localLogId)
            onFinished(true)
        }
    }

    /**
     * Attaches the log map in playback mode. captureThumbnail and getLogMapIfNeed later act on
     * this map.
     */
    fun initCaptureMapView(viewGroup: ViewGroup) {
        componentsController.addLogMapView(mapViewGroup = viewGroup)
        componentsController.setLogMapType(logMapType = LogMapType.LOG_PLAYBACK)
    }

    /**
     * スキンを変更する
     *
     * @param skinIndex 変更後のスキンのインデックス
     */
    fun onChangedSkinIndex(skinIndex: Int) {
        // Picking the current skin again neither saves anything nor logs an analytics event.
        if (applicationSettingUseCase.skinIndex == skinIndex) {
            return
        }
        applicationSettingUseCase.saveSkinIndex(skinIndex)
        // Maps indices 0 to 2 to analytics labels. Any other index is logged with an empty label.
        val skinName = when (skinIndex) {
            0 -> "デフォルト"
            1 -> "シンプル"
            2 -> "ビッグ"

            else -> ""
        }
        FirebaseAnalyticsUtils.logEvent("スキン変更", skinName)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing stops the controller streams from calling into this ViewModel after it is
        // cleared. Playback is stopped as well.
        compositeDisposable.disposeSafety()
        mediaPlayerController.stop()
    }

    fun onClickWebViewLink(
        contentsFixedUrls: ContentsFixedUrls,
        params: Map<String, String>? = null,
        onCreatedEncodedUrl: (String) -> Unit,
    ) {
        // URLEncoder percent-encodes the whole built URL in form style, so "a b/c" becomes
        // "a+b%2Fc". If encoding throws, the callback is not called.
        try {
            val encodedUrl = URLEncoder.encode(
                contentsFixedUrls.build(appUrlsHandler.urls, params),
                StandardCharsets.UTF_8.toString(),
            )
            onCreatedEncodedUrl(encodedUrl)
        } catch (throwable: UnsupportedEncodingException) {
            // 処理なし
        }
    }

    /**
     * 記録時間を一時停止する
     */
    fun pauseRecordingTime() {
        // Clearing beforeCoord drops the distance across the pause. Resetting the throttle lets
        // the log map update on the first fix after a resume.
        beforeCoord = null
        lastGetLogMapTime = 0L
    }

    /**
     * Centers on the current location, then sets zoom index 4.0 without animation.
     */
    fun restoreMapCondition() {
        showCurrentLocation()
        componentsController.setZoomIndex(newZoomIndex = DEFAULT_ZOOM_INDEX, isAnimation = false)
    }

    /**
     * 記録時間を再開する
     */
    fun resumeRecordingTime() {
    }

    /**
     * ログを保存する。
     *
     * @param onFinished 完了時に呼び出す
     */
    fun saveLog(onFinished: (LogSaveStatus) -> Unit) {
        // With no current log, saving fails at once and no thumbnail is captured.
        val localLogId = currentLocalLogId ?: run {
            onFinished(LogSaveStatus.FAILED)
            return
        }

        // The thumbnail is captured first. The points are then read again and checked against
        // LOG_MIN_SIZE, so a short log is rejected only after the capture.
        captureThumbnail { thumbnail ->
            viewModelScope.launch {
                val localSummary = logUseCase.selectLogPoint(localLogId = localLogId)
                if (localSummary.size < LOG_MIN_SIZE) {
                    onFinished(LogSaveStatus.FAILED_NOT_ENOUGH)
                    return@launch
                }

                // Start and end addresses are looked up from the first and last logged points.
                val startAddress =
                    localSummary.firstOrNull()?.location()?.let { startLocation ->
                        addressUseCase.getAddress(location = startLocation)
                    }
                val endAddress = localSummary.lastOrNull()?.location()?.let { endLocation ->
                    addressUseCase.getAddress(location = endLocation)
                }

                // A local summary is written only when a thumbnail was captured.
                if (thumbnail != null) {
                    logUseCase.insertLogSummary(
                        localLogId = localLogId,
                        thumbnail = thumbnail,
                        fromAddress = startAddress,
                        toAddress = endAddress,
                    )
                }

                // ゲスト時は、サムネイルで終了する
                if (!accountUseCase.isMember) {
                    onFinished(LogSaveStatus.SUCCESS)
                    return@launch
                }

                // Member はアップロードする
                val result = logUseCase.postLog(
                    arrayOf(LogPostRequestData(localLogId = localLogId)),
                )
                // A missing result, or a result without a log id, counts as a network failure.
                val logId = result?.firstOrNull()?.logId
                if (logId != null) {
                    // With a thumbnail, the final status comes from the thumbnail upload. Without
                    // one, the uploaded log alone counts as success.
                    if (thumbnail != null) {
                        saveThumbnail(logId = logId, thumbnail = thumbnail, onFinished = onFinished)
                    } else {
                        onFinished(LogSaveStatus.SUCCESS)
                    }
                } else {
                    onFinished(LogSaveStatus.FAILED_NETWORK)
                }
            }
        }
    }

    /**
     * ログマップのフォーカス追従設定
     *
     * @param isFollow true:フォーカス追従
     */
    fun setIsFollowLogMap(isFollow: Boolean) {
        // Resetting the timestamp makes the next guide update move the log map at once, instead of
        // waiting up to 60 s.
        isFollowLogMap = isFollow
        lastGetLogMapTime = 0L
    }

    fun setIsMapExpanded(isExpanded: Boolean) {
        _isMapExpand.postValue(isExpanded)
        // Every change of the expanded state is also logged as a screen analytics event.
        FirebaseAnalyticsUtils.logEvent(
            screenName = "スピードメーター画面",
            event = if (isExpanded) "地図拡大" else "地図縮小",
        )
    }

    fun setIsShowDeleteOldestLogDialog(isShow: Boolean) {
        _isShowDeleteOldestLogDialog.postValue(isShow)
    }

    fun setIsShowForcePauseRecordingDialog(isShow: Boolean) {
        _isShowForcePauseRecordingDialog.postValue(isShow)
    }

    fun setIsShowSavedLogErrorByNetworkDialog(isShow: Boolean) {
        _isShowSavedLogErrorByNetworkDialog.postValue(isShow)
    }

    fun setIsShowSavedLogErrorByNotEnoughDialog(isShow: Boolean) {
        _isShowSavedLogErrorByNotEnoughDialog.postValue(isShow)
    }

    fun setIsShowSavedLogErrorDialog(isShow: Boolean) {
        _isShowSavedLogErrorDialog.postValue(isShow)
    }

    /**
     * Asks the map settings to center on the current location, without animation by default.
     */
    fun showCurrentLocation(isAnimation: Boolean = false) {
        mapSettingUseCase.showCurrentLocation(isAnimation = isAnimation)
    }

    /**
     * 記録時間をスタートする
     */
    fun startRecordingTime() {
        // Clears the use case totals before zero values are posted, so the first fix after this
        // starts from zero.
        speedometerUseCase.clearRecordingInfo()
        setRecordingInfoVisible(true)
    }

    /**
     * 記録時間を停止する
     */
    fun stopRecordingTime() {
        // Clears beforeCoord, hides the recording panel and clears the totals, so the next start
        // begins fresh.
        beforeCoord = null
        setRecordingInfoVisible(false)
        speedometerUseCase.clearRecordingInfo()
    }
}
