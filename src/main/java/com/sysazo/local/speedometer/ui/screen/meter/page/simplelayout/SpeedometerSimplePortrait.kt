/*
 * Lays out the portrait simple speedometer screen as one ConstraintLayout. The current speed and
 * its unit fill the top half. Max speed and distance sit side by side just below the middle, with
 * a divider and the recording time under them. The record button hangs from a guideline five
 * sixths down. Satellite and speed limit widgets are pinned to the two top corners. Every value
 * comes from the arguments and string or dimension resources, and clicks go straight to the
 * callbacks.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.simplelayout

import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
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

/**
 * Nothing is remembered here, so each recomposition rebuilds the layout from the arguments alone;
 * onClickStart and onClickPause go to the record button widget unchanged.
 */
@Composable
fun SpeedometerSimplePortrait(
    themeColor: ThemeColor,
    positionDisplayData: SpeedometerPositionDisplayData,
    recordingState: RecordingState,
    recordingTimeSecond: Long,
    speedUnit: SpeedUnit,
    isShowSpeedLimitMemberInvite: Boolean,
    onClickStart: () -> Unit,
    onClickPause: (isShowConfirmDialog: Boolean) -> Unit,
    onClickSpeedLimitMemberInvite: () -> Unit
) {

    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        // Guideline at half the height: the speed block ends here, and max speed, distance and the
        // divider's top start here.
        val centerVertical = createGuidelineFromTop(0.5F)
        // 0.8333333 is five sixths of the height; the record button's top and the divider's bottom
        // are linked here.
        val recViewGuideLine = createGuidelineFromTop(0.8333333F)
        // Eight references, one for each child placed below.
        val (speed, recButton, maxSpeed, distance, divider, time, satellite, speedLimit) = createRefs()

        // 速度表示.
        val speedModifier = Modifier.constrainAs(speed) {
            // Linking all four sides centers the speed column in the band from the top to the
            // middle guideline.
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(centerVertical)
        }

        // The speed is shown through plain toString, so its format follows the type of
        // positionDisplayData.speed.
        val subSpeedText = positionDisplayData.speed.toString()
        val speedTextStyle = Theme.typography.simpleMeterValueTextStyle
        Column(
            modifier = speedModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // .value.sp reuses the dimension's dp number as sp, so a 120dp resource gives 120sp
            // text.
            Text(
                text = subSpeedText,
                fontSize = dimensionResource(R.dimen.speedometer_simple_speed_text_size).value.sp,
                style = speedTextStyle
            )

            Text(
                text = stringResource(speedUnit.nameResId),
                fontSize = Theme.sizes.textSizeXLarge,
                style = Theme.typography.speedometerTitleTextStyle
            )
        }

        // 記録ボタン.
        val recButtonModifier = Modifier.constrainAs(recButton) {
            // Only the top is anchored vertically, so the button extends downward from the
            // guideline.
            start.linkTo(parent.start)
            top.linkTo(recViewGuideLine)
            end.linkTo(parent.end)
        }
        SpeedometerSimpleRecordButtonWidget(
            recButtonModifier,
            recordingState,
            onClickStart,
            onClickPause
        )

        // 最大速度.
        val maxSpeedModifier = Modifier.constrainAs(maxSpeed) {
            start.linkTo(parent.start)
            top.linkTo(centerVertical)
            end.linkTo(distance.start)
        }
        // A non-null recording max speed takes priority; when it is null, the overall maxSpeed is
        // shown instead.
        val subMaxSpeedText = positionDisplayData.recordingMaxSpeed?.toString()
            ?: positionDisplayData.maxSpeed.toString()
        SpeedometerSimpleTitleValueWidget(
            modifier = maxSpeedModifier,
            title = stringResource(R.string.max_speed_title),
            value = subMaxSpeedText,
            valueUnit = stringResource(speedUnit.nameResId),
            titleColor = themeColor.sub
        )

        // 移動距離.
        val distanceModifier = Modifier.constrainAs(distance) {
            start.linkTo(maxSpeed.end)
            top.linkTo(centerVertical)
            end.linkTo(parent.end)
        }

        // Same fallback as max speed: recording distance if present, else total distance, passed
        // on as the value.
        val distanceText = positionDisplayData.recordingDistance ?: positionDisplayData.distance
        val distanceUnitText = stringResource(speedUnit.distanceUnit.nameResId)
        val subColor = themeColor.sub

        SpeedometerSimpleTitleValueWidget(
            modifier = distanceModifier,
            title = stringResource(R.string.distance_title),
            value = distanceText,
            valueUnit = distanceUnitText,
            titleColor = subColor
        )
        // The Spread chain spaces the two columns evenly across the width; it relies on maxSpeed
        // ending at distance.start and distance starting at maxSpeed.end.
        createHorizontalChain(maxSpeed, distance, chainStyle = ChainStyle.Spread)

        // 区切り.
        val dividerModifier = Modifier.constrainAs(divider) {
            // Horizontally the divider runs from the start of max speed to the end of distance,
            // and fillToConstraints stretches its width over that span.
            start.linkTo(maxSpeed.start)
            top.linkTo(centerVertical)
            end.linkTo(distance.end)
            bottom.linkTo(recViewGuideLine)
            width = Dimension.fillToConstraints
        }
        // FillBounds stretches the drawable to the constrained size, ignoring its aspect ratio.
        Image(
                painter = painterResource(R.drawable.horizontal_divider),
                modifier = dividerModifier,
                contentScale = ContentScale.FillBounds
        )

        // 走行時間.
        val timeModifier = Modifier.constrainAs(time) {
            start.linkTo(parent.start)
            // The time column hangs from the divider's bottom, so moving the divider also moves
            // the time.
            top.linkTo(divider.bottom)
            end.linkTo(parent.end)
        }
        Column(
            modifier = timeModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top padding leaves a gap between the divider and the time title.
            Text(
                text = stringResource(R.string.time_title),
                color = Theme.colors.textGray,
                fontSize = Theme.sizes.textSizeXSmall,
                style = Theme.typography.speedometerTitleTextStyle,
                modifier = Modifier.padding(top = Theme.sizes.margin18dp),
            )

            // letterSpacing 0.1em adds a tenth of the font size between characters, e.g. 4sp at
            // 40sp.
            Text(
                text = recordingTimeSecond.secondsToTimeString(),
                style = Theme.typography.simpleMeterValueTextStyle,
                fontSize = dimensionResource(R.dimen.speedometer_simple_value_text_size).value.sp,
                letterSpacing = 0.1.em
            )
        }

        // One 24dp inset is shared by both corner widgets.
        val margin24dp = Theme.sizes.margin24dp
        // With only start and top linked, the satellite widget sits in the top-left corner, over
        // the speed area.
        val satelliteModifier = Modifier.constrainAs(satellite) {
            start.linkTo(parent.start, margin24dp)
            top.linkTo(parent.top, margin24dp)
        }
        SatelliteWidget(
            satelliteCount = positionDisplayData.satelliteCount,
            satelliteTotalCount = positionDisplayData.satelliteTotalCount,
            accuracy = positionDisplayData.accuracy,
            modifier = satelliteModifier
        )

        // Mirrors the satellite widget into the top-right corner.
        val speedLimitModifier = Modifier.constrainAs(speedLimit) {
            top.linkTo(parent.top, margin24dp)
            end.linkTo(parent.end, margin24dp)
        }
        // The limit value, over-speed state, invite flag and visibility flag are all handed to the
        // widget, which decides what to draw.
        SpeedLimitSimpleWidget(
            modifier = speedLimitModifier,
            speedLimitByUnit = positionDisplayData.speedLimit,
            isOverSpeed = positionDisplayData.isOverSpeed,
            isShowSpeedLimitMemberInvite = isShowSpeedLimitMemberInvite,
            isSettingVisible = positionDisplayData.isSpeedLimitVisible,
            onClickMemberInvite = onClickSpeedLimitMemberInvite
        )
    }
}
