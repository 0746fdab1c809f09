/*
 * Declares the colors the theme hands to composables.
 */
package com.sysazo.local.speedometer.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

interface SpeedometerColorPalette {
    val primary: Color
    val accent: Color
    val background: Color
    val secondaryBackground: Color
    val text: Color
    val textGray: Color // 50％ white
    val textLightGray: Color
    val transparent: Color
    /**
     * Sits beside the custom colors so one palette object drives both custom and Material widgets.
     */
    val materialColors: Colors
}
