/*
 * Draws a meter color preview by stacking drawable layers inside a black Box, where each later
 * child paints over the earlier ones. Three layers are tinted with the caller's main, sub and
 * background colors, and the others keep their own colors, so changing one color recolors only its
 * own layers. A vertical gradient of the background color sits between the background images and
 * the main layer.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image

@Composable
fun PreviewSettingMeterColorPreviewWidget() {
    // Renders the widget with every argument left at its default.
    SettingMeterColorPreviewWidget()
}

@Composable
fun SettingMeterColorPreviewWidget(
    modifier: Modifier = Modifier,
    mainColor: Color = Color.Unspecified,
    subColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
) {
    // The black fill shows through wherever no layer covers the Box.
    Box(modifier = modifier.background(color = Color.Black)) {
        Image(
            painter = painterResource(id = R.drawable.setting_color_preview_background_animation),
        )
        Image(
            painter = painterResource(id = R.drawable.setting_color_preview_background_vertical_light),
            colorFilter = ColorFilter.tint(color = backgroundColor),
        )
        // Faint glow of the background color fading out at both ends
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            backgroundColor.copy(alpha = 0.15f),
                            Color.Transparent,
                        ),
                    ),
                ),
        )
        // The main layer is drawn below the uncolored layer, so uncolored parts cover it where
        // they overlap; the sub layer comes last and sits on top of both.
        Image(
            painter = painterResource(id = R.drawable.setting_color_preview_main),
            colorFilter = ColorFilter.tint(color = mainColor),
        )
        Image(
            painter = painterResource(id = R.drawable.setting_color_preview_uncolored),
        )
        Image(
            painter = painterResource(id = R.drawable.setting_color_preview_sub),
            colorFilter = ColorFilter.tint(color = subColor),
        )
    }
}
