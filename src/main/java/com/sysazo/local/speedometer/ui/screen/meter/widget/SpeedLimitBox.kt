package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

/**
 * The speed limit sign of the landscape default page. It is the plain limit sign, drawn a little
 * larger while the car is over the limit so the sign catches the eye.
 */
@Composable
fun SpeedLimitBox(
    modifier: Modifier = Modifier,
    speedLimit: Int,
    isOverSpeed: Boolean,
) {
    val scale by animateFloatAsState(
        targetValue = if (isOverSpeed) OVER_SPEED_SCALE else 1f,
        animationSpec = tween(durationMillis = 500),
    )
    SpeedLimitWidget(
        modifier = modifier.scale(scale),
        speedLimitByUnit = speedLimit,
    )
}

private const val OVER_SPEED_SCALE = 1.2f
