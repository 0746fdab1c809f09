package com.sysazo.local.speedometer.ui.common

import r4.c_2
import kotlin.math.roundToInt

class BarGraphValueFormatter(
    private val formatter: String
) : c_2() {

    /**
     * roundToInt turns 2.5 into 3, so formatter needs an integer conversion such as %d.
     */
    override fun getFormattedValue(value: Float): String {
        return String.format(formatter, value.roundToInt())
    }
}
