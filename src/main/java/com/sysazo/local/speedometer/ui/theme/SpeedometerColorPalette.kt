package com.sysazo.local.speedometer.ui.theme

import T.E_2
import androidx.compose.ui.graphics.Color

/**
 * Composables read colors through Theme.colors, which returns this type.
 */
interface SpeedometerColorPalette {
    val primary: Color
    val accent: Color
    val background: Color
    val secondaryBackground: Color
    val text: Color
    val textGray: Color // 50％ white
    val textLightGray: Color
    val transparent: Color
    val materialColors: E_2
}
