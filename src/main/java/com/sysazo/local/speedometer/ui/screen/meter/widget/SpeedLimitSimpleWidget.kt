/*
 * Draws the simple meter's speed-limit badge in one of two forms, or nothing. When the invite flag
 * is set, it draws a tappable gradient box whose value line is a fixed string from the data
 * module, and a tap calls onClickMemberInvite. Otherwise, when the limit is above zero and the
 * setting is visible, it draws the limit number, whose color fades between white and red over 1000
 * ms as isOverSpeed changes. When neither condition is met, the composable emits no UI.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Preview-only entry point for the tooling, with fixed inputs and a no-op invite callback.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSpeedLimitBigWidget() {
    // Invite false, setting visible and 80 above zero select the numeric branch, so the preview
    // shows 80, with its color animating toward red because isOverSpeed is true.
    SpeedLimitSimpleWidget(
        speedLimitByUnit = 80,
        isOverSpeed = true,
        isShowSpeedLimitMemberInvite = false,
        isSettingVisible = true,
        onClickMemberInvite = {}
    )
}

/**
 * The invite flag takes precedence: when it is true, speedLimitByUnit and isOverSpeed are ignored
 * and the non-member box is shown even if the limit is 0. The numeric badge needs both
 * speedLimitByUnit > 0 and isSettingVisible, so a limit of 0, a negative value or a hidden setting
 * hides it. The color animation is set up before the branch, so it runs on each composition
 * whichever form is shown, but only the numeric text uses the result. In the gradient, the
 * infinite offsets resolve against the box size, so the colors run from the bottom-left corner to
 * the top-right.
 */
@Composable
fun SpeedLimitSimpleWidget(
    modifier: Modifier = Modifier,
    speedLimitByUnit: Int,
    isOverSpeed: Boolean,
    isShowSpeedLimitMemberInvite: Boolean,
    isSettingVisible: Boolean,
    onClickMemberInvite: () -> Unit
) {
    // スピード違反の色
    val backgroundColor by animateColorAsState(
        targetValue = if (isOverSpeed) Color.Red else Color.White,
        animationSpec = tween(1000)
    )

    // 表示可能であれば
    if (isShowSpeedLimitMemberInvite) {
        // 非会員向けの制限速度ビュー
        Box(
            modifier = modifier
                .width(dimensionResource(id = R.dimen.speedometer_simple_speed_limit_width_non_member))
                .height(dimensionResource(id = R.dimen.speedometer_simple_speed_limit_height_non_member))
                .clip(RoundedCornerShape(Theme.sizes.small))
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            colorResource(id = R.color.gradient_button_color_1),
                            colorResource(id = R.color.gradient_button_color_2)
                        ),
                        start = Offset(0f, Float.POSITIVE_INFINITY),
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    )
                )
                .clickable(
                    onClick = {
                        onClickMemberInvite.invoke()
                    }
                )
        ) {
            // タイトル
            Text(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = Theme.sizes.xsmall),
                text = stringResource(id = R.string.speed_limit),
                fontSize = Theme.sizes.textSizeXXXSmall,
                textAlign = TextAlign.Center,
                style = Theme.typography.speedometerTitleTextStyle
            )
            // 制限速度
            Text(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = stringResource(id = com.sysazo.local.data.R.string.speed_over_threshold_off),
                fontSize = Theme.sizes.textSizeXXXLarge,
                style = Theme.typography.bigMeterTextStyle
            )
        }
    } else if (speedLimitByUnit > 0 && isSettingVisible) {
        // 制限速度ビュー
        Box(
            modifier = modifier.height(dimensionResource(id = R.dimen.speedometer_simple_speed_limit_height))
        ) {
            // タイトル
            Text(
                modifier = Modifier.align(Alignment.TopCenter),
                text = stringResource(id = R.string.speed_limit),
                fontSize = Theme.sizes.textSizeXXXSmall,
                textAlign = TextAlign.Center,
                style = Theme.typography.speedometerTitleTextStyle
            )
            // 制限速度
            Text(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = speedLimitByUnit.toString(),
                fontSize = dimensionResource(id = R.dimen.speedometer_simple_speed_limit_text_size).value.sp,
                style = Theme.typography.bigMeterTextStyle,
                color = backgroundColor
            )
        }
    }
}
