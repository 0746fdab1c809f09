package com.sysazo.local.speedometer.ui.common

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sysazo.local.speedometer.ui.theme.Theme

/**
 * The app's spinner, drawn in the accent colour unless another is given.
 */
@Composable
fun CommonCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = Theme.colors.accent,
) {
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
    )
}
