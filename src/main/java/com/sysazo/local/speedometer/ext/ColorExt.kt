package com.sysazo.local.speedometer.ext

import androidx.compose.ui.graphics.Color
import okhttp3.internal.toHexString
import java.util.Locale
import kotlin.math.roundToInt

private const val WARNING_COLOR_RED_BORDER = 0.4f

fun Color.toRgbColorInt(): Int = android.graphics.Color.rgb(red, green, blue)

fun Color.toWarningColor(): Color {
    // True when red exceeds green plus blue by less than 0.4. For example, (1, 0.2, 0.2) gives
    // 0.6, so the result is Color.Yellow.
    val isRed = (red - (green + blue)) < WARNING_COLOR_RED_BORDER
    return if (isRed) Color.Red else Color.Yellow
}

fun Color.toColorCodeString(): String {
    // For example, (1, 0.5, 0) gives 255, 128, 0, which becomes "#FF8000".
    val r = (red * 255).roundToInt()
    val g = (green * 255).roundToInt()
    val b = (blue * 255).roundToInt()
    return ("#" + r.toHexString().padStart(2, '0') + g.toHexString().padStart(2, '0') +
        b.toHexString().padStart(2, '0')).uppercase(Locale.getDefault())
}
