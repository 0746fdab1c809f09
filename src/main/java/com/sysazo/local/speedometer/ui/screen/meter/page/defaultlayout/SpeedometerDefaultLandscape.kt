/*
 * Builds the landscape speedometer screen from parameters only, with no state of its own. It
 * centers a ConstraintLayout on the screen. On the left is the animated speed gauge, with the
 * satellite status and the speed-limit indicator placed relative to the gauge's start edge. On the
 * right is a fixed-width nested ConstraintLayout that stacks the map, weather, distance and
 * elevation widgets. The record button is placed using that column's edges. Every tap is forwarded
 * to a caller lambda, and the isOverSpeed flag from positionDisplayData goes to the gauge,
 * speed-limit box, trip widgets and record button alike.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.widget.MeterElevationWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.MeterTotalDistanceWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.RecordButtonWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SatelliteWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitBox
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitMemberInviteWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerLottieWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerMapWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.WeatherWidget
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Passed as fillInValueSize to the distance and elevation widgets below; those widgets decide how
 * the value is applied.
 */
private const val FILL_IN_VALUE_SIZE_DISTANCE = 4
private const val FILL_IN_VALUE_SIZE_ELEVATION = 4
private const val FILL_IN_VALUE_SIZE_SPEED = 3

/**
 * The onClickPause callback takes the Boolean that RecordButtonWidget hands to its own pause
 * callback and passes it through unchanged.
 */
