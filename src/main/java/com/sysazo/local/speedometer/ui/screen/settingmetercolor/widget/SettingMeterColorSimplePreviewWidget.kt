/*
 * Draws a smaller color preview from three stacked drawable layers in a black Box: a background
 * light tinted with the background color, a title tinted with the sub color, and an untinted layer
 * drawn on top. It takes no main color, so only the sub and background colors show.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.Image

@Composable
private fun PreviewSettingMeterColorSimplePreviewWidget() {
    // Calls the widget with all arguments at their defaults.
    SettingMeterColorSimplePreviewWidget()
}

@Composable
fun SettingMeterColorSimplePreviewWidget(
    modifier: Modifier = Modifier,
    subColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
) {
    Box(
        modifier = modifier.background(color = Color.Black),
    ) {
        Image(
            painter = painterResource(id = R.drawable.setting_color_preview_background_vertical_light),
            colorFilter = ColorFilter.tint(color = backgroundColor),
        )
        Image(
            painter = painterResource(id = R.drawable.setting_color_simple_preview_title),
            colorFilter = ColorFilter.tint(color = subColor),
        )
        // Drawn last, so its untinted pixels cover the tinted title wherever they overlap.
        Image(
            painter = painterResource(id = R.drawable.setting_color_simple_preview_uncolored),
        )
    }
}
