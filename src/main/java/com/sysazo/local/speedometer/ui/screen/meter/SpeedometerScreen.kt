/*
 * Builds the speedometer screen and drives the log-recording flow from it. LiveData from
 * SpeedometerViewModel and RootViewModel is observed into Compose state and bundled into position
 * and map display data. That data goes to a three-page skin pager whose layout changes between
 * portrait and landscape. Local functions wrap the start, pause, resume, save and delete steps:
 * RootViewModel owns the recording state, while SpeedometerViewModel owns the timer, the log and
 * the dialog flags. Those functions are shared by the pager buttons, the pause overlay and the
 * dialogs drawn after the main column, so each dialog's buttons feed back into the same recording
 * steps.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sysazo.local.ads.MobileAdsUtils
import com.sysazo.local.analytics.FirebaseAnalyticsUtils
import com.sysazo.local.common.AppUtils
import com.sysazo.local.common.ext.between
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.Coord
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.TrackingMode
import com.sysazo.local.data.ad.AdUnitId
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.data.webview.QueryKey
import com.sysazo.local.remoteconfig.RemoteConfigKey
import com.sysazo.local.remoteconfig.RemoteConfigUtils
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.data.DegreeDiff
import com.sysazo.local.speedometer.ext.getActivity
import com.sysazo.local.speedometer.ext.isPortrait
import com.sysazo.local.speedometer.ui.common.AdBannerWidget
import com.sysazo.local.speedometer.ui.common.LifecycleComposable
import com.sysazo.local.speedometer.ui.common.SimpleMessageDialog
import com.sysazo.local.speedometer.ui.permission.location.LocationPermissionDialog
import com.sysazo.local.speedometer.ui.permission.notification.NotificationPermissionDialog
import com.sysazo.local.speedometer.ui.screen.meter.data.LogSaveStatus
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.page.SpeedometerPagerIndicator
import com.sysazo.local.speedometer.ui.screen.meter.widget.BackgroundWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.CaptureMapWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.DebugInfoWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.LocationPermissionDeniedWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.PauseOverViewWidget
import com.sysazo.local.speedometer.ui.theme.Theme
import kotlinx.coroutines.flow.distinctUntilChanged
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlin.math.abs

/**
 * Stateless toward navigation: moving to the log list, web pages, snackbars and the loading mask
 * all go through the callback parameters, so the caller decides how each is shown.
 */