@Composable
internal fun SpeedometerDefaultLandscape(
    modifier: Modifier = Modifier,
    positionDisplayData: SpeedometerPositionDisplayData,
    mapDisplayData: SpeedometerMapDisplayData,
    recordingState: RecordingState,
    recordingTimeSecond: Long,
    weatherForecast: Forecast?,
    themeColor: ThemeColor,
    speedUnit: SpeedUnit,
    gaugeType: GaugeType,
    isShowSpeedLimitMemberInvite: Boolean,
    onMapLayoutPrepared: (ViewGroup) -> Unit,
    onClickExpandMap: () -> Unit,
    onClickCollapseMap: () -> Unit,
    onClickMapCurrent: () -> Unit,
    onClickCompass: () -> Unit,
    onClickStart: () -> Unit,
    onClickPause: (Boolean) -> Unit,
    onClickResume: () -> Unit,
    onClickSpeedLimitMemberInvite: () -> Unit,
) {
    // The whole meter is centered on the screen; the caller's modifier applies to the layout itself
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The outer Box fills the screen and centers this layout, so the caller's modifier decides
        // its size and the Box decides its position.
        ConstraintLayout(
            modifier = modifier,
        ) {
            // All references are created up front so that a constraint can name a sibling declared
            // later, as the gauge does with otherWidgets; links are resolved at layout time, not
            // in declaration order.
            val (
                speedometerLottieWidget,
                speedLimitWidget,
                otherWidgets,
                satelliteWidget,
                recordButtonWidget,
            ) = createRefs()

            // The theme sizes are read once so that every margin in this layout uses the same
            // scale.
            val medium = Theme.sizes.medium
            val large = Theme.sizes.large
            val xlarge = Theme.sizes.xlarge
            val bottomPadding = dimensionResource(R.dimen.speedometer_meter_land_bottom_padding)

            // Tapping the gauge collapses the map, with the ripple turned off.
            SpeedometerLottieWidget(
                modifier = Modifier
                    .constrainAs(speedometerLottieWidget) {
                        top.linkTo(parent.top)
                        // With both top and bottom linked, the gauge is centered between them, so
                        // the bottom margin lifts it. For example, in a parent 400 high with a 40
                        // margin, it centers within the top 360, which is 20 above the true
                        // middle.
                        bottom.linkTo(parent.bottom, margin = bottomPadding)
                        start.linkTo(parent.start, margin = large)
                        // This link and the column's start link to the gauge's end tie the two
                        // together horizontally, so changing either side's width shifts the other.
                        end.linkTo(otherWidgets.start)
                    }
                    .clickable(isRippleEffect = false, onClick = { onClickCollapseMap() }),
                speed = positionDisplayData.speed,
                speedUnit = speedUnit,
                gaugeType = gaugeType,
                isOverSpeed = positionDisplayData.isOverSpeed,
                tintColor = themeColor.main,
            )

            SatelliteWidget(
                modifier = Modifier
                    .constrainAs(satelliteWidget) {
                        // The satellite widget takes its vertical position from the parent and
                        // shares the gauge's left edge, so it moves with the gauge horizontally
                        // but not vertically.
                        top.linkTo(parent.top, margin = medium)
                        start.linkTo(speedometerLottieWidget.start)
                    },
                satelliteCount = positionDisplayData.satelliteCount,
                satelliteTotalCount = positionDisplayData.satelliteTotalCount,
                accuracy = positionDisplayData.accuracy,
            )

            // Map and trip values shown beside the meter
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(otherWidgets) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Only the start edge is linked horizontally; the fixed width from the
                        // dimension resource sets where the column ends.
                        start.linkTo(speedometerLottieWidget.end, margin = xlarge)
                    }
                    .width(dimensionResource(R.dimen.speedometer_meter_land_other_widget_width)),
            ) {
                val (
                    mapWidget,
                    weatherWidget,
                    distanceWidget,
                    elevationWidget,
                ) = createRefs()

                // The map spans the full column width because it is linked to both the start and
                // end of the column.
                SpeedometerMapWidget(
                    modifier = Modifier
                        .constrainAs(mapWidget) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    mapDisplayData = mapDisplayData,
                    color = themeColor.main,
                    onMapLayoutPrepared = onMapLayoutPrepared,
                    onClickExpandMap = { onClickExpandMap() },
                    onClickCollapseMap = { onClickCollapseMap() },
                    onClickCompass = { onClickCompass() },
                    onClickMapCurrent = { onClickMapCurrent() },
                )

                WeatherWidget(
                    modifier = Modifier
                        .constrainAs(weatherWidget) {
                            // Each widget from here down links its top to the previous widget's
                            // bottom, forming a vertical stack. Reordering the widgets means
                            // relinking these tops, not only moving the code.
                            top.linkTo(mapWidget.bottom)
                            start.linkTo(parent.start)
                        },
                    forecast = weatherForecast,
                    titleColor = themeColor.main,
                )

                MeterTotalDistanceWidget(
                    modifier = Modifier
                        .constrainAs(distanceWidget) {
                            top.linkTo(weatherWidget.bottom)
                            start.linkTo(parent.start)
                        },
                    distance = positionDisplayData.distance,
                    speedUnit = speedUnit,
                    color = themeColor.main,
                    isOverSpeed = positionDisplayData.isOverSpeed,
                    fillInValueSize = FILL_IN_VALUE_SIZE_DISTANCE,
                )

                MeterElevationWidget(
                    modifier = Modifier
                        .constrainAs(elevationWidget) {
                            top.linkTo(distanceWidget.bottom)
                            start.linkTo(parent.start)
                        },
                    elevation = positionDisplayData.alt,
                    color = themeColor.main,
                    isOverSpeed = positionDisplayData.isOverSpeed,
                    fillInValueSize = FILL_IN_VALUE_SIZE_ELEVATION,
                )
            }

            // Declared after the gauge, so this Box is drawn over it. The large and medium margins
            // place it inside the gauge's top-left area.
            Box(
                modifier = Modifier
                    .constrainAs(speedLimitWidget) {
                        top.linkTo(speedometerLottieWidget.top, margin = large)
                        start.linkTo(speedometerLottieWidget.start, margin = medium)
                    },
            ) {
                // All three conditions must hold. For example, a speedLimit of 0 hides the box
                // even when isSpeedLimitVisible is true, and showing the invite always hides it.
                // The box fades in and out rather than appearing abruptly.
                AnimatedVisibility(
                    visible = positionDisplayData.speedLimit > 0 &&
                        positionDisplayData.isSpeedLimitVisible &&
                        !isShowSpeedLimitMemberInvite,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    SpeedLimitBox(
                        speedLimit = positionDisplayData.speedLimit,
                        isOverSpeed = positionDisplayData.isOverSpeed,
                    )
                }

                // The invite appears and disappears without animation and occupies the same Box,
                // so at any time it shows in place of the speed-limit box, not beside it.
                if (isShowSpeedLimitMemberInvite) {
                    SpeedLimitMemberInviteWidget(
                        modifier = Modifier
                            .clickable(onClick = { onClickSpeedLimitMemberInvite() }),
                    )
                }
            }

            // The record button is a sibling of the column rather than part of its stack. It is
            // centered on the column's horizontal edges and aligned to its bottom, so it follows
            // the column wherever the column moves.
            RecordButtonWidget(
                modifier = Modifier
                    .constrainAs(recordButtonWidget) {
                        start.linkTo(otherWidgets.start)
                        end.linkTo(otherWidgets.end)
                        bottom.linkTo(otherWidgets.bottom)
                    },
                state = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                tintColor = themeColor.main,
                isOverSpeed = positionDisplayData.isOverSpeed,
                onClickStart = onClickStart,
                onClickPause = { onClickPause(it) },
                onClickResume = onClickResume,
            )
        }
    }
}
