package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.toWarningColor

/**
 * Elevation in metres as a meter value; the number counts toward a new value instead of jumping.
 * fillInValueSize is the digit count the value is padded to.
 */
@Composable
fun MeterElevationWidget(
    modifier: Modifier = Modifier,
    elevation: Int,
    color: Color,
    isOverSpeed: Boolean,
    fillInValueSize: Int,
) {
    val animatedElevation by animateIntAsState(elevation)
    val titleColor by animateColorAsState(
        targetValue = if (isOverSpeed) color.toWarningColor() else color,
        animationSpec = tween(durationMillis = 1000),
    )
    SimpleMeterWidget(
        modifier = modifier,
        title = stringResource(R.string.altitude_title),
        value = animatedElevation.toString(),
        valueSize = fillInValueSize,
        unit = METER_UNIT,
        titleColor = titleColor,
    )
}

private const val METER_UNIT = "m"
