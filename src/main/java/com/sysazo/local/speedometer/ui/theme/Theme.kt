package com.sysazo.local.speedometer.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object Theme {
    val colors: SpeedometerColorPalette
        @Composable
        @ReadOnlyComposable
        get() = LocalSpeedometerColors.current

    val sizes: Size
        /**
         * Each read builds a default Size, so no provider can override sizes per subtree.
         */
        @Composable
        get() = Size()

    val typography: Typography
        @Composable
        get() = LocalSpeedometerTypography.current
}
