/*
 * Chooses which speedometer layout to compose for a pager page, in portrait and in landscape, and
 * connects that layout's taps to the view model, the root view model and the activity. Both
 * classes get their state holders and collaborators at construction and read the current values
 * only when invoke runs, so each composition of a page sees the latest recording state, time,
 * theme, unit and invite flag. Page 0 is the full layout with map controls, page 1 the simple
 * layout and page 2 the big layout. Taps that start or pause recording, or follow a purchase link,
 * go to small action objects. Those objects get only the references they need.
 */
package com.sysazo.local.speedometer.ui.screen.meter

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.webview.QueryKey
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.speedometer.activity.root.RootActivity
import com.sysazo.local.speedometer.activity.root.RootViewModel
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.page.biglayout.SpeedometerBigPortrait
import com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout.SpeedometerDefaultPortrait
import com.sysazo.local.speedometer.ui.screen.meter.page.simplelayout.SpeedometerSimplePortrait
import K.B_2
import W.d1_2
import W.e0_2
import com.sysazo.local.speedometer.ui.screen.meter.page.biglayout.SpeedometerBigLandscape
import com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout.SpeedometerDefaultLandscape
import com.sysazo.local.speedometer.ui.screen.meter.page.simplelayout.SpeedometerSimpleLandscape

/** Content of one portrait pager page: 0 = default, 1 = simple, 2 = big layout. */
internal class SpeedometerPagerContent(
    private val positionDisplayData: SpeedometerPositionDisplayData,
    private val mapDisplayData: SpeedometerMapDisplayData,
    private val recordingStateDelegate: State<RecordingState>,
    private val recordingTimeSecondDelegate: State<Long>,
    private val weatherForecastDelegate: State<Forecast>,
    private val themeColorDelegate: State<ThemeColor>,
    private val speedUnitDelegate: State<SpeedUnit>,
    private val gaugeTypeDelegate: State<GaugeType>,
    private val isShowSpeedLimitMemberInviteDelegate: State<Boolean>,
    private val viewModel: SpeedometerViewModel,
    private val activity: RootActivity,
    private val rootViewModel: RootViewModel,
    private val isShowLocationPermissionDeniedDialogDelegate: MutableState<Boolean>,
    private val isShowNotificationPermissionDeniedDialogDelegate: MutableState<Boolean>,
    private val onClickWebLink: (String, String, Boolean, Boolean) -> Unit,
) {

    /**
     * Called by the pager once per visible page. Each State is read through .value here, inside
     * composition, so Compose recomposes the page when any of those states changes. All three
     * pages read the same State objects, so swiping between layouts shows the same recording state
     * and elapsed seconds. The pagerScope argument is accepted but never read here.
     */
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // There is no else branch, so any page index other than 0, 1 or 2 composes nothing; adding
        // a fourth page needs a new case here and in the landscape class.
        when (page) {
            0 -> {
                // Only this portrait page gets map, current-location, weather, settings and
                // resume-recording callbacks. The map and current-location handlers pass the same
                // mapDisplayData the layout draws, so the view model acts on the data on screen.
                // Pages 1 and 2 have no resume callback.
                SpeedometerDefaultPortrait(
                    recordingState = recordingStateDelegate.value,
                    recordingTimeSecond = recordingTimeSecondDelegate.value,
                    themeColor = themeColorDelegate.value,
                    speedUnit = speedUnitDelegate.value,
                    gaugeType = gaugeTypeDelegate.value,
                    isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInviteDelegate.value,
                    positionDisplayData = positionDisplayData,
                    weatherForecast = weatherForecastDelegate.value,
                    mapDisplayData = mapDisplayData,
                    onAddMapView = AddMapViewCallback(viewModel = viewModel),
                    onClickMapView = {
                        viewModel.onClickMapView(mapDisplayData)
                    },
                    onClickCurrentLocation = {
                        viewModel.onClickCurrentLocation(mapDisplayData)
                    },
                    onClickWeather = {
                        viewModel.onClickWeather()
                    },
                    onClickSetting = {
                        viewModel.onClickSetting()
                    },
                    onClickStartRecording = StartRecordingAction(
                        activity = activity,
                        rootViewModel = rootViewModel,
                        isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialogDelegate,
                        isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialogDelegate,
                        viewModel = viewModel,
                    ),
                    onClickPauseRecording = PauseRecordingCallback(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel,
                    ),
                    onClickResumeRecording = {
                        resumeRecording(viewModel = viewModel, rootViewModel = rootViewModel)
                    }
                ) {
                    // The trailing lambda fills the layout's last parameter. It asks the view
                    // model to build the purchase URL with the FROM query key set to the
                    // SPEED_LIMIT_TOP induction parameter. The view model then calls back with the
                    // encoded URL, which goes to onClickWebLink with an empty title, false, then
                    // true. That is the same argument order WebLinkCallback uses and the landscape
                    // signature names as title, isShowToolbar and isForceRejectAdBanner.
                    viewModel.onClickWebViewLink(
                        url = ContentsFixedUrls.PURCHASE,
                        params = mapOf(
                            QueryKey.FROM.key to MemberInductionType.SPEED_LIMIT_TOP.param,
                        )
                    ) { encodedUrl ->
                        onClickWebLink(encodedUrl, "", false, true)
                    }
                }
            }
            // The simple page takes no map data, weather, gauge type or resume callback. It uses
            // StartRecordingAction2 and PauseRecordingCallback2 in place of page 0's versions, and
            // PurchaseLinkAction in place of an inline purchase lambda.
            1 -> {
                // The permission-denied dialog flags are handed over as MutableState, so the start
                // action can open those dialogs by writing to state this class shares with its
                // creator.
                SpeedometerSimplePortrait(
                    themeColor = themeColorDelegate.value,
                    positionDisplayData = positionDisplayData,
                    recordingState = recordingStateDelegate.value,
                    recordingTimeSecond = recordingTimeSecondDelegate.value,
                    speedUnit = speedUnitDelegate.value,
                    isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInviteDelegate.value,
                    onClickStartRecording = StartRecordingAction2(
                        activity = activity,
                        rootViewModel = rootViewModel,
                        isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialogDelegate,
                        isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialogDelegate,
                        viewModel = viewModel
                    ),
                    onClickPauseRecording = PauseRecordingCallback2(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel
                    ),
                    onClickWebViewLink = PurchaseLinkAction(
                        viewModel = viewModel,
                        onClickWebLink = onClickWebLink
                    ),
                )
            }
            // The big page gets the same callback classes as page 1, each as a new instance, and
            // adds the gauge type that the simple page leaves out.
            2 -> {
                // Any change to the start or pause behaviour of the simple and big pages should be
                // made in StartRecordingAction2 or PauseRecordingCallback2, because both pages
                // build those same classes.
                SpeedometerBigPortrait(
                    positionDisplayData = positionDisplayData,
                    recordingState = recordingStateDelegate.value,
                    recordingTimeSecond = recordingTimeSecondDelegate.value,
                    themeColor = themeColorDelegate.value,
                    speedUnit = speedUnitDelegate.value,
                    gaugeType = gaugeTypeDelegate.value,
                    isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInviteDelegate.value,
                    onClickStartRecording = StartRecordingAction2(
                        activity = activity,
                        rootViewModel = rootViewModel,
                        isShowLocationPermissionDeniedDialogDelegate = isShowLocationPermissionDeniedDialogDelegate,
                        isShowNotificationPermissionDeniedDialogDelegate = isShowNotificationPermissionDeniedDialogDelegate,
                        viewModel = viewModel,
                    ),
                    onClickPauseRecording = PauseRecordingCallback2(
                        viewModel = viewModel,
                        rootViewModel = rootViewModel,
                    ),
                    onClickWebViewLink = PurchaseLinkAction(
                        viewModel = viewModel,
                        onClickWebLink = onClickWebLink,
                    ),
                )
            }
        }
    }
}

