/*
 * ViewModel for the root speedometer screen. It exposes LiveData for recording state, elapsed
 * recording time, weather forecast, the current page and a set of dialog and permission flags.
 * Construction starts the account fetch and the popup checks, subscribes to map-initialization and
 * position updates, and begins periodic weather polling. While the state is RECORDING, each
 * position update may save a log point and extends the swept path line. changeRecordingState
 * drives the state and the one-second timer, and onCleared tears down the subscriptions and
 * handler callbacks.
 */
package com.sysazo.local.speedometer.activity.root

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.analytics.data.FirebaseAnalyticsUserProperty
import com.sysazo.local.common.data.Result
import com.sysazo.local.common.ext.between
import com.sysazo.local.components.ComponentsController
import com.sysazo.local.components.navi.ext.coord
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.openingpanel.OpeningPanel
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.infra.database.logpoint.LogPointEntity
import com.sysazo.local.infra.net.RequestHeader
import com.sysazo.local.infra.pref.DebugPref
import com.sysazo.local.speedometer.BuildConfig
import com.sysazo.local.speedometer.activity.root.navigation.Destination
import com.sysazo.local.speedometer.ext.disposeSafety
import com.sysazo.local.usecase.AccountUseCase
import com.sysazo.local.usecase.ApplicationSettingUseCase
import com.sysazo.local.usecase.LogUseCase
import com.sysazo.local.usecase.NaviSettingUseCase
import com.sysazo.local.usecase.WeatherUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.time.temporal.ChronoUnit
import java.util.Date
import javax.inject.Inject

import dagger.hilt.android.lifecycle.HiltViewModel

/**
 * Hilt builds this with the use cases and controller below. accountUseCase is public, so other
 * code can read account state directly.
 */
