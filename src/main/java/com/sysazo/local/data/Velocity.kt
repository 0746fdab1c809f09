/*
 * Holds a speed and rounds it to whole numbers.
 */
package com.sysazo.local.data

import com.sysazo.local.data.setting.SpeedUnit
import kotlin.jvm.JvmInline
import kotlin.math.roundToInt

@JvmInline
value class Velocity(private val onePointMps: Long) {

    fun velocityByUnit(unit: SpeedUnit): Int {
        // Tenths of a metre per second become km/h, then are scaled by the unit; 100 gives 36 km/h
        // before scaling.
        return ((onePointMps / 10.0) / 1000 * 60 * 60 * unit.magnificationFromKph).roundToInt()
    }

    val kph: Int
        get() = ((onePointMps / 10.0) / 1000 * 60 * 60).roundToInt()
}
