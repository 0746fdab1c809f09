/*
 * Wraps the Material Slider so that the thumb and active track use the accent color by default and
 * turn to the theme's gray when disabled. The slider is controlled: it shows only the value passed
 * in. The caller must store the value from onValueChange and pass it back for the thumb to move.
 */
package com.sysazo.local.speedometer.ui.common

import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * Renders with every default: value 0 in the range 0 to 100, enabled, and no callbacks.
 */
@Preview
@Composable
private fun PreviewSliderWidget() {
    SliderWidget()
}

@Composable
fun SliderWidget(
    modifier: Modifier = Modifier,
    sliderColors: SliderColors = SliderDefaults.colors(
        thumbColor = colorResource(R.color.log_playback_accent),
        activeTrackColor = colorResource(R.color.log_playback_accent)
    ),
    value: Float = 0f,
    valueRange: ClosedFloatingPointRange<Float> = 0f..100f,
    enabled: Boolean = true,
    onValueChange: ((Float) -> Unit)? = null,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // A disabled slider ignores any sliderColors passed by the caller.
    val colors = if (enabled) {
        sliderColors
    } else {
        SliderDefaults.colors(
            thumbColor = Theme.colors.textGray,
            activeTrackColor = Theme.colors.textGray
        )
    }

    // Null callbacks become no-op lambdas, so when onValueChange is null a drag leaves the thumb
    // wherever value places it.
    Slider(
        value = value,
        onValueChange = { onValueChange?.invoke(it) },
        modifier = modifier,
        enabled = enabled,
        valueRange = valueRange,
        onValueChangeFinished = { onValueChangeFinished?.invoke() },
        colors = colors
    )
}