@Composable
fun SpeedometerScreen(
    viewModel: SpeedometerViewModel,
    rootViewModel: RootViewModel,
    onClickSettingMeterColor: () -> Unit,
    onClickLogList: () -> Unit,
    onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
    snack: (String) -> Unit,
    showLoadingMask: (message: String) -> Unit,
    hideLoadingMask: () -> Unit,
) {
    // The observed value drives the UI, while the two assignments below copy the LiveData's
    // current value into the view model on every recomposition, falling back to NOT_RECORDING when
    // it has not been set yet.
    val recordingState by rootViewModel.recordingState.observeAsState(initial = RecordingState.NOT_RECORDING)
    // 記録状態
    viewModel.recordingState = rootViewModel.recordingState.value ?: RecordingState.NOT_RECORDING
    // ログ記録中のローカルログID
    viewModel.currentLocalLogId = rootViewModel.currentLocalLogId.value

    // Stays null until the root view model publishes a forecast, and is handed to every pager page
    // unchanged.
    val weatherForecast: Forecast? by rootViewModel.forecast.observeAsState(initial = null)

    // Rebuilt on every recomposition from the latest observed values; each observeAsState initial
    // value (zero, empty string, null or a default Coord/DegreeDiff) is what the gauges show
    // before the LiveData first emits.
    val speedometerPositionDisplayData = SpeedometerPositionDisplayData(
        speed = viewModel.speed.observeAsState(0).value,
        degreeDiff = viewModel.degreeDiff.observeAsState(DegreeDiff()).value,
        coord = viewModel.coord.observeAsState(Coord()).value,
        alt = viewModel.alt.observeAsState(0).value,
        averageSpeed = viewModel.averageSpeed.observeAsState(0).value,
        maxSpeed = viewModel.maxSpeed.observeAsState(0).value,
        speedLimit = viewModel.speedLimit.observeAsState(0).value,
        isSpeedLimitVisible = viewModel.isSpeedLimitVisible.observeAsState(true).value,
        acceleration = viewModel.acceleration.observeAsState(0.0f).value,
        isUseCradle = viewModel.isUseCradle.observeAsState(false).value,
        distance = viewModel.distance.observeAsState("").value,
        satelliteCount = viewModel.satelliteCount.observeAsState(0).value,
        satelliteTotalCount = viewModel.satelliteTotalCount.observeAsState(0).value,
        accuracy = viewModel.accuracy.observeAsState(0).value,
        isOverSpeed = viewModel.isOverSpeed.observeAsState(false).value,
        backgroundAnimationCoefficient = viewModel.backgroundAnimationCoefficient.observeAsState(0.0f).value,
        recordingMaxSpeed = viewModel.recordingMaxSpeed.observeAsState(null).value,
        recordingAverageSpeed = viewModel.recordingAverageSpeed.observeAsState(null).value,
        recordingDistance = viewModel.recordingDistance.observeAsState(null).value,
    )
    // isMapExpand starts from the LiveData's current value rather than a fixed false, so an
    // expanded map is not drawn collapsed for one frame when the screen is recreated.
    val speedometerMapDisplayData = SpeedometerMapDisplayData(
        trackingMode = viewModel.trackingMode.observeAsState(TrackingMode.HEADING_UP).value,
        mapDirection = viewModel.mapDirection.observeAsState(0.0f).value,
        isFollowMap = viewModel.isFollowMap.observeAsState(true).value,
        copyright = viewModel.copyright.observeAsState(MapCopyright()).value,
        isMapExpand = viewModel.isMapExpand.observeAsState(viewModel.isMapExpand.value ?: false).value,
    )
    val themeColor by viewModel.themeColor.observeAsState(ThemeColor())
    val speedUnit by viewModel.speedUnit.observeAsState(SpeedUnit.KPH)
    val gaugeType by viewModel.gaugeType.observeAsState(GaugeType.GAUGE_180)
    // Elapsed recording time in seconds, kept by the root view model so it carries on across
    // screens; 0 before any recording.
    val recordingTimeSecond by rootViewModel.recordingTimeSecond.observeAsState(0L)
    val isHudMode by viewModel.isHudMode.observeAsState(false)
    val isShowAd by viewModel.isShowAd.observeAsState(false)
    val isShowSpeedLimitMemberInvite by viewModel.isShowSpeedLimitMemberInvite.observeAsState(false)
    val isFollowRoadNavigationActive by viewModel.isFollowRoadNavigationActive.observeAsState(false)
    // Raised by the root view model; here it only switches on the extra message in the pause
    // overlay and is cleared through onCloseResumeRecordingDialog.
    val isShowResumeRecordingDialog by rootViewModel.isShowResumeRecordingDialog.observeAsState(false)
    val isShowSavedLogErrorByNetworkDialog by viewModel.isShowSavedLogErrorByNetworkDialog.observeAsState(false)
    val isShowSavedLogErrorByNotEnoughDialog by viewModel.isShowSavedLogErrorByNotEnoughDialog.observeAsState(false)
    val isShowSavedLogErrorDialog by viewModel.isShowSavedLogErrorDialog.observeAsState(false)
    val isShowForcePauseRecordingDialog by viewModel.isShowForcePauseRecordingDialog.observeAsState(false)
    val isShowDeleteOldestLogDialog by viewModel.isShowDeleteOldestLogDialog.observeAsState(false)

    // Dialog表示状態
    var isShowDeleteRecordingLogDialog by remember { mutableStateOf(false) }
    // Screen-local flags, unlike the view-model dialog flags above, so they are lost if the
    // composable leaves composition.
    var isShowLocationPermissionDeniedDialog by remember { mutableStateOf(false) }
    var isShowNotificationPermissionDeniedDialog by remember { mutableStateOf(false) }

    // The safe cast yields null when the hosting activity is not a RootActivity; permission checks
    // and interstitial ads below depend on it.
    val activity = LocalContext.current.getActivity() as? RootActivity

    // 定数
    val savingMessage = stringResource(id = R.string.saving_log_message)
    // Resolved here, in the composable scope, because the save and delete callbacks run outside
    // composition where stringResource cannot be called.
    val successSaveMessage = stringResource(id = R.string.saved_log_message)
    val deleteRecordingLogSuccessMessage = stringResource(id = R.string.delete_recording_log_success_message)
    val deleteRecordingLogFailedMessage = stringResource(id = R.string.delete_recording_log_failed_message)

    // Called from background taps, pager pages and the map button; it does nothing while the map
    // is collapsed, so callers need not check first.
    fun collapseMapIfNeed() {
        // マップが展開されている場合
        if (speedometerMapDisplayData.isMapExpand) {
            // The argument is always false here because the branch only runs when the map is
            // expanded; restoreMapCondition is then called to put the map back to its non-expanded
            // settings.
            viewModel.setIsMapExpanded(!speedometerMapDisplayData.isMapExpand)
            viewModel.restoreMapCondition()
        }
    }

    // force is passed on as forceCreateLocalLogId, and requestPermission lets a retry skip the
    // notification check after the user has declined it.
    fun startRecording(
        force: Boolean = false,
        requestPermission: Boolean = true,
    ) {
        // 位置情報の権限がない場合
        val isLocationDenied = activity?.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        if (isLocationDenied) {
            isShowLocationPermissionDeniedDialog = true
            return
        }
        // The notification permission only exists from API 33 (TIRAMISU); below that, or on a
        // retry with requestPermission false, this check is skipped and recording starts without
        // it.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && requestPermission
            && activity?.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            isShowNotificationPermissionDeniedDialog = true
            return
        }

        // The state change is asynchronous; the timer is started only inside the callback, so a
        // start that is refused for the log limit never starts the clock.
        rootViewModel.changeRecordingState(RecordingState.RECORDING, forceCreateLocalLogId = force) {
            // 記録開始で一番古い記録を削除する必要がある場合はnull
            if (it != null) {
                viewModel.startRecordingTime()
            } else {
                // The dialog shown here offers to open the purchase page or to call startRecording
                // again with force = true.
                viewModel.setIsShowDeleteOldestLogDialog(true)
            }
        }
    }

    // Timer first, then state; the empty callback means the result of the state change is not
    // acted on.
    fun pauseRecording() {
        viewModel.pauseRecordingTime()
        rootViewModel.changeRecordingState(RecordingState.PAUSING) {}
    }

    // Mirrors pauseRecording; used by the pause overlay and by the positive button of the
    // not-enough dialog.
    fun resumeRecording() {
        viewModel.resumeRecordingTime()
        rootViewModel.changeRecordingState(RecordingState.RECORDING) {}
    }

    // Needs both the ad flag and a RootActivity; MobileAdsUtils gets the log-save interstitial
    // unit and decides itself whether to show it.
    fun showInterstitialAdIfNeed() {
        if (isShowAd && activity != null) {
            MobileAdsUtils.showInterstitialAdIfNeed(activity, AdUnitId.LOG_SAVE_INTERSTITIAL)
        }
    }

    // The timer is paused before saving so that elapsed time does not grow while the save runs;
    // the loading mask stays until the callback arrives.
    fun saveRecording() {
        showLoadingMask(savingMessage)
        viewModel.pauseRecordingTime()
        viewModel.saveLog { logSaveStatus ->
            hideLoadingMask()
            // Only SUCCESS and FAILED_NETWORK end the recording (timer stopped, state
            // NOT_RECORDING); FAILED_NOT_ENOUGH and FAILED leave the recording state unchanged
            // with the timer paused, so the user can resume or retry from the dialog.
            when (logSaveStatus) {
                LogSaveStatus.SUCCESS -> {
                    viewModel.stopRecordingTime()
                    rootViewModel.changeRecordingState(RecordingState.NOT_RECORDING) {}
                    snack(successSaveMessage)
                    // The interstitial is tried only after a successful save, after the snackbar
                    // is queued.
                    showInterstitialAdIfNeed()
                    logEvent("保存成功")
                }
                // No analytics event is sent for this case; the dialog lets the user resume
                // recording or delete the log.
                LogSaveStatus.FAILED_NOT_ENOUGH -> {
                    viewModel.setIsShowSavedLogErrorByNotEnoughDialog(isShow = true)
                }
                // The recording is ended here even though saving failed; the dialog for this case
                // links to the log list.
                LogSaveStatus.FAILED_NETWORK -> {
                    viewModel.stopRecordingTime()
                    rootViewModel.changeRecordingState(RecordingState.NOT_RECORDING) {}
                    viewModel.setIsShowSavedLogErrorByNetworkDialog(isShow = true)
                    logEvent("保存失敗")
                }
                LogSaveStatus.FAILED -> {
                    viewModel.setIsShowSavedLogErrorDialog(isShow = true)
                    logEvent("保存失敗")
                }
            }
        }
    }

    // Pauses the timer first; only a true result from the view model stops the timer and resets
    // the recording state, otherwise the recording stays paused and a failure snackbar is shown.
    fun deleteRecordingLog() {
        viewModel.pauseRecordingTime()
        viewModel.deleteRecordingLog {
            if (it) { // ログが削除できたら、ログ測定状態を停止状態に変更
                viewModel.stopRecordingTime()
                rootViewModel.changeRecordingState(RecordingState.NOT_RECORDING) {}
                snack(deleteRecordingLogSuccessMessage)
            } else {
                snack(deleteRecordingLogFailedMessage)
            }
            // The not-enough dialog is cleared on both outcomes, because this function is also its
            // negative action; when called from the delete confirmation dialog this line has no
            // visible effect if that flag is already false.
            viewModel.setIsShowSavedLogErrorByNotEnoughDialog(false)
        }
    }

    // onResume re-applies settings and lets the log map follow again each time the screen comes
    // back, and unlocks the orientation so that both layouts below can be reached; onPause stops
    // the map following.
    LifecycleComposable(
        onCreate = {
            viewModel.showCurrentLocation()
        },
        onResume = {
            viewModel.applySetting()
            viewModel.setIsFollowLogMap(isFollow = true)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        },
        onPause = {
            viewModel.setIsFollowLogMap(isFollow = false)
        },
    )

    // The capture map view is handed to the view model once its container exists, separate from
    // the maps drawn in the pager pages.
    CaptureMapWidget(
        onCaptureMapPrepared = { container -> viewModel.initCaptureMapView(container) },
    )

    // Three skins; the count is repeated as the literal 3 in both pager indicators, so changing it
    // here means changing those too. The start page comes from the saved skin index.
    val skinPagerState = rememberPagerState(initialPage = viewModel.applicationSettingUseCase.skinIndex) { 3 }

    // 表示中のスキンを保存する
    LaunchedEffect(skinPagerState) {
        snapshotFlow { skinPagerState.currentPage }
            .distinctUntilChanged()
            .collect { page -> viewModel.applicationSettingUseCase.saveSkinIndex(page) }
    }

    Column {
        // Takes all height left after the footer ad via weight(1f), and exposes maxWidth/maxHeight
        // for sizing the permission widget.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth().weight(1.0f),
            contentAlignment = Alignment.Center,
        ) {
            // Drawn first so it sits behind the pager; its pageCount comes from the pager state,
            // and a tap on it collapses an expanded map.
            BackgroundWidget(
                backgroundColor = themeColor.background,
                animationCoefficient = speedometerPositionDisplayData.backgroundAnimationCoefficient,
                isOverSpeed = speedometerPositionDisplayData.isOverSpeed,
                pageCount = skinPagerState.pageCount,
                collapseMap = {
                    collapseMapIfNeed()
                },
            )

            val isPortrait = LocalConfiguration.current.isPortrait
            if (isPortrait) {
                // Swiping between skins is turned off while the map is expanded, so map gestures
                // are not taken by the pager.
                HorizontalPager(
                    state = skinPagerState,
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    userScrollEnabled = !speedometerMapDisplayData.isMapExpand,
                ) { page ->
                    SpeedometerPage(
                        page = page,
                        viewModel = viewModel,
                        positionDisplayData = speedometerPositionDisplayData,
                        mapDisplayData = speedometerMapDisplayData,
                        recordingState = recordingState,
                        recordingTimeSecond = recordingTimeSecond,
                        weatherForecast = weatherForecast,
                        themeColor = themeColor,
                        speedUnit = speedUnit,
                        gaugeType = gaugeType,
                        isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                        onClickWebLink = onClickWebLink,
                        startRecording = { startRecording() },
                        pauseRecording = { pauseRecording() },
                        resumeRecording = { resumeRecording() },
                        collapseMap = { collapseMapIfNeed() },
                    )
                }
                // In portrait this widget covers the top half of the area; in landscape it covers
                // the left half instead.
                LocationPermissionDeniedWidget(
                    Modifier
                        .fillMaxWidth()
                        .height(maxHeight / 2)
                        .align(Alignment.TopStart),
                )
                // Portrait places the dots at bottom centre; landscape moves them to the bottom
                // end with larger padding.
                SpeedometerPagerIndicator(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = Theme.sizes.medium),
                    3,
                    skinPagerState,
                )
            } else {
                // Same pager and page arguments as the portrait branch; only the widget and
                // indicator placement below differ.
                HorizontalPager(
                    state = skinPagerState,
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically,
                    userScrollEnabled = !speedometerMapDisplayData.isMapExpand,
                ) { page ->
                    SpeedometerPage(
                        page = page,
                        viewModel = viewModel,
                        positionDisplayData = speedometerPositionDisplayData,
                        mapDisplayData = speedometerMapDisplayData,
                        recordingState = recordingState,
                        recordingTimeSecond = recordingTimeSecond,
                        weatherForecast = weatherForecast,
                        themeColor = themeColor,
                        speedUnit = speedUnit,
                        gaugeType = gaugeType,
                        isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                        onClickWebLink = onClickWebLink,
                        startRecording = { startRecording() },
                        pauseRecording = { pauseRecording() },
                        resumeRecording = { resumeRecording() },
                        collapseMap = { collapseMapIfNeed() },
                    )
                }
                LocationPermissionDeniedWidget(
                    Modifier
                        .fillMaxHeight()
                        .width(maxWidth / 2)
                        .align(Alignment.TopStart),
                )
                SpeedometerPagerIndicator(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = Theme.sizes.large, bottom = Theme.sizes.large),
                    3,
                    skinPagerState,
                )
            }

            // Drawn after the pager so it sits on top; shown only when the debug preference turns
            // it on.
            DebugInfoWidget(
                modifier = Modifier.align(Alignment.TopStart),
                isVisible = viewModel.debugPref.isShowDebugInfo,
                infoList = listOf(
                    "ルートなし案内状態：$isFollowRoadNavigationActive",
                    "isUseCradle: ${speedometerPositionDisplayData.isUseCradle}",
                    "acceleration：${speedometerPositionDisplayData.acceleration}",
                ),
            )

            // Visible only while PAUSING; every button except delete first clears the root view
            // model's resume-dialog flag, while delete only opens a confirmation dialog.
            PauseOverViewWidget(
                isVisible = recordingState == RecordingState.PAUSING,
                onClickResume = {
                    rootViewModel.onCloseResumeRecordingDialog()
                    resumeRecording()
                },
                onClickSave = {
                    rootViewModel.onCloseResumeRecordingDialog()
                    saveRecording()
                },
                onClickDelete = {
                    isShowDeleteRecordingLogDialog = true
                },
                message = if (isShowResumeRecordingDialog) stringResource(id = R.string.resume_recording_dialog_message) else null,
            )
        }
        // The footer banner exists only in portrait; in landscape the column holds just the meter
        // area.
        if (LocalConfiguration.current.isPortrait) {
            AdBannerWidget(
                Modifier,
                AdUnitId.METER_FOOTER,
                isShowAd && abs(
                    Date().between(AppUtils.installDate(LocalContext.current) ?: Date(), ChronoUnit.DAYS)
                ) >= RemoteConfigUtils.getLong(RemoteConfigKey.TOP_AD_SHOW_DAYS_FROM_INSTALL),
                isHudMode,
                true,
                Color.Black,
            )
        }
    }

    // ログ保存時にネットワークエラー
    SimpleMessageDialog(
        isShow = isShowSavedLogErrorByNetworkDialog,
        title = stringResource(id = R.string.save_log_error_by_network_dialog_title),
        message = stringResource(id = R.string.save_log_error_by_network_dialog_message),
        positiveText = stringResource(id = R.string.save_log_error_dialog_to_log_list),
        onPositive = {
            onClickLogList()
            viewModel.setIsShowSavedLogErrorByNetworkDialog(false)
        },
        onNegative = {
            viewModel.setIsShowSavedLogErrorByNetworkDialog(isShow = false)
        },
    )
    // ネットワークエラー以外の理由（不足）でログが保存できない
    SimpleMessageDialog(
        isShow = isShowSavedLogErrorByNotEnoughDialog,
        title = stringResource(id = R.string.save_log_error_by_not_enough_dialog_title),
        message = stringResource(id = R.string.save_log_error_by_not_enough_dialog_message),
        positiveText = stringResource(id = R.string.save_log_error_by_not_enough_dialog_resume_logging),
        negativeText = stringResource(id = R.string.save_log_error_by_not_enough_dialog_stop_logging),
        onPositive = {
            viewModel.setIsShowSavedLogErrorByNotEnoughDialog(isShow = false)
            rootViewModel.onCloseResumeRecordingDialog()
            resumeRecording()
        },
        onNegative = {
            deleteRecordingLog()
        },
        onTouchOutside = {
            viewModel.setIsShowSavedLogErrorByNotEnoughDialog(isShow = false)
        },
    )
    // 記録中ログの削除確認ダイアログ
    SimpleMessageDialog(
        isShow = isShowDeleteRecordingLogDialog,
        title = stringResource(id = R.string.delete_recording_log_dialog_title),
        message = stringResource(id = R.string.delete_recording_log_dialog_message),
        positiveText = stringResource(id = R.string.delete_recording_log_dialog_positive),
        negativeText = stringResource(id = R.string.delete_recording_log_dialog_negative),
        onPositive = {
            deleteRecordingLog()
            isShowDeleteRecordingLogDialog = false
            rootViewModel.onCloseResumeRecordingDialog()
        },
        onNegative = {
            isShowDeleteRecordingLogDialog = false
        },
    )

    // ログ保存失敗ダイアログ
    SimpleMessageDialog(
        isShow = isShowSavedLogErrorDialog,
        message = stringResource(id = R.string.save_log_error_dialog_message),
        positiveText = null,
        negativeText = stringResource(id = R.string.close),
        onNegative = {
            viewModel.setIsShowSavedLogErrorDialog(isShow = false)
        },
    )
    // 記録を強制一時停止し、保存を促すダイアログ
    SimpleMessageDialog(
        isShow = isShowForcePauseRecordingDialog,
        message = stringResource(id = R.string.force_pause_recording_dialog_message),
        onPositive = {
            saveRecording()
            viewModel.setIsShowForcePauseRecordingDialog(isShow = false)
        },
        onNegative = {
            viewModel.setIsShowForcePauseRecordingDialog(isShow = false)
        },
    )
    // 一番古い記録を削除ダイアログ
    SimpleMessageDialog(
        isShow = isShowDeleteOldestLogDialog,
        message = stringResource(id = R.string.delete_oldest_log_dialog_message),
        positiveText = stringResource(id = R.string.show_detail),
        negativeText = stringResource(id = R.string.delete_oldest_log_dialog_message_negative_text),
        onPositive = {
            viewModel.onClickWebViewLink(
                contentsFixedUrls = ContentsFixedUrls.PURCHASE,
                params = mapOf(QueryKey.FROM.key to MemberInductionType.LOG_MAX_COUNT.param),
            ) { encodedUrl -> onClickWebLink(encodedUrl, "", false, true) }
            viewModel.setIsShowDeleteOldestLogDialog(false)
        },
        onNegative = {
            startRecording(force = true)
            viewModel.setIsShowDeleteOldestLogDialog(false)
        },
        onTouchOutside = {
            viewModel.setIsShowDeleteOldestLogDialog(false)
        },
    )

    // Only closes the dialog; recording is not retried, so the user must start it again after
    // granting location.
    LocationPermissionDialog(
        isShow = isShowLocationPermissionDeniedDialog,
        onPositive = {
            isShowLocationPermissionDeniedDialog = false
        },
        onCanceled = {
            isShowLocationPermissionDeniedDialog = false
        },
    )

    // Declining notifications here still starts recording, by calling startRecording with
    // requestPermission = false so this same dialog is not shown again.
    NotificationPermissionDialog(
        isShow = isShowNotificationPermissionDeniedDialog,
        onPositive = {
            isShowNotificationPermissionDeniedDialog = false
        },
        onCanceled = {
            isShowNotificationPermissionDeniedDialog = false
            // 通知権限不要で再度記録開始
            startRecording(requestPermission = false)
        },
        negativeText = stringResource(id = R.string.notification_permission_ignore_start),
    )
}

/**
 * Sends the event under a fixed screen name; used only for save success and the two save-failure
 * outcomes.
 */
private fun logEvent(eventName: String) {
    FirebaseAnalyticsUtils.logEvent(screenName = "スピードメーター画面", event = eventName)
}
