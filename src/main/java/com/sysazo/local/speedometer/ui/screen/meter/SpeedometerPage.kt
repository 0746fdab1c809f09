package com.sysazo.local.speedometer.ui.screen.meter

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import com.sysazo.local.common.url.ContentsFixedUrls
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.member.MemberInductionType
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.data.webview.QueryKey
import com.sysazo.local.speedometer.ext.isPortrait
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.page.biglayout.SpeedometerBigLandscape
import com.sysazo.local.speedometer.ui.screen.meter.page.biglayout.SpeedometerBigPortrait
import com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout.SpeedometerDefaultLandscape
import com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout.SpeedometerDefaultPortrait
import com.sysazo.local.speedometer.ui.screen.meter.page.simplelayout.SpeedometerSimpleLandscape
import com.sysazo.local.speedometer.ui.screen.meter.page.simplelayout.SpeedometerSimplePortrait

/**
 * One page of the skin pager: 0 = default, 1 = simple, 2 = big layout, each in its portrait or
 * landscape form. Any other index draws nothing, so the pager's page count must stay at three.
 */
@Composable
fun SpeedometerPage(
    page: Int,
    viewModel: SpeedometerViewModel,
    positionDisplayData: SpeedometerPositionDisplayData,
    mapDisplayData: SpeedometerMapDisplayData,
    recordingState: RecordingState,
    recordingTimeSecond: Long,
    weatherForecast: Forecast?,
    themeColor: ThemeColor,
    speedUnit: SpeedUnit,
    gaugeType: GaugeType,
    isShowSpeedLimitMemberInvite: Boolean,
    onClickWebLink: (encodedUrl: String, title: String, isShowToolbar: Boolean, isForceRejectAdBanner: Boolean) -> Unit,
    startRecording: () -> Unit,
    pauseRecording: () -> Unit,
    resumeRecording: () -> Unit,
    collapseMap: () -> Unit,
) {
    // The pause button passes whether the force-pause dialog (which offers saving) is shown.
    val onClickPause: (Boolean) -> Unit = { isForce ->
        pauseRecording()
        viewModel.setIsShowForcePauseRecordingDialog(isForce)
    }
    // The speed limit invite opens the purchase page with FROM set to SPEED_LIMIT_TOP.
    val onClickSpeedLimitMemberInvite: () -> Unit = {
        viewModel.onClickWebViewLink(
            contentsFixedUrls = ContentsFixedUrls.PURCHASE,
            params = mapOf(QueryKey.FROM.key to MemberInductionType.SPEED_LIMIT_TOP.param),
        ) { encodedUrl ->
            onClickWebLink(encodedUrl, "", false, true)
        }
    }
    // Only a collapsed map expands; tapping an expanded map does nothing here.
    val onClickExpandMap: () -> Unit = {
        if (!mapDisplayData.isMapExpand) {
            viewModel.setIsMapExpanded(true)
        }
    }
    val isPortrait = LocalConfiguration.current.isPortrait
    when (page) {
        0 -> if (isPortrait) {
            SpeedometerDefaultPortrait(
                positionDisplayData = positionDisplayData,
                weatherForecast = weatherForecast,
                themeColor = themeColor,
                speedUnit = speedUnit,
                gaugeType = gaugeType,
                mapDisplayData = mapDisplayData,
                recordingState = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                onMapLayoutPrepared = { viewModel.addMapView(it) },
                onClickExpandMap = onClickExpandMap,
                onClickCollapseMap = collapseMap,
                onClickMapCurrent = { viewModel.showCurrentLocation() },
                onClickCompass = { viewModel.changeMapTrackingMode() },
                onClickStart = startRecording,
                onClickPause = onClickPause,
                onClickResume = resumeRecording,
                onClickSpeedLimitMemberInvite = onClickSpeedLimitMemberInvite,
            )
        } else {
            SpeedometerDefaultLandscape(
                positionDisplayData = positionDisplayData,
                mapDisplayData = mapDisplayData,
                recordingState = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                weatherForecast = weatherForecast,
                themeColor = themeColor,
                speedUnit = speedUnit,
                gaugeType = gaugeType,
                isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                onMapLayoutPrepared = { viewModel.addMapView(it) },
                onClickExpandMap = onClickExpandMap,
                onClickCollapseMap = collapseMap,
                onClickMapCurrent = { viewModel.showCurrentLocation() },
                onClickCompass = { viewModel.changeMapTrackingMode() },
                onClickStart = startRecording,
                onClickPause = onClickPause,
                onClickResume = resumeRecording,
                onClickSpeedLimitMemberInvite = onClickSpeedLimitMemberInvite,
            )
        }

        1 -> if (isPortrait) {
            SpeedometerSimplePortrait(
                themeColor = themeColor,
                positionDisplayData = positionDisplayData,
                recordingState = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                speedUnit = speedUnit,
                isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                onClickStart = startRecording,
                onClickPause = onClickPause,
                onClickSpeedLimitMemberInvite = onClickSpeedLimitMemberInvite,
            )
        } else {
            SpeedometerSimpleLandscape(
                positionDisplayData = positionDisplayData,
                recordingState = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                speedUnit = speedUnit,
                themeColor = themeColor,
                isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                onClickStart = startRecording,
                onClickPause = onClickPause,
                onClickSpeedLimitMemberInvite = onClickSpeedLimitMemberInvite,
            )
        }

        2 -> if (isPortrait) {
            SpeedometerBigPortrait(
                positionDisplayData = positionDisplayData,
                recordingState = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                themeColor = themeColor,
                speedUnit = speedUnit,
                gaugeType = gaugeType,
                isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                onClickStart = startRecording,
                onClickPause = onClickPause,
                onClickSpeedLimitMemberInvite = onClickSpeedLimitMemberInvite,
            )
        } else {
            SpeedometerBigLandscape(
                positionDisplayData = positionDisplayData,
                recordingState = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                themeColor = themeColor,
                speedUnit = speedUnit,
                gaugeType = gaugeType,
                isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                onClickStart = startRecording,
                onClickPause = onClickPause,
                onClickSpeedLimitMemberInvite = onClickSpeedLimitMemberInvite,
            )
        }
    }
}
