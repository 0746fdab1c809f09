/*
 * Draws a speed gauge as stacked layers in a fixed-size ConstraintLayout: a tinted background, a
 * gauge face image picked by gaugeType, a Lottie animation driven by speed, and the numeric speed
 * with its unit label near the bottom. Speed becomes a progress fraction and isOverSpeed picks a
 * tint, and both are animated. Every layer reads those same two animated values, so they change
 * together. Children are drawn in declaration order, so each later one paints over the earlier
 * ones.
 */
package com.sysazo.local.speedometer.ui.screen.meter.widget

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.sysazo.local.data.setting.GaugeType
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.dimensionResourceSp
import com.sysazo.local.speedometer.ext.toWarningColor
import com.sysazo.local.speedometer.ui.Image
import com.sysazo.local.speedometer.ui.common.LifecycleComposable
import com.sysazo.local.speedometer.ui.theme.Theme

@Composable
fun SpeedometerLottieWidget(
    modifier: Modifier = Modifier,
    speed: Int,
    speedUnit: SpeedUnit = SpeedUnit.KPH,
    gaugeType: GaugeType = GaugeType.GAUGE_180,
    isOverSpeed: Boolean = false,
    tintColor: Color = Color.Unspecified,
) {
    val context = LocalContext.current
    val activity = context as? Activity

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_speedometer))

    // Progress is speed divided by gaugeType.max, eased over 500 ms. For example, if max were 180,
    // a speed of 90 gives 0.5, which puts the Lottie animation at its halfway frame.
    val animatedGageProgress by animateFloatAsState(
        targetValue = speed / gaugeType.max.toFloat(),
        animationSpec = tween(500)
    )
    // When isOverSpeed flips, the target color switches between tintColor and
    // tintColor.toWarningColor(), and the change fades over 1000 ms. The resulting color tints the
    // background, the Lottie layers and the speed digits.
    val animatedWarningColor by animateColorAsState(
        if (isOverSpeed) tintColor.toWarningColor() else tintColor,
        animationSpec = tween(1000)
    )

    var isLocationPermissionGranted by remember {
        mutableStateOf(true)
    }

    // Re-check the location permission whenever the screen resumes
    LifecycleComposable(onResume = {
        isLocationPermissionGranted = activity != null &&
            activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    })

    ConstraintLayout(
        modifier = modifier
            .height(dimensionResource(R.dimen.speedometer_meter_height))
            .width(dimensionResource(R.dimen.speedometer_meter_width)),
    ) {
        // The five references are bound in this order, and each one is used by exactly one child
        // below.
        val (background, meter, lottie, speedRef, unitRef) = createRefs()

        // Pinning to all four parent edges centers the image in the fixed-size box. Because the
        // background is declared first, it sits beneath every other layer.
        Image(
            modifier = Modifier.constrainAs(background) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            painter = painterResource(R.drawable.speedometer_meter_background_light),
            colorFilter = ColorFilter.tint(animatedWarningColor)
        )
        // This image uses the same four-edge pinning as the background, so the untinted gauge face
        // lies exactly on top of it.
        Image(
            modifier = Modifier.constrainAs(meter) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            painter = painterResource(gaugeType.meterImageResource),
        )
        // The "**" key path matches every layer in the composition. SRC_ATOP keeps each layer's
        // alpha shape but replaces its color with the current animated warning color.
        val lottieDynamicProperties = rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                LottieProperty.COLOR_FILTER,
                "**",
            ) { PorterDuffColorFilter(animatedWarningColor.toArgb(), PorterDuff.Mode.SRC_ATOP) }
        )
        // The composition loads asynchronously and may be null until it is ready. The scale
        // modifier enlarges only the drawing, not the measured height, so the animation can render
        // past its constrained bounds.
        LottieAnimation(
            modifier = Modifier
                .constrainAs(lottie) {
                    centerTo(parent)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom, margin = 1.dp)
                }
                .height(dimensionResource(R.dimen.speedometer_meter_lottie_height))
                .scale(1.246f),
            composition = composition,
            progress = animatedGageProgress,
            dynamicProperties = lottieDynamicProperties
        )
        val speedPaddingBottom = dimensionResource(R.dimen.speedometer_meter_value_bottom_padding)
        // The speed digits and the unit label share the same horizontal centering. Only their
        // bottom margins, taken from dimension resources, set how far each sits above the bottom
        // edge.
        SpeedometerSpeedWidget(
            modifier = Modifier.constrainAs(speedRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, margin = speedPaddingBottom)
            },
            speed = speed,
            tintColor = animatedWarningColor,
        )
        val unitPaddingBottom = dimensionResource(R.dimen.speedometer_meter_unit_bottom_padding)
        Text(
            modifier = Modifier.constrainAs(unitRef) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, margin = unitPaddingBottom)
            },
            text = stringResource(speedUnit.nameResId),
            fontSize = dimensionResourceSp(R.dimen.speedometer_meter_unit_font_size),
            style = Theme.typography.speedometerTitleTextStyle,
        )
    }
}

@Composable
@Preview
private fun PreviewSpeedometerLottieWidget() {
    // The preview relies on the defaults: KPH, GAUGE_180, not over speed, and an unspecified tint.
    SpeedometerLottieWidget(speed = 120)
}
