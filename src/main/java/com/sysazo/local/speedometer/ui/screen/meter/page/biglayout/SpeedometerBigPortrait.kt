/*
 * Lays out the portrait form of the big speedometer page as one full-screen constraint layout. A
 * gauge box sits at the top, holding the mini gauge widget and a fading speed limit panel. The
 * large speed readout is centred on the whole screen, the recording button hangs below a
 * guideline, and the satellite indicator is pinned just above that button. Every value comes from
 * the caller, and the start, pause and member invite taps go straight back through the callbacks,
 * so the layout keeps no state of its own.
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

@Composable
fun SpeedometerBigPortrait(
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
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Gauge occupies the top third, the record button starts at five sixths of the height
        val gaugeViewGuideline = createGuidelineFromTop(0.33333334f)
        val recViewGuideLine = createGuidelineFromTop(0.8333333f)
        // The satellite constraint below reads rec.top, so rec must come from this same createRefs
        // call.
        val (gauge, speed, rec, satellite) = createRefs()

        // The box is linked at top to the parent and at bottom to the one-third guideline, yet
        // also gets a fixed height from resources, so ConstraintLayout centres that fixed height
        // between the two anchors.
        Box(
            modifier = Modifier
                .constrainAs(gauge) {
                    top.linkTo(parent.top)
                    bottom.linkTo(gaugeViewGuideline)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .height(dimensionResource(R.dimen.speedometer_big_gauge_view_height))
        ) {

            SpeedometerMiniLottieWidget(
                modifier = Modifier.align(Alignment.TopCenter),
                speed = positionDisplayData.speed,
                gaugeType = gaugeType,
                isOverSpeed = positionDisplayData.isOverSpeed,
                tintColor = themeColor.main
            )

            // && binds tighter than ||, so the panel shows when a positive limit is also flagged
            // visible, or whenever the invite is wanted. For example, limit 0 with invite true
            // shows it, while limit 60 with visibility false and no invite hides it.
            AnimatedVisibility(
                visible = positionDisplayData.speedLimit > 0 && positionDisplayData.isSpeedLimitVisible || isShowSpeedLimitMemberInvite,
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

        // Linked to the parent on all four sides, the readout centres on the full screen
        // regardless of the guidelines; it is emitted after the gauge box, so it draws above it
        // where they overlap.
        BigSpeedometerWidget(
            modifier = Modifier.constrainAs(speed) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            speed = positionDisplayData.speed,
            speedUnit = speedUnit
        )

        // Only the top is anchored, to the five-sixths guideline, so the button extends downward
        // from there at its own height.
        BigRecordingButton(
            modifier = Modifier.constrainAs(rec) {
                start.linkTo(parent.start)
                top.linkTo(recViewGuideLine)
                end.linkTo(parent.end)
            },
            recordingState = recordingState,
            recordingTimeSecond = recordingTimeSecond,
            onClickStart = onClickStart,
            onClickPause = onClickPause
        )

        // The gap between the satellite indicator and the button is the theme's medium size.
        val margin16 = Theme.sizes.medium
        SatelliteWidget(
            satelliteCount = positionDisplayData.satelliteCount,
            satelliteTotalCount = positionDisplayData.satelliteTotalCount,
            accuracy = positionDisplayData.accuracy,
            modifier = Modifier.constrainAs(satellite) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // Anchoring the bottom to rec.top keeps the indicator tied to the button, so
                // moving the record guideline moves both together.
                bottom.linkTo(rec.top, margin16)
            },
        )
    }
}
