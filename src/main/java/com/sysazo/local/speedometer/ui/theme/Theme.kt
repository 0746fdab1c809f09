/*
 * Publishes the palette and typography through static composition locals and reads them back
 * through Theme, whose invoke also passes them to MaterialTheme.
 */
package com.sysazo.local.speedometer.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Providing a different value for a static local recomposes the whole subtree below it, not only
 * the readers.
 */
val LocalSpeedometerColors = staticCompositionLocalOf { speedometerColorPalette() }

val LocalSpeedometerTypography = staticCompositionLocalOf { Typography() }

object Theme {
    val colors: SpeedometerColorPalette
        @Composable
        @ReadOnlyComposable
        get() = LocalSpeedometerColors.current

    /**
     * Built fresh on every read rather than taken from a composition local, so no provider can
     * replace it and every caller gets the defaults.
     */
    val sizes: Size
        @Composable
        get() = Size()

    val typography: Typography
        @Composable
        get() = LocalSpeedometerTypography.current

    /**
     * Hands the app palette and typography to the Material widgets inside content.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        MaterialTheme(colors = colors.materialColors, typography = typography.materialTypography, content = content)
    }
}
