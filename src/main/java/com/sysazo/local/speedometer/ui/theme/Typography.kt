/*
 * Groups the app's text styles. All but materialTypography start from normalText and change only
 * color, font family or letter spacing.
 */
package com.sysazo.local.speedometer.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import androidx.compose.material.Typography as MaterialTypography

/**
 * Defaults are built in order, so a custom normalText reshapes every later default derived from
 * it, and speedometerValueBackTextStyle follows speedometerValueTextStyle.
 */
data class Typography(
    val normalText: TextStyle = TextStyle(color = Color.text, fontSize = 16.sp),
    val linkText: TextStyle = normalText.copy(color = Color.accent),
    val speedometerValueTextStyle: TextStyle = normalText.copy(
        fontFamily = DSEG7ClassicBoldItalic,
        letterSpacing = 0.sp,
    ),
    val speedometerValueBackTextStyle: TextStyle = speedometerValueTextStyle.copy(color = Color.textTransparent),
    val speedometerTitleTextStyle: TextStyle = normalText.copy(fontFamily = AdventureSubtitles),
    val logValueTextStyle: TextStyle = normalText.copy(fontFamily = DINbekBold),
    val simpleMeterValueTextStyle: TextStyle = normalText.copy(fontFamily = Michroma),
    val bigMeterTextStyle: TextStyle = normalText.copy(fontFamily = BigShouldersDisplay),
    val materialTypography: MaterialTypography = MaterialTypography(),
)