/**
 * The landscape counterpart can be passed directly where a composable lambda with a B_2 receiver
 * and an Int page is expected. Its state holders are d1_2 values, read through the
 * readRecordingState-style calls instead of .value. The two dialog flags are e0_2 values. The
 * named parameters of onClickWebLink fix the four-argument order used by every purchase-link path
 * in this file.
 */
internal class SpeedometerLandscapePagerContent constructor(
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
    private val onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
) : (@Composable B_2.(Int) -> Unit) {
    /**
     * Because the function type has a receiver, that receiver comes in as the first parameter,
     * pager. It is not used for the choice of layout, which depends only on page.
     */
    @Composable
    override fun invoke(
        pager: B_2,
        page: Int,
    ) {
        // Same page-to-layout mapping as portrait, also with no else branch, so other indices
        // compose nothing.
        when (page) {
            0 -> {
                // Unlike portrait page 0, this layout has no weather or settings callbacks. It
                // adds expand, collapse and tracking-mode actions, and every tap has its own
                // action class. Expand and collapse get mapDisplayData. Map tap, current location
                // and tracking mode get only the view model. A new tap has to be added separately
                // in each orientation.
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

            1 -> {
                // The simple landscape page reads neither gauge type nor weather and has no resume
                // or map actions. Its start, pause and purchase actions are classes used only by
                // this page.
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

            2 -> {
                // The big landscape page mirrors the simple one but also reads gauge type. It has
                // its own set of start, pause and purchase classes, so changing behaviour for one
                // landscape page does not affect the others.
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
