/*
 * Fixed ARGB colors that the palette factory copies into its fields.
 */
package com.sysazo.local.speedometer.ui.theme

import androidx.compose.ui.graphics.Color as ComposeColor

object Color {
    val primary = ComposeColor(0xFF32333D)


    val accent = ComposeColor(0xFF69CDFA)


    val background = ComposeColor(0xFF484B5B)


    val secondaryBackground = ComposeColor(0xFF2C2D35)


    val text = ComposeColor(0xFFFFFFFF)


    /**
     * The leading byte is alpha, so 0x80 gives white at about half opacity; the 0x19 below is much
     * fainter.
     */
    val textGray = ComposeColor(0x80FFFFFF)


    val textLightGray = ComposeColor(0xFFCCCCCC)


    val textTransparent = ComposeColor(0x19FFFFFF)


    val transparent = ComposeColor(0x00000000)
}
