/*
 * Holds the app's spacing and text size scale in one data class, so variants can be made with
 * copy.
 */
package com.sysazo.local.speedometer.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every field has a default, so Size() gives the standard scale. Dp fields are density-independent
 * lengths, and the TextUnit fields are sp, which follow the user's font scale.
 */
data class Size(
    val xxsmall: Dp = 2.dp,
    val xsmall: Dp = 4.dp,
    val small: Dp = 8.dp,
    val medium: Dp = 16.dp,
    val large: Dp = 32.dp,
    val xlarge: Dp = 64.dp,
    val xxlarge: Dp = 72.dp,
    val margin6dp: Dp = 6.dp,
    val margin18dp: Dp = 18.dp,
    val margin24dp: Dp = 24.dp,
    val margin40dp: Dp = 40.dp,
    val margin44dp: Dp = 44.dp,
    val margin48dp: Dp = 48.dp,
    val textSizeXXXSmall: TextUnit = 8.sp,
    val textSizeXXSmall: TextUnit = 10.sp,
    val textSizeXSmall: TextUnit = 12.sp,
    val textSizeSmall: TextUnit = 14.sp,
    val textSizeMedium: TextUnit = 16.sp,
    val textSizeLarge: TextUnit = 18.sp,
    val textSizeXLarge: TextUnit = 20.sp,
    val textSizeXXLarge: TextUnit = 22.sp,
    val textSizeXXXLarge: TextUnit = 24.sp
) {}
