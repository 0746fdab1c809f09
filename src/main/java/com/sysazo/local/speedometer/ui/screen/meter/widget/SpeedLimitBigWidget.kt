/*
 * Renders a fixed-height speed-limit panel: a title pinned to the top, and at the bottom either
 * the numeric limit or, when the invite flag is set, a gradient-styled text that reports taps
 * through onClickMemberInvite. Both bottom variants read one shared animated color, which fades
 * between white and red as isOverSpeed changes. The caller owns all state; the widget only reads
 * its parameters and raises the click callback.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Uses an over-speed limit of 80, so the preview shows "80" in red once the color animation
 * settles.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSpeedLimitBigWidget() {
    SpeedLimitBigWidget(
        speedLimitByUnit = 80,
        isOverSpeed = true,
        isShowSpeedLimitMemberInvite = false,
        onClickMemberInvite = {},
    )
}

@Composable
fun SpeedLimitBigWidget(
    modifier: Modifier = Modifier,
    speedLimitByUnit: Int,
    isOverSpeed: Boolean,
    isShowSpeedLimitMemberInvite: Boolean,
    onClickMemberInvite: () -> Unit,
) {
    // animateColorAsState keeps the current color across recompositions and tweens toward the new
    // target, so flipping isOverSpeed from true to false fades red to white over 1000 ms instead
    // of switching at once.
    val animationColor: Color by animateColorAsState(
        targetValue = if (isOverSpeed) Color.Red else Color.White,
        animationSpec = tween(durationMillis = 1000),
    )

    // The Box height comes from a dimension resource, and the two texts are placed inside it by
    // TopCenter and BottomCenter alignment.
    Box(
        modifier = modifier.height(dimensionResource(id = R.dimen.speedometer_big_speed_limit_height)),
    ) {
        Text(
            modifier = Modifier.align(Alignment.TopCenter),
            style = Theme.typography.speedometerTitleTextStyle,
            text = stringResource(R.string.speed_limit),
            fontSize = Theme.sizes.textSizeXXSmall,
            textAlign = TextAlign.Center,
        )
        // The invite flag takes priority, so when it is true speedLimitByUnit is never shown.
        if (!isShowSpeedLimitMemberInvite) {
            // A limit of zero or below shows "--" instead of a number: 80 renders "80", while 0 or
            // -5 render "--".
            Text(
                modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .height(dimensionResource(id = R.dimen.speedometer_big_speed_limit_text_height)),
                style = Theme.typography.bigMeterTextStyle,
                fontSize = dimensionResource(id = R.dimen.speedometer_big_speed_limit_text_size).value.sp,
                text = if (speedLimitByUnit > 0) speedLimitByUnit.toString() else "--",
                color = animationColor,
            )
        } else {
            // Because padding comes before clickable in the chain, the top padding is not part of
            // the tappable area, and the label string comes from the com.sysazo.local.data
            // resource module rather than this module's R.
            Text(
                modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .height(dimensionResource(id = R.dimen.speedometer_big_speed_limit_text_height))
                    .padding(top = Theme.sizes.xxsmall)
                    .clickable { onClickMemberInvite() },
                style =
                Theme.typography.bigMeterTextStyle.copy(
                    brush =
                    Brush.linearGradient(
                        listOf(
                            colorResource(id = R.color.gradient_button_color_1),
                            colorResource(id = R.color.gradient_button_color_2),
                        ),
                    ),
                ),
                fontSize = dimensionResource(id = R.dimen.speedometer_big_speed_limit_text_size).value.sp,
                text =
                    stringResource(
                        com.sysazo.local.data.R.string.speed_over_threshold_off,
                    ),
                color = animationColor,
            )
        }
    }
}
