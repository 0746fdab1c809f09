package com.sysazo.local.speedometer.ui.screen.meter.widget

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.sysazo.local.data.setting.SpeedUnit
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ext.toWarningColor

/**
 * Trip distance as a meter value. distance is already formatted in the unit of speedUnit's
 * distance unit; fillInValueSize is the digit count the value is padded to.
 */
@Composable
fun MeterTotalDistanceWidget(
    modifier: Modifier = Modifier,
    distance: String,
    speedUnit: SpeedUnit,
    color: Color,
    isOverSpeed: Boolean,
    fillInValueSize: Int,
) {
    val titleColor by animateColorAsState(
        targetValue = if (isOverSpeed) color.toWarningColor() else color,
        animationSpec = tween(durationMillis = 1000),
    )
    SimpleMeterWidget(
        modifier = modifier,
        title = stringResource(R.string.distance_title),
        value = distance,
        valueSize = fillInValueSize,
        unit = stringResource(speedUnit.distanceUnit.nameResId),
        titleColor = titleColor,
    )
}
