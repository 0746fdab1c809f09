/*
 * Builds a large meter preview by stacking three drawables on a black box. The first is a
 * background layer tinted with backgroundColor, the second is an untinted layer, and the last is a
 * main layer tinted with mainColor. Later images draw on top of earlier ones. Both colors default
 * to white.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource

import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image

/**
 * Previews the widget with its default colors, so both tinted layers appear white.
 */
@Composable
private fun PreviewSettingMeterColorBigPreviewWidget() {
    SettingMeterColorBigPreviewWidget()
}

@Composable
fun SettingMeterColorBigPreviewWidget(
    modifier: Modifier = Modifier,
    mainColor: Color = Color.White,
    backgroundColor: Color = Color.White,
) {
    Box(
        modifier = modifier
            .background(color = Color.Black, shape = RectangleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // ColorFilter.tint uses SrcIn blending by default, so the drawable keeps its alpha shape
        // but takes the given color.
        Image(
            painter = painterResource(R.drawable.setting_color_preview_background_vertical_light),
            colorFilter = ColorFilter.tint(backgroundColor),
        )
        Image(
            painter = painterResource(R.drawable.setting_color_big_preview_uncolored),
        )
        Image(
            painter = painterResource(R.drawable.setting_color_big_preview_main),
            colorFilter = ColorFilter.tint(mainColor),
        )
    }
}
