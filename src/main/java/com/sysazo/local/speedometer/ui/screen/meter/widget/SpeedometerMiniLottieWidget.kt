/*
 * Draws a small speedometer gauge from two stacked copies of one Lottie animation. The bottom copy
 * is gray and held at its final frame, so it shows the full track. The top copy is tinted, and its
 * frame follows the current speed. Speed becomes an animated fraction of the gauge maximum. While
 * over the limit, the tint eases toward a warning color, and both values reach the top copy
 * through its dynamic color property.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.toWarningColor

@Composable
fun SpeedometerMiniLottieWidget(
    modifier: Modifier = Modifier,
    speed: Int,
    gaugeType: GaugeType = GaugeType.GAUGE_180,
    isOverSpeed: Boolean = false,
    tintColor: Color = Color.White,
) {
    val isActivity = LocalContext.current is Activity
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_speedometer_small))
    // Converting speed to Float first avoids integer division, so with a max of 180 a speed of 90
    // targets 0.5. The value is not clamped here, and each change glides over 500 ms.
    val progress by animateFloatAsState(
        targetValue = speed.toFloat() / gaugeType.max,
        animationSpec = tween(durationMillis = 500)
    )
    // Eases over 1000 ms between the plain tint and its warning variant, so crossing the limit
    // fades in rather than snapping.
    val animatedWarningColor by animateColorAsState(
        targetValue = if (isOverSpeed) tintColor.toWarningColor() else tintColor,
        animationSpec = tween(durationMillis = 1000)
    )
    // The "**" key path matches every layer, and SRC_ATOP recolors their pixels while keeping
    // their alpha, so the whole base copy renders flat gray.
    val lottieBaseDynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            keyPath = arrayOf("**")
        ) {
            PorterDuffColorFilter(Color.Gray.toArgb(), PorterDuff.Mode.SRC_ATOP)
        }
    )
    // Uses the same all-layer filter, but with the warning-aware animated tint, for the copy that
    // shows speed.
    val lottieDynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            keyPath = arrayOf("**")
        ) {
            PorterDuffColorFilter(animatedWarningColor.toArgb(), PorterDuff.Mode.SRC_ATOP)
        }
    )
    Box(
        modifier = modifier
            .width(dimensionResource(R.dimen.speedometer_big_lottie_width))
            .height(dimensionResource(R.dimen.speedometer_big_lottie_height))
    ) {
        // Drawn first at progress 1 so the complete gray gauge sits underneath as the unfilled
        // track.
        LottieAnimation(
            composition = composition,
            progress = 1f,
            dynamicProperties = lottieBaseDynamicProperties
        )
        // Later Box children draw on top, so this tinted copy covers the gray track only up to the
        // current speed fraction.
        LottieAnimation(
            composition = composition,
            progress = progress,
            dynamicProperties = lottieDynamicProperties
        )
    }
}