@HiltViewModel
class RootViewModel @Inject constructor(private val componentsController: ComponentsController,
                    private val logUseCase: LogUseCase,
                    private val weatherUseCase: WeatherUseCase,
                    val accountUseCase: AccountUseCase,
                    private val applicationSettingUseCase: ApplicationSettingUseCase,
                    private val navigationSettingUseCase: NaviSettingUseCase,
                    private val debugPref: DebugPref
) : ViewModel() {

    /**
     * Read from settings on every access. init shows the version-up popup only when this is at
     * least 2, so a launch where the count is 1 never shows it.
     */
    val bootCount: Int
        get() = applicationSettingUseCase.bootCount

    /**
     * Hilt fills this by field injection after the constructor has run, so code in init must not
     * read it.
     */
    @Inject
    lateinit var requestHeader: RequestHeader

    /**
     * Changed only by changeRecordingState and by the resume-recording restore, which sets
     * PAUSING.
     */
    private val _recordingState = MutableLiveData(RecordingState.NOT_RECORDING)
    val recordingState: LiveData<RecordingState> = _recordingState

    /**
     * null means no log is open, and saveLogPointIfNeed then saves nothing.
     */
    private val _currentLocalLogId = MutableLiveData<Int?>(null)
    val currentLocalLogId: LiveData<Int?> = _currentLocalLogId

    /**
     * Latest weather result, copied into every saved log point. It stays null until the first
     * weather fetch posts.
     */
    private val _forecast = MutableLiveData<Forecast?>(null)
    val forecast: LiveData<Forecast?> = _forecast

    private val _currentPageDestination = MutableLiveData(Destination.SPEEDOMETER)
    val currentPageDestination: LiveData<Destination> = _currentPageDestination

    private val _isShowResumeRecordingDialog = MutableLiveData(false)
    val isShowResumeRecordingDialog: LiveData<Boolean> = _isShowResumeRecordingDialog

    private val _isShowBecameNonMember = MutableLiveData(false)
    val isShowBecameNonMember: LiveData<Boolean> = _isShowBecameNonMember

    /**
     * Seeded from the stored setting. setHudMode changes only this LiveData and does not persist
     * it.
     */
    private val _isHudMode = MutableLiveData(applicationSettingUseCase.isHudMode)
    val isHudMode: LiveData<Boolean> = _isHudMode

    /**
     * Created with no initial value, so it reads null until a panel is posted.
     */
    private val _openingPanel = MutableLiveData<OpeningPanel?>()
    val openingPanel: LiveData<OpeningPanel?> = _openingPanel

    private val _isShowVersionUpPopup = MutableLiveData(false)
    val isShowVersionUpPopup: LiveData<Boolean> = _isShowVersionUpPopup

    private val _isShowPromoteReviewDialog = MutableLiveData(false)
    val isShowPromoteReviewDialog: LiveData<Boolean> = _isShowPromoteReviewDialog

    /**
     * Seeded from the stored setting and kept in step with it by saveShowLocationPermission.
     */
    private val _isShowLocationPermission = MutableLiveData(applicationSettingUseCase.isShowLocationPermission)
    val isShowLocationPermission: LiveData<Boolean> = _isShowLocationPermission

    private val _isResetLocationPermissionFlag = MutableLiveData(false)
    val isResetLocationPermissionFlag: LiveData<Boolean> = _isResetLocationPermissionFlag

    private val _isShowNotificationPermission = MutableLiveData(applicationSettingUseCase.isShowNotificationPermission)
    val isShowNotificationPermission: LiveData<Boolean> = _isShowNotificationPermission

    private val _isResetNotificationPermissionFlag = MutableLiveData(false)
    val isResetNotificationPermissionFlag: LiveData<Boolean> = _isResetNotificationPermissionFlag

    /**
     * Baseline for the distance filter in saveLogPointIfNeed. NOT_RECORDING clears it, so the
     * first fix of the next recording is always saved.
     */
    private var previousSavedLocation: NTGeoLocation? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Elapsed recording seconds. recordingTimer increments it, and showResumeRecodingDialogIfNeed
     * restores it from the last unsaved point.
     */
    private val _recordingTimeSecond = MutableLiveData(0L)
    val recordingTimeSecond: LiveData<Long> = _recordingTimeSecond

    /**
     * Both handlers use the main looper, so their runnables run on the main thread.
     */
    private val recordingTimerHandler: Handler = Handler(Looper.getMainLooper())

    private val weatherHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Self-rescheduling tick: with a 1000 ms span it adds 1 each second until removeCallbacks runs
     * on pause, stop or onCleared.
     */
    private val recordingTimer = object : Runnable {
        override fun run() {
            val current = (_recordingTimeSecond.value ?: 0L) + 1L
            _recordingTimeSecond.postValue(current)
            recordingTimerHandler.postDelayed(this, RECORDING_TIMER_SPAN)
        }
    }

    /**
     * checkVersionUpPopup must run before checkPromoteReviewDialog. When it shows the popup it
     * stores today as versionPopupShowedDate, which makes the two-week gate in
     * checkPromoteReviewDialog return early.
     */
    init {
        getInitialInfo()
        if (bootCount >= 2) {
            checkVersionUpPopup()
        }
        checkPromoteReviewDialog()
        observeInitializedMap()
        observeUpdateMyLocation()
        startGetWeather()
    }

    /**
     * Three gates must pass: at least 4 months since the last review prompt, at least 2 weeks
     * since the version popup, and at least 3 boots in this version, with periods measured by the
     * between extension. For example, a last prompt 5 months ago, a popup 3 weeks ago and 3 boots
     * post the dialog and store now as the new last prompt date.
     */
    private fun checkPromoteReviewDialog() {
        if (_isShowVersionUpPopup.value == true) return

        val now = Date()
        if (applicationSettingUseCase.lastShowDatePeriodicNativeReview.between(now, ChronoUnit.MONTHS) < 4) {
            return
        }
        if (applicationSettingUseCase.versionPopupShowedDate.between(now, ChronoUnit.WEEKS) < 2) {
            return
        }
        if (applicationSettingUseCase.bootCountInCurrentVersion < 3) {
            return
        }
        _isShowPromoteReviewDialog.postValue(true)
        applicationSettingUseCase.saveLastShowDatePeriodicNativeReview(now)
    }

    /**
     * Shows the popup once per stored id, then saves the id and date so later launches skip it.
     */
    private fun checkVersionUpPopup() {
        if (applicationSettingUseCase.versionUpPopupId != "ver2.0.0_skin") {
            _isShowVersionUpPopup.postValue(true)
            applicationSettingUseCase.saveVersionUpPopupId("ver2.0.0_skin")
            applicationSettingUseCase.saveVersionPopupShowedDate(Date())
        }
    }

    /**
     * Membership is read before and after initial(); only a change from member to non-member
     * raises the dialog. A null initial result skips the opening panel, but the membership
     * comparison still runs.
     */
    private fun getInitialInfo() = viewModelScope.launch {
        val oldMemberState = accountUseCase.isMember
        val initial = accountUseCase.initial()
        initial?.let { showOpeningPanelIfNeed(it.openingPanelList) }
        val newMemberState = accountUseCase.isMember
        if (oldMemberState && !newMemberState) {
            _isShowBecameNonMember.postValue(true)
        }
    }

    /**
     * A successful map initialization triggers the check for an unfinished recording; errors and
     * emitted Error results are ignored.
     */
    private fun observeInitializedMap() {
        compositeDisposable += componentsController.initializedMapObservable.subscribeBy(onError = {}, onNext = { result ->
            if (result is Result.Success) {
                showResumeRecodingDialogIfNeed()
            } else if (result is Result.Error) {
            }
        })
    }

    /**
     * Updates arriving outside RECORDING are dropped. The position is the second element of the
     * emitted pair.
     */
    private fun observeUpdateMyLocation() {
        compositeDisposable += componentsController.updateGuideObservable.subscribeBy(onError = {}, onNext = { result ->
            if (result is Result.Success) {
                val current = _recordingState.value
                if (current == RecordingState.RECORDING) {
                    saveLogPointIfNeed(result.data.second)
                    componentsController.addSweptPathLineLocation(result.data.second.coord())
                }
            } else if (result is Result.Error) {
            }
        })
    }

    /**
     * A point closer than DISTANCE_BORDER_SAVE_LOG_POINT to the last saved one is skipped, as
     * measured by NTLocationUtil.getDistance: at a distance of 30 nothing is saved, and at 60 the
     * point is saved. Without a log id it returns before updating the baseline. The insert runs
     * asynchronously, but the baseline moves at once.
     */
    private fun saveLogPointIfNeed(libraPositionData: LibraPositionData) {
        previousSavedLocation?.let {
            if (NTLocationUtil.getDistance(it, libraPositionData.location) < DISTANCE_BORDER_SAVE_LOG_POINT) {
                return
            }
        }
        val localLogId = currentLocalLogId.value ?: return
        viewModelScope.launch {
            logUseCase.insertLogPoint(
                    LogPointEntity.convert(localLogId, libraPositionData, _forecast.value, _recordingTimeSecond.value ?: 0L)
            )
        }
        previousSavedLocation = libraPositionData.location
    }

    /**
     * Picks the first panel that is either forced or whose campaignId has not been shown. For
     * example, with [A already shown, B new], B is posted and its id recorded. A panel with a null
     * campaignId is never recorded, so it stays eligible.
     */
    private fun showOpeningPanelIfNeed(openingPanelList: List<OpeningPanel>?) {
        val showedOpeningPanelIdList = applicationSettingUseCase.showedOpeningPanelIdList

        openingPanelList?.let {
            val firstOpeningPanel = it.firstOrNull { item -> item.forceDisplay == true || showedOpeningPanelIdList.contains(item.campaignId) == false }
            firstOpeningPanel?.let {
                _openingPanel.postValue(firstOpeningPanel)
                firstOpeningPanel.campaignId?.let { campaignId ->
                    applicationSettingUseCase.addShowedOpeningPanelId(campaignId)
                }
            }
        }
    }

    /**
     * Runs on Dispatchers.Default, hence postValue. It restores the log id from the first unsaved
     * point and the elapsed time from the last, redraws the path, then sets PAUSING and asks the
     * user whether to resume.
     */
    private fun showResumeRecodingDialogIfNeed() = viewModelScope.launch(Dispatchers.Default) {
        val logPointList = logUseCase.getLogPointEntityNotSavedLast()
        logPointList?.let {
            _currentLocalLogId.postValue(it.first().localLogId)
            _recordingTimeSecond.postValue(it.last().recordingTimeSecond)

            componentsController.addSweptPathLineLocationList(it.map { item -> item.coord() })
            _recordingState.postValue(RecordingState.PAUSING)
            _isShowResumeRecordingDialog.postValue(true)
        }
    }

    /**
     * Runs once immediately, then every GET_WEATHER_TIME_SPAN, which is 10 minutes. With no
     * current location the fetch is skipped, but the next run is still scheduled.
     */
    private fun startGetWeather() {
        val runnable = object : Runnable {
            override fun run() {
                componentsController.getCurrentLocation()?.let {
                    viewModelScope.launch(Dispatchers.Default) {
                        _forecast.postValue(weatherUseCase.getWeather(it))
                    }
                }
                weatherHandler.postDelayed(this, GET_WEATHER_TIME_SPAN)
            }
        }
        weatherHandler.post(runnable)
    }

    /**
     * Starts positioning and binds the background service; stopPositioning undoes these steps.
     */
    fun startPositioning(serviceName: String? = null, uuid: String? = null) {
        componentsController.startPositioning()
        componentsController.bindBackgroundPositioningService()
        // Log preparation needs both values, but startSelroRix is called either way.
        if (serviceName != null && uuid != null) {
            componentsController.prepareSelroRix(serviceName, uuid)
        }
        componentsController.startSelroRix()
    }

    /**
     * RECORDING reuses the held log id, as after a pause or restore, or creates a new one. If
     * creation returns null, the state and timer stay unchanged and onFinished receives null. The
     * first tick comes one span after the start.
     */
    fun changeRecordingState(targetState: RecordingState, forceCreateLocalLogId: Boolean = false, onFinished: (Int?) -> Unit) {
        when (targetState) {
            RecordingState.RECORDING -> {
                viewModelScope.launch {
                    // 一時停止ボタンから戻ってきた場合や読み込んだLocalLogIdがある場合はそれを使う
                    val currentLocalLogId = _currentLocalLogId.value ?: logUseCase.createLocalLogId(forceCreateLocalLogId)
                    currentLocalLogId?.let {
                        _currentLocalLogId.postValue(it)
                        _recordingState.postValue(targetState)
                        recordingTimerHandler.postDelayed(recordingTimer, RECORDING_TIMER_SPAN)
                    }
                    onFinished.invoke(currentLocalLogId)
                }
            }
            // Full reset: clears the id, distance baseline, swept path, timer and elapsed seconds.
            RecordingState.NOT_RECORDING -> {
                _currentLocalLogId.postValue(null)
                previousSavedLocation = null
                componentsController.removeSweptPathLine()
                _recordingState.postValue(targetState)
                recordingTimerHandler.removeCallbacks(recordingTimer)
                _recordingTimeSecond.postValue(0L)
                onFinished.invoke(_currentLocalLogId.value)
            }
            // Pausing stops only the timer; the id, elapsed seconds and path are kept, so
            // RECORDING resumes the same log and continues the count.
            RecordingState.PAUSING -> {
                _recordingState.postValue(targetState)
                recordingTimerHandler.removeCallbacks(recordingTimer)
                onFinished.invoke(_currentLocalLogId.value)
            }
            else -> {
            }
        }
    }

    fun closePromoteReviewDialog() {
        _isShowPromoteReviewDialog.postValue(false)
    }

    fun setCurrentPageDestination(destination: Destination) {
        _currentPageDestination.postValue(destination)
    }

    fun setHudMode(enabled: Boolean) {
        _isHudMode.postValue(enabled)
    }

    /**
     * Sets three analytics properties. The skin label is fixed for indexes 0 to 2 and empty for
     * any other index.
     */
    fun setUserProperty() {
        viewModelScope.launch {
            FirebaseAnalyticsUtils.setUserProperty(FirebaseAnalyticsUserProperty.NT_INFO, accountUseCase.isMember.toString())
            FirebaseAnalyticsUtils.setUserProperty(FirebaseAnalyticsUserProperty.NT_VEHICLE_TYPE, navigationSettingUseCase.carType.key)
            FirebaseAnalyticsUtils.setUserProperty(FirebaseAnalyticsUserProperty.NT_SKIN_TYPE, when (applicationSettingUseCase.skinIndex) {
                0 -> "デフォルト"
                1 -> "シンプル"
                2 -> "ビッグ"
                else -> ""
            })
        }
    }

    /**
     * Reverses startPositioning, including stopSelroRix.
     */
    fun stopPositioning() {
        componentsController.stopPositioning()
        componentsController.unbindBackgroundPositioningService()
        componentsController.stopSelroRix()
    }

    /**
     * Adds one to the stored total boot count that bootCount reads.
     */
    fun updateBootCount() {
        applicationSettingUseCase.saveBootCount(applicationSettingUseCase.bootCount + 1)
    }

    /**
     * When the stored version differs from this build, the per-version count restarts at 0 before
     * the increment. For example, the first launch after an update saves 1.
     */
    fun updateBootCountInCurrentVersion() {
        val currentVersion = BuildConfig.VERSION_NAME
        if (currentVersion != applicationSettingUseCase.currentAppVersion) {
            applicationSettingUseCase.saveBootCountInCurrentVersion(0)
            applicationSettingUseCase.saveCurrentAppVersion(currentVersion)
        }
        val count = applicationSettingUseCase.bootCountInCurrentVersion
        applicationSettingUseCase.saveBootCountInCurrentVersion(count + 1)

    }

    fun onCloseBecameNonMemberDialog() {
        _isShowBecameNonMember.postValue(false)
    }

    fun onCloseOpeningPanel() {
        _openingPanel.postValue(null)
    }

    fun onCloseResumeRecordingDialog() {
        _isShowResumeRecordingDialog.postValue(false)
    }

    fun onCloseVersionUpPopupDialog() {
        _isShowVersionUpPopup.postValue(false)
    }

    fun saveResetLocationPermission(isReset: Boolean) {
        _isResetLocationPermissionFlag.postValue(isReset)
    }

    fun saveResetNotificationPermission(isReset: Boolean) {
        _isResetNotificationPermissionFlag.postValue(isReset)
    }

    /**
     * setValue updates the LiveData synchronously, so this must be called on the main thread,
     * unlike the postValue setters. The choice is also persisted.
     */
    fun saveShowLocationPermission(isShow: Boolean) {
        _isShowLocationPermission.setValue(isShow)
        applicationSettingUseCase.saveIsShowLocationPermission(isShow)
    }

    fun saveShowNotificationPermission(isShow: Boolean) {
        _isShowNotificationPermission.setValue(isShow)
        applicationSettingUseCase.saveIsShowNotificationPermission(isShow)
    }

    /**
     * Clearing both handlers stops the weather loop and the timer from rescheduling after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.disposeSafety()
        weatherHandler.removeCallbacksAndMessages(null)
        recordingTimerHandler.removeCallbacks(recordingTimer)
    }

    /**
     * The recording tick is 1000 ms, the log-point distance threshold is 50, and the weather
     * interval is 600000 ms.
     */
    companion object {
        const val RECORDING_TIMER_SPAN = 1000L
        private const val DISTANCE_BORDER_SAVE_LOG_POINT = 50
        private const val GET_WEATHER_TIME_SPAN = 10 * 60 * 1000L
    }
}
