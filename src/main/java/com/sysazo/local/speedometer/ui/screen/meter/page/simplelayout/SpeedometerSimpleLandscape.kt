/*
 * Lays out the landscape variant of the simple speedometer in a ConstraintLayout. The current
 * speed and its unit fill the left half, max speed and distance sit above a stretched divider on
 * the right half, and recording time and the record button sit below that divider. Satellite
 * status is pinned top-left and the speed limit widget bottom-left. Every value comes from the
 * parameters, and clicks go straight to the caller's callbacks with no state kept here.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.simplelayout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sysazo.local.common.ext.secondsToTimeString
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.widget.SatelliteWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitSimpleWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerSimpleRecordButtonWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerSimpleTitleValueWidget
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SpeedometerSimpleLandscape(
    positionDisplayData: SpeedometerPositionDisplayData,
    recordingState: RecordingState,
    recordingTimeSecond: Long,
    speedUnit: SpeedUnit,
    themeColor: ThemeColor,
    isShowSpeedLimitMemberInvite: Boolean,
    onClickStart: () -> Unit,
    onClickPause: (isStopped: Boolean) -> Unit,
    onClickSpeedLimitMemberInvite: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The destructured refs must match the eight constrained children by name. Children may
        // link to refs laid out later, such as the divider before maxSpeed, because
        // ConstraintLayout solves all constraints together.
        val (speed, rec, maxSpeed, distance, divider, time, satellite, speedLimit) = createRefs()
        // The vertical guideline at half the width splits the speed column on the left from the
        // stats block on the right.
        val centerHorizontal = createGuidelineFromStart(0.5f)
        // The horizontal guideline at 80% of the height bounds the speed column. On a
        // 400-pixel-tall screen the column is centred within the top 320 pixels.
        val recViewGuideLine = createGuidelineFromTop(0.8f)
        val margin44dp = Theme.sizes.margin44dp

        // With both start and end linked, the column is centred between the 44dp margin and the
        // guideline unless its text is wider.
        Column(
            modifier = Modifier.constrainAs(speed) {
                start.linkTo(parent.start, margin = margin44dp)
                top.linkTo(parent.top)
                end.linkTo(centerHorizontal)
                bottom.linkTo(recViewGuideLine)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = positionDisplayData.speed.toString(),
                style = Theme.typography.simpleMeterValueTextStyle,
                fontSize = dimensionResource(R.dimen.speedometer_simple_speed_text_size).value.sp,
            )
            Text(
                text = stringResource(speedUnit.nameResId),
                style = Theme.typography.speedometerTitleTextStyle,
                fontSize = Theme.sizes.textSizeXLarge,
            )
        }

        Image(
            painter = painterResource(R.drawable.horizontal_divider),
            contentDescription = null,
            modifier = Modifier.constrainAs(divider) {
                // The divider spans from maxSpeed's start to distance's end and is vertically
                // centred on the speed column, while those two widgets anchor their bottoms to the
                // divider's top.
                start.linkTo(maxSpeed.start)
                top.linkTo(speed.top)
                end.linkTo(distance.end)
                bottom.linkTo(speed.bottom)
                // fillToConstraints plus ContentScale.FillBounds stretch the drawable to the width
                // the stats widgets define.
                width = Dimension.fillToConstraints
            },
            contentScale = ContentScale.FillBounds,
        )

        val margin16dp = Theme.sizes.medium

        SpeedometerSimpleTitleValueWidget(
            modifier = Modifier.constrainAs(maxSpeed) {
                // maxSpeed and distance link to each other, forming a horizontal chain between the
                // guideline and the end margin.
                start.linkTo(centerHorizontal)
                end.linkTo(distance.start)
                // Both stats widgets share this bottom link, so their baselines sit the same gap
                // above the divider.
                bottom.linkTo(divider.top, margin = margin16dp)
            },
            title = stringResource(R.string.max_speed_title),
            value = positionDisplayData.maxSpeed.toString(),
            valueUnit = stringResource(speedUnit.nameResId),
            titleColor = themeColor.sub,
        )

        SpeedometerSimpleTitleValueWidget(
            modifier = Modifier.constrainAs(distance) {
                start.linkTo(maxSpeed.end)
                end.linkTo(parent.end, margin = margin44dp)
                bottom.linkTo(divider.top, margin = margin16dp)
            },
            title = stringResource(R.string.distance_title),
            value = positionDisplayData.distance,
            valueUnit = stringResource(speedUnit.distanceUnit.nameResId),
            titleColor = themeColor.sub,
        )

        Column(
            modifier = Modifier.constrainAs(time) {
                // Sharing the divider's start and end keeps the time block aligned under the
                // stats.
                start.linkTo(divider.start)
                top.linkTo(divider.bottom)
                end.linkTo(divider.end)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.time_title),
                modifier = Modifier.padding(top = Theme.sizes.margin18dp),
                color = Theme.colors.textGray,
                fontSize = Theme.sizes.textSizeXSmall,
                style = Theme.typography.speedometerTitleTextStyle,
            )
            Text(
                text = recordingTimeSecond.secondsToTimeString(),
                style = Theme.typography.simpleMeterValueTextStyle,
                fontSize = dimensionResource(R.dimen.speedometer_simple_value_text_size).value.sp,
                letterSpacing = 0.1.em,
            )
        }

        SpeedometerSimpleRecordButtonWidget(
            modifier = Modifier.constrainAs(rec) {
                // The button is constrained between the time block and the parent bottom, so it is
                // centred vertically in the remaining space. The pause callback receives the
                // widget's isStopped flag unchanged.
                start.linkTo(divider.start)
                top.linkTo(time.bottom)
                end.linkTo(divider.end)
                bottom.linkTo(parent.bottom)
            },
            recordingState = recordingState,
            onClickStart = onClickStart,
            onClickPause = onClickPause,
        )

        val margin24dp = Theme.sizes.margin24dp

        SatelliteWidget(
            satelliteCount = positionDisplayData.satelliteCount,
            satelliteTotalCount = positionDisplayData.satelliteTotalCount,
            accuracy = positionDisplayData.accuracy,
            modifier = Modifier.constrainAs(satellite) {
                start.linkTo(parent.start, margin = margin44dp)
                // The satellite widget shares the speed column's 44dp start margin, so it sits
                // above the speed value at the left edge.
                top.linkTo(parent.top, margin = margin24dp)
            },
        )

        SpeedLimitSimpleWidget(
            speedLimitByUnit = positionDisplayData.speedLimit,
            isOverSpeed = positionDisplayData.isOverSpeed,
            isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
            isSettingVisible = positionDisplayData.isSpeedLimitVisible,
            onClickMemberInvite = onClickSpeedLimitMemberInvite,
            modifier = Modifier.constrainAs(speedLimit) {
                start.linkTo(parent.start, margin = margin44dp)
                // The speed limit widget aligns its bottom with the record button, keeping both on
                // the same bottom line.
                bottom.linkTo(rec.bottom)
            },
        )
    }
}
