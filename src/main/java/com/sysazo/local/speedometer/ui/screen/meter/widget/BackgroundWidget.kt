package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.clickable
import com.sysazo.local.speedometer.ext.toWarningColor

/**
 * Meter background behind every skin page: the theme background colour (fading to the warning
 * colour while over the limit) and the road animation at the bottom, which runs faster the faster
 * the car moves. animationCoefficient is the frame-duration factor (1 at the base velocity); a
 * stopped car gives an infinite factor, which stops the road. A tap collapses an expanded map.
 */
@Composable
fun BackgroundWidget(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    animationCoefficient: Float,
    isOverSpeed: Boolean,
    pageCount: Int,
    collapseMap: () -> Unit,
) {
    val animatedBackgroundColor by animateColorAsState(
        targetValue = if (isOverSpeed) backgroundColor.toWarningColor() else backgroundColor,
        animationSpec = tween(durationMillis = 1000),
    )
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.background_road))
    // A shorter frame duration means a faster road, so the playback speed is its inverse.
    val speed = if (animationCoefficient > 0f && animationCoefficient.isFinite()) 1f / animationCoefficient else 0f
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
        isPlaying = speed > 0f,
        speed = speed.coerceAtLeast(0.01f),
    )
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(animatedBackgroundColor)
            .clickable(isRippleEffect = false) { collapseMap() },
    ) {
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}
