/*
 * Wraps bundled font resources as single-font families that the Typography defaults use for meter,
 * title and log text.
 */
package com.sysazo.local.speedometer.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.sysazo.local.speedometer.R

internal val AdventureSubtitles: FontFamily = FontFamily(Font(R.font.adventure_subtitles))
/**
 * Shared by the speedometer value and its transparent back style.
 */
internal val DSEG7ClassicBoldItalic: FontFamily = FontFamily(Font(R.font.dseg7classic_bolditalic))
internal val DINbekBold: FontFamily = FontFamily(Font(R.font.dinbek_bold))
internal val Michroma: FontFamily = FontFamily(Font(R.font.michroma_regular))
internal val BigShouldersDisplay: FontFamily = FontFamily(Font(R.font.big_shoulders_display))
