/*
 * Formats chart values by rounding each to the nearest Int and passing it to the given
 * String.format pattern.
 */
package com.sysazo.local.speedometer.ui.common

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class BarGraphValueFormatter(
    private val formatter: String
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return String.format(formatter, value.roundToInt())
    }
}
