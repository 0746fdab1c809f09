/*
 * Builds the app palette by copying the fixed colors into an anonymous implementation of the
 * palette interface, so each call returns a new object.
 */
package com.sysazo.local.speedometer.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors

fun speedometerColorPalette(): SpeedometerColorPalette = object : SpeedometerColorPalette {
    override val primary = Color.primary
    override val accent = Color.accent
    override val background = Color.background
    override val secondaryBackground = Color.secondaryBackground
    override val text = Color.text
    override val textGray = Color.textGray
    override val textLightGray = Color.textLightGray
    override val transparent = Color.transparent
    // Material widgets get only the primary color from here; every other Material color keeps its
    // lightColors default.
    override val materialColors: Colors = lightColors(primary = Color.primary)
}
