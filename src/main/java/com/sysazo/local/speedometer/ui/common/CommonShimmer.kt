package com.sysazo.local.speedometer.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import com.sysazo.local.speedometer.ui.theme.Theme

private const val SHIMMER_DURATION_MILLIS = 1200
private const val SHIMMER_WIDTH = 400f

/**
 * Placeholder shown while content loads: a light band sweeps across the area again and again.
 */
@Composable
fun CommonShimmer(
    modifier: Modifier = Modifier,
) {
    val transition = rememberInfiniteTransition()
    val offset by transition.animateFloat(
        initialValue = -SHIMMER_WIDTH,
        targetValue = SHIMMER_WIDTH * 2,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = SHIMMER_DURATION_MILLIS, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    val colors = listOf(
        Theme.colors.secondaryBackground,
        Theme.colors.background,
        Theme.colors.secondaryBackground,
    )
    Box(
        modifier = modifier.background(
            Brush.linearGradient(
                colors = colors,
                start = Offset(offset, offset),
                end = Offset(offset + SHIMMER_WIDTH, offset + SHIMMER_WIDTH),
            )
        )
    )
}
