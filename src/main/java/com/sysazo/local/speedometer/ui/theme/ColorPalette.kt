package com.sysazo.local.speedometer.ui.theme

import T.E_2
import T.F_2

/**
 * Every call returns a new palette object built from the shared Color constants.
 */
fun speedometerColorPalette(): SpeedometerColorPalette = object : SpeedometerColorPalette {
    override val primary = Color.primary
    override val accent = Color.accent
    override val background = Color.background
    override val secondaryBackground = Color.secondaryBackground
    override val text = Color.text
    override val textGray = Color.textGray
    override val textLightGray = Color.textLightGray
    override val transparent = Color.transparent
    // Color.value is the packed ULong, and toLong keeps its bits.
    override val materialColors: E_2 = F_2.c(4094, Color.primary.value.toLong())
}
