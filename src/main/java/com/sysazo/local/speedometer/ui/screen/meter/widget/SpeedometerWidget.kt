/*
 * Draws a speedometer as stacked layers: a tinted outer frame, an animated frame image, the
 * numeric speed with its unit label, and two horizontal ProgressBars rotated to form the gauge.
 * SpeedometerWidget owns the animations. The number counts toward the new speed, and the colour
 * fades to a warning shade while isOverSpeed is true. That one animated colour is handed to every
 * tinted layer. GaugeWidget wraps classic Android views in AndroidView, whose factory builds each
 * view once and whose update lambda pushes new progress and tint on each recomposition.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.dimensionResourceSp
import com.sysazo.local.speedometer.ext.setProgressWithAnimation
import com.sysazo.local.speedometer.ext.toRgbColorInt
import com.sysazo.local.speedometer.ext.toWarningColor
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Gauge readings are capped here, so with a bar maximum of 240 the gauge stops at 180/240, three
 * quarters of the bar's range.
 */
private const val SPEEDOMETER_GAUGE_MAX_SPEED = 180
/**
 * Degrees applied to both progress bars; both layers must use the same value or the track and the
 * filled part would not line up.
 */
private const val SPEEDOMETER_GAUGE_PROGRESS_ROTATE = 135f
/**
 * Full-scale value of the bars, larger than the cap: speed 120 gives progress 1200 out of 2400,
 * half the range.
 */
private const val SPEEDOMETER_GAUGE_PROGRESS_BAR_MAX = 240

/**
 * Length in milliseconds of each progress move passed to setProgressWithAnimation.
 */
private const val SPEEDOMETER_GAGE_MOVE_ANIMATION_DURATION = 500L
/**
 * Public; used here as the tween length for the fade between the normal tint and the warning tint.
 */
const val SPEEDOMETER_OVER_SPEED_COLOR_ANIMATION_DURATION = 1000

// The progress bars work in tenths so the animation moves smoothly
private fun convertGageValue(speed: Int) = speed * 10

/**
 * Emits two ProgressBars straight into the caller's layout scope rather than its own container, so
 * inside SpeedometerWidget's Box they stack: an untinted background track under a tinted
 * foreground.
 */
@Composable
private fun GaugeWidget(
    speed: Int,
    tintColor: Color = Color.White,
    modifier: Modifier = Modifier,
) {
    // Background track; it takes the caller's modifier and receives the same progress as the
    // foreground layer so both move together.
    AndroidView(
        factory = { context ->
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                val padding = context.resources
                    .getDimensionPixelSize(R.dimen.speedometer_gauge_padding)
                setPadding(padding, padding, padding, padding)
                isIndeterminate = false
                progressDrawable =
                    AppCompatResources.getDrawable(context, R.drawable.speedometer_gauge_background)
                // 240 becomes 2400 to match the tenths-scale progress values set in update.
                max = convertGageValue(SPEEDOMETER_GAUGE_PROGRESS_BAR_MAX)
            }
        },
        modifier = modifier
            .rotate(SPEEDOMETER_GAUGE_PROGRESS_ROTATE),
        update = { progressBar ->
            progressBar.setProgressWithAnimation(
                convertGageValue(speed.coerceAtMost(SPEEDOMETER_GAUGE_MAX_SPEED)),
                SPEEDOMETER_GAGE_MOVE_ANIMATION_DURATION,
            )
        }
    )
    // Foreground layer; it sizes itself with fillMaxSize instead of the passed modifier.
    AndroidView(
        factory = { context ->
            ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
                val gagePadding = context.resources
                    .getDimensionPixelSize(R.dimen.speedometer_gauge_padding)
                setPadding(gagePadding, gagePadding, gagePadding, gagePadding)
                isIndeterminate = false
                progressDrawable = AppCompatResources
                    .getDrawable(context, R.drawable.speedometer_gauge)
                max = convertGageValue(SPEEDOMETER_GAUGE_PROGRESS_BAR_MAX)
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .rotate(SPEEDOMETER_GAUGE_PROGRESS_ROTATE),
        update = { progressBar ->
            progressBar.progressDrawable.apply {
                // SRC_IN keeps the drawable's shape and alpha but replaces its colours with the
                // tint, reapplied on every update so each colour animation frame reaches the view.
                setTintMode(PorterDuff.Mode.SRC_IN)
                setTint(tintColor.toRgbColorInt())
            }
            progressBar.setProgressWithAnimation(
                convertGageValue(speed.coerceAtMost(SPEEDOMETER_GAUGE_MAX_SPEED)),
                SPEEDOMETER_GAGE_MOVE_ANIMATION_DURATION,
            )
        }
    )
}

