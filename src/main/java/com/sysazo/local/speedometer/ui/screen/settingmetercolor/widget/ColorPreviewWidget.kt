/*
 * Draws a round color swatch: a 21dp circle of the given color on top of a 24dp white circle,
 * which leaves a white ring 1.5dp wide. When disabled, the whole swatch is faded to 10% opacity
 * through the outer modifier.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
fun ColorPreviewWidget(
    modifier: Modifier = Modifier,
    color: Color,
    isEnabled: Boolean = true,
) {
    Box(
        modifier = if (isEnabled) modifier else modifier.alpha(0.1f),
        contentAlignment = Alignment.Center
    ) {
        // Box children draw in declaration order, so the white circle must come first to sit
        // behind the colored one.
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(Color.White, RectangleShape)
        )
        Box(
            modifier = Modifier
                .size(21.dp)
                .clip(CircleShape)
                .background(color, RectangleShape)
        )
    }
}

/**
 * Previews the swatch in red and enabled, using the defaults.
 */
@Composable
private fun PreviewColorPreviewWidget() {
    ColorPreviewWidget(
        color = Color.Red,
    )
}
