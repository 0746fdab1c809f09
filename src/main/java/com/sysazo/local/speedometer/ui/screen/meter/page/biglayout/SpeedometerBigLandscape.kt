/*
 * Lays out the big-speedometer screen for landscape orientation as a single ConstraintLayout that
 * fills the screen. A recording button is pinned to the bottom, and its top edge is the lower
 * bound for everything else. The left half stacks a speed gauge with an optional speed-limit badge
 * above a satellite-status widget, and the right half holds the large numeric speedometer. All
 * values come in as parameters and every click is handed back through the callbacks, so the screen
 * keeps no state of its own.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.biglayout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.widget.BigRecordingButton
import com.sysazo.local.speedometer.ui.screen.meter.widget.BigSpeedometerWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SatelliteWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitBigWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerMiniLottieWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Called again whenever any argument changes; speed, over-speed, speed limit and satellite data
 * are all read from positionDisplayData.
 */
@Composable
fun SpeedometerBigLandscape(
    positionDisplayData: SpeedometerPositionDisplayData,
    recordingState: RecordingState,
    recordingTimeSecond: Long,
    themeColor: ThemeColor,
    speedUnit: SpeedUnit,
    gaugeType: GaugeType,
    isShowSpeedLimitMemberInvite: Boolean,
    onClickStart: () -> Unit,
    onClickPause: (Boolean) -> Unit,
    onClickSpeedLimitMemberInvite: () -> Unit,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Vertical guideline splitting the screen into a gauge half and a speedometer half
        val centerHorizontal = createGuidelineFromStart(0.5f)
        // The gauge, satellite and speedometer refs all link their bottoms to rec.top, so moving
        // or resizing the recording button shifts all three.
        val (rec, gauge, satellite, speedometer) = createRefs()

        val marginLarge = Theme.sizes.large
        BigRecordingButton(
            modifier = Modifier.constrainAs(rec) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Linking both start and end to the parent centres the button horizontally across
                // the full width, not just one half.
                bottom.linkTo(parent.bottom, margin = marginLarge)
            },
            recordingState = recordingState,
            recordingTimeSecond = recordingTimeSecond,
            onClickStart = onClickStart,
            onClickPause = onClickPause
        )

        val margin44dp = Theme.sizes.margin44dp
        // The gauge box spans from the 44dp start margin to the centre guideline and gets a fixed
        // height from a dimension resource, so it does not grow with its contents.
        Box(
            modifier = Modifier
                .constrainAs(gauge) {
                    start.linkTo(parent.start, margin = margin44dp)
                    top.linkTo(parent.top)
                    end.linkTo(centerHorizontal)
                    bottom.linkTo(rec.top)
                }
                .height(dimensionResource(R.dimen.speedometer_big_gauge_view_height))
        ) {
            SpeedometerMiniLottieWidget(
                modifier = Modifier.align(Alignment.TopCenter),
                speed = positionDisplayData.speed,
                gaugeType = gaugeType,
                isOverSpeed = positionDisplayData.isOverSpeed,
                tintColor = themeColor.main,
            )
            // Because && binds tighter than ||, the badge shows when the invite flag is true
            // whatever the limit. Otherwise it needs a positive limit that is also marked visible:
            // a limit of 0 with isSpeedLimitVisible true and no invite stays hidden.
            AnimatedVisibility(
                visible = positionDisplayData.speedLimit > 0 && positionDisplayData.isSpeedLimitVisible ||
                    isShowSpeedLimitMemberInvite,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                SpeedLimitBigWidget(
                    speedLimitByUnit = positionDisplayData.speedLimit,
                    isOverSpeed = positionDisplayData.isOverSpeed,
                    isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
                    onClickMemberInvite = { onClickSpeedLimitMemberInvite() },
                )
            }
        }

        // Linked between gauge.bottom and rec.top, the satellite widget sits centred in that gap
        // and shares the gauge's horizontal extent.
        SatelliteWidget(
            satelliteCount = positionDisplayData.satelliteCount,
            satelliteTotalCount = positionDisplayData.satelliteTotalCount,
            accuracy = positionDisplayData.accuracy,
            modifier = Modifier.constrainAs(satellite) {
                start.linkTo(gauge.start)
                top.linkTo(gauge.bottom)
                end.linkTo(gauge.end)
                bottom.linkTo(rec.top)
            },
        )

        // The speedometer mirrors the gauge: it takes the right half, from the guideline to a 44dp
        // end margin.
        BigSpeedometerWidget(
            modifier = Modifier.constrainAs(speedometer) {
                start.linkTo(centerHorizontal)
                top.linkTo(parent.top)
                end.linkTo(parent.end, margin = margin44dp)
                bottom.linkTo(rec.top)
            },
            speed = positionDisplayData.speed,
            speedUnit = speedUnit,
        )
    }
}