@Composable
@Preview
private fun PreviewSpeedometerWidget() {
    SpeedometerWidget(120)
}

/**
 * The number is shown without limit while the gauge stops at 180; isOverSpeed only changes colour.
 */
@Composable
fun SpeedometerWidget(
    speed: Int,
    speedUnit: SpeedUnit = SpeedUnit.KPH,
    isOverSpeed: Boolean = false,
    tintColor: Color = Color.White,
    modifier: Modifier = Modifier
) {
    // Default animation spec, so the shown number counts up or down to the new speed instead of
    // jumping.
    val animatedSpeed by animateIntAsState(
        targetValue = speed,
    )
    // Frame, animated frame and gauge all read this one value, so they change colour together over
    // 1000 ms.
    val animatedWarningColor by animateColorAsState(
        targetValue = if (isOverSpeed) tintColor.toWarningColor() else tintColor,
        animationSpec = tween(
            durationMillis = SPEEDOMETER_OVER_SPEED_COLOR_ANIMATION_DURATION,
        )
    )
    Box(
        modifier = modifier
            .width(dimensionResource(R.dimen.speedometer_frame_size))
            .height(dimensionResource(R.dimen.speedometer_frame_size)),
        contentAlignment = Alignment.Center,
    ) {
        // Box children draw in order, so this outer frame is the bottom layer and the gauge added
        // last draws over the text.
        Image(
            painter = painterResource(R.drawable.speedometer_out_frame),
            colorFilter = ColorFilter.tint(animatedWarningColor),
        )
        AndroidView(
            factory = { context ->
                ImageView(context).apply {
                    // The cast requires speedometer_frame to be an AnimationDrawable or it throws
                    // ClassCastException; the animation starts once when the view is created, and
                    // update only changes its colour filter.
                    setImageResource(R.drawable.speedometer_frame)
                    (drawable as AnimationDrawable).start()
                }
            },
            modifier = Modifier
                .width(dimensionResource(R.dimen.speedometer_frame_size))
                .height(dimensionResource(R.dimen.speedometer_frame_size)),
            update = { imageView ->
                imageView.setColorFilter(animatedWarningColor.toRgbColorInt())
            }
        )
        ConstraintLayout {
            val (speedView, speedUnitView) = createRefs()

            // 速度表示
            Text(
                modifier = Modifier.constrainAs(speedView) {
                    // The value and unit texts link to each other vertically, forming a chain kept
                    // apart by kphMarginTop.
                    bottom.linkTo(speedUnitView.top)
                },
                text = animatedSpeed.toString(),
                style = Theme.typography.speedometerValueTextStyle,
                fontSize = dimensionResourceSp(R.dimen.speedometer_value_font_size),
            )

            val kphMarginTop = dimensionResource(R.dimen.speedometer_kph_margin_top)

            // 速度単位表示
            Text(
                modifier = Modifier.constrainAs(speedUnitView) {
                    centerHorizontallyTo(parent)
                    top.linkTo(speedView.bottom, margin = kphMarginTop)
                },
                text = stringResource(id = speedUnit.nameResId),
                style = Theme.typography.speedometerTitleTextStyle,
                fontSize = dimensionResourceSp(R.dimen.speedometer_unit_font_size),
                color = Theme.colors.textGray,
            )
        }
        // Gets the raw speed, not animatedSpeed, because the progress bars run their own 500 ms
        // animation.
        GaugeWidget(
            speed = speed,
            tintColor = animatedWarningColor,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
