package com.sysazo.local.speedometer.ui.screen.meter

import K.B_2

import W.d1_2
import W.e0_2

import androidx.compose.runtime.Composable

import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.page.biglayout.SpeedometerBigLandscape
import com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout.SpeedometerDefaultLandscape
import com.sysazo.local.speedometer.ui.screen.meter.page.simplelayout.SpeedometerSimpleLandscape

/**
 * This builds the composable content for one pager page from the page index. Every page shares the
 * same position data, delegates and root objects.
 */
internal class SpeedometerPagerContent constructor(
    private val positionDisplayData: SpeedometerPositionDisplayData,
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val recordingStateDelegate: d1_2,
    private val recordingTimeSecondDelegate: d1_2,
    private val weatherForecastDelegate: d1_2,
    private val themeColorDelegate: d1_2,
    private val speedUnitDelegate: d1_2,
    private val gaugeTypeDelegate: d1_2,
    private val isShowSpeedLimitMemberInviteDelegate: d1_2,

    private val viewModel: SpeedometerViewModel,

    private val activity: RootActivity,
    private val rootViewModel: RootViewModel,
    private val isShowLocationPermissionDeniedDialogDelegate: e0_2,
    private val isShowNotificationPermissionDeniedDialogDelegate: e0_2,
    private val onClickWebLink: (link: String, title: String, enableHeaderText: Boolean, isExternalBrowser: Boolean) -> Unit,
) : (@Composable B_2.(Int) -> Unit) {
    /**
     * Delegates are read each time a page composes, not at construction, so every composition
     * passes their current values. A new set of handler objects is also created on every
     * composition.
     */
    @Composable
    override fun invoke(
        pager: B_2,
        page: Int,
    ) {
        // Only indices 0, 1 and 2 have layouts. Any other index composes nothing.
        when (page) {
            // This is the default layout. It is the only page given map data, the weather
            // forecast, map controls and a resume handler.
            0 -> {
                SpeedometerDefaultLandscape(
                    positionDisplayData = positionDisplayData,
                    mapDisplayData = mapDisplayData,
                    recordingState = recordingStateDelegate.readRecordingState(),
                    recordingTimeSecond = recordingTimeSecondDelegate.readRecordingTimeSecond(),
                    weatherForecast = weatherForecastDelegate.readWeatherForecast(),
                    themeColor = themeColorDelegate.readThemeColor(),
                    speedUnit = speedUnitDelegate.readSpeedUnit(),
                    gaugeType = gaugeTypeDelegate.readGaugeType(),
                    isSpeedLimitMemberInviteVisibility = isShowSpeedLimitMemberInviteDelegate.readIsShowSpeedLimitMemberInvite(),
                    onClickMap = MapTapClick(
                        viewModel = viewModel,
                    ),
                    onClickExpandButton = ExpandMapClick(
                        mapDisplayData = mapDisplayData,
                        viewModel = viewModel,
                    ),
                    onClickCollapseButton = CollapseMapIfNeededClick(
                        mapDisplayData = mapDisplayData,
                        viewModel = viewModel,
                    ),
                    onClickShowCurrentLocation = ShowCurrentLocationClick(
                        viewModel = viewModel,
                    ),
                    onClickChangeMapTrackingMode = ChangeMapTrackingModeClick(
                        viewModel = viewModel,
                    ),
                    onStartRecording = StartRecordingClick(
                        activity = activity,
                        rootViewModel = rootViewModel,
                        isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialogDelegate,
                        isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialogDelegate,
                        viewModel = viewModel,
                    ),
                    onForcePauseRecording = ForcePauseRecordingChange(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel,
                    ),
                    onResumeRecording = ResumeRecordingClick(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel,
                    ),
                    onTapPurchaseLink = PurchaseWebLinkClick(
                        viewModel = viewModel,
                        onClickWebLink = onClickWebLink,
                    ),
                )
            }

            // This is the simple layout. It gets no map, weather or gauge type, and it uses the
            // Simple start and pause actions rather than the default page's handlers.
            1 -> {
                SpeedometerSimpleLandscape(
                    positionDisplayData = positionDisplayData,
                    recordingState = recordingStateDelegate.readRecordingState(),
                    recordingTimeSecond = recordingTimeSecondDelegate.readRecordingTimeSecond(),
                    speedUnit = speedUnitDelegate.readSpeedUnit(),
                    themeColor = themeColorDelegate.readThemeColor(),
                    isSpeedLimitMemberInviteVisibility = isShowSpeedLimitMemberInviteDelegate.readIsShowSpeedLimitMemberInvite(),
                    onStartRecording = RecordingStartSimpleAction(
                        activity = activity,
                        rootViewModel = rootViewModel,
                        isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialogDelegate,
                        isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialogDelegate,
                        viewModel = viewModel,
                    ),
                    onForcePauseRecording = RecordingPauseSimpleAction(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel,
                    ),
                    onTapPurchaseLink = PurchaseWebLinkSimpleClick(
                        viewModel = viewModel,
                        onClickWebLink = onClickWebLink,
                    ),
                )
            }

            // This is the big layout. Its purchase link uses PurchaseWebLinkFromClick, so only
            // this page adds the FROM parameter to the purchase URL.
            2 -> {
                SpeedometerBigLandscape(
                    positionDisplayData = positionDisplayData,
                    recordingState = recordingStateDelegate.readRecordingState(),
                    recordingTimeSecond = recordingTimeSecondDelegate.readRecordingTimeSecond(),
                    themeColor = themeColorDelegate.readThemeColor(),
                    speedUnit = speedUnitDelegate.readSpeedUnit(),
                    gaugeType = gaugeTypeDelegate.readGaugeType(),
                    isSpeedLimitMemberInviteVisibility = isShowSpeedLimitMemberInviteDelegate.readIsShowSpeedLimitMemberInvite(),
                    onStartRecording = RecordingStartBigAction(
                        activity = activity,
                        rootViewModel = rootViewModel,
                        isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialogDelegate,
                        isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialogDelegate,
                        viewModel = viewModel,
                    ),
                    onForcePauseRecording = RecordingPauseBigAction(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel,
                    ),
                    onTapPurchaseLink = PurchaseWebLinkFromClick(
                        viewModel = viewModel,
                        onClickWebLink = onClickWebLink,
                    ),
                )
            }
        }
    }
}
