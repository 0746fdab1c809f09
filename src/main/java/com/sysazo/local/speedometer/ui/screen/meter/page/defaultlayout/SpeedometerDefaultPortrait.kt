/*
 * Lays out the default speedometer page in portrait: a gauge animation at the top, a block with
 * driving info and a map under it, a speed-limit badge over the gauge's top-left corner, and the
 * record button at the bottom. All values come in as parameters, and every tap is passed to the
 * caller's lambdas, so the function holds no state of its own. Each element is placed by
 * constraints against the elements above it.
 */
package com.sysazo.local.speedometer.ui.screen.meter.page.defaultlayout

import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.data.RecordingState
import com.sysazo.local.data.ThemeColor
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.data.weather.Forecast
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerMapDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerPositionDisplayData
import com.sysazo.local.speedometer.ui.screen.meter.widget.RecordButtonWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitMemberInviteWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedLimitWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerInfoWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerLottieWidget
import com.sysazo.local.speedometer.ui.screen.meter.widget.SpeedometerMapWidget
import com.sysazo.local.speedometer.ui.theme.Theme

private const val FILL_IN_VALUE_SIZE_SPEED = 3
private const val FILL_IN_VALUE_SIZE_ELEVATION = 4
private const val FILL_IN_VALUE_SIZE_DISTANCE = 4

@Composable
fun SpeedometerDefaultPortrait(
    positionDisplayData: SpeedometerPositionDisplayData,
    weatherForecast: Forecast?,
    themeColor: ThemeColor,
    speedUnit: SpeedUnit,
    gaugeType: GaugeType,
    mapDisplayData: SpeedometerMapDisplayData,
    recordingState: RecordingState,
    recordingTimeSecond: Long,
    isShowSpeedLimitMemberInvite: Boolean,
    onMapLayoutPrepared: (ViewGroup) -> Unit,
    onClickExpandMap: () -> Unit,
    onClickCollapseMap: () -> Unit,
    onClickMapCurrent: () -> Unit,
    onClickCompass: () -> Unit,
    onClickStart: () -> Unit,
    onClickPause: (Boolean) -> Unit,
    onClickResume: () -> Unit,
    onClickSpeedLimitMemberInvite: () -> Unit
) {
    // The outer Box fills the space and centres the inner ConstraintLayout, which has no size
    // modifier and so wraps its children, keeping the whole group centred on screen.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ConstraintLayout {
            // The gauge, the info/map block and the record button form a vertical stack through
            // top-to-bottom links, while the speed-limit box is positioned relative to the gauge
            // rather than the stack.
            val (lottieRef, speedLimitRef, mapInfoRef, recordButtonRef) = createRefs()
            // Tapping the gauge collapses the map, with no ripple effect.
            SpeedometerLottieWidget(
                modifier = Modifier
                    .constrainAs(lottieRef) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    }
                    .clickable(isRippleEffect = false) { onClickCollapseMap() },
                speed = positionDisplayData.speed,
                speedUnit = speedUnit,
                gaugeType = gaugeType,
                isOverSpeed = positionDisplayData.isOverSpeed,
                tintColor = themeColor.main
            )
            // The constrainAs block is a plain, non-composable lambda, so the spacing is read here
            // in composable scope and captured for use inside it.
            val xsmall = Theme.sizes.xsmall
            // 地図・走行情報
            ConstraintLayout(
                modifier = Modifier
                    .constrainAs(mapInfoRef) {
                        top.linkTo(lottieRef.bottom, margin = xsmall)
                        centerHorizontallyTo(parent)
                    }
                    .padding(
                        start = Theme.sizes.medium,
                        top = Theme.sizes.small,
                        end = Theme.sizes.medium
                    )
            ) {
                // The info widget sits at the top of this nested layout, with the map linked
                // directly beneath it. The padding comes after constrainAs in the modifier chain,
                // so it insets both children inside the constrained bounds.
                val (infoRef, mapRef) = createRefs()
                SpeedometerInfoWidget(
                    modifier = Modifier.constrainAs(infoRef) {
                        top.linkTo(parent.top)
                        centerHorizontallyTo(parent)
                    },
                    positionDisplayData = positionDisplayData,
                    weatherForecast = weatherForecast,
                    speedUnit = speedUnit,
                    themeColor = themeColor
                )
                SpeedometerMapWidget(
                    modifier = Modifier.constrainAs(mapRef) {
                        top.linkTo(infoRef.bottom)
                        centerHorizontallyTo(parent)
                    },
                    mapDisplayData = mapDisplayData,
                    onMapLayoutPrepared = onMapLayoutPrepared,
                    onClickExpandMap = onClickExpandMap,
                    onClickCompass = onClickCompass,
                    onClickMapCurrent = onClickMapCurrent,
                    onClickCollapseMap = onClickCollapseMap
                )
            }
            // These values are read before the constraint block for the same reason as xsmall
            // above.
            val large = Theme.sizes.large
            val medium = Theme.sizes.medium
            Box(
                modifier = Modifier.constrainAs(speedLimitRef) {
                    // The badge is offset inward from the gauge's top-start corner. It is composed
                    // after the gauge and map, so it is drawn on top of them.
                    top.linkTo(lottieRef.top, margin = large)
                    start.linkTo(lottieRef.start, margin = medium)
                }
            ) {
                // The badge shows only when all three conditions hold. For example, a speedLimit
                // of 0 keeps it hidden even if isSpeedLimitVisible is true. Whenever the invite is
                // shown, the badge fades out, so the two never appear together.
                AnimatedVisibility(
                    visible = positionDisplayData.speedLimit > 0 && positionDisplayData.isSpeedLimitVisible && !isShowSpeedLimitMemberInvite,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    SpeedLimitWidget(speedLimitByUnit = positionDisplayData.speedLimit)
                }
                // 速度制限機能の会員登録導線を表示する
                if (isShowSpeedLimitMemberInvite) {
                    // Unlike the badge, the invite has no animation and appears or disappears at
                    // once, in the same box and position.
                    SpeedLimitMemberInviteWidget(modifier = Modifier.clickable {
                        onClickSpeedLimitMemberInvite()
                    })
                }
            }
            // 操作ボタン
            RecordButtonWidget(
                modifier = Modifier.constrainAs(recordButtonRef) {
                    // The button is linked below the info/map block, so any change in that block's
                    // height, such as the map resizing, moves the button.
                    top.linkTo(mapInfoRef.bottom)
                    centerHorizontallyTo(parent)
                },
                state = recordingState,
                recordingTimeSecond = recordingTimeSecond,
                tintColor = themeColor.main,
                isOverSpeed = positionDisplayData.isOverSpeed,
                onClickStart = onClickStart,
                onClickPause = { isPause -> onClickPause(isPause) },
                onClickResume = onClickResume
            )
        }
    }
}
