/*
 * Maps each speed unit to its display string resource, a multiplier from kilometres per hour and a
 * matching distance unit, and converts integer speeds between kph and that unit using the
 * multiplier.
 */
package com.sysazo.local.data.setting

import com.sysazo.local.data.R

enum class SpeedUnit(
    val key: String,
    val nameResId: Int,
    val magnificationFromKph: Float,
    val distanceUnit: DistanceUnit,
) {
    KPH(
        key = "KPH",
        nameResId = R.string.speed_unit_kph,
        magnificationFromKph = 1.0F,
        distanceUnit = DistanceUnit.KILO_METER
    ),
    MPH(
        key = "MPH",
        nameResId = R.string.speed_unit_mph,
        magnificationFromKph = 0.6213712F,
        distanceUnit = DistanceUnit.MILE
    ),
    KNOT(
        key = "KNOT",
        nameResId = R.string.speed_unit_knot,
        magnificationFromKph = 0.539957F,
        distanceUnit = DistanceUnit.NAUTICAL_MILE
    );

    /**
     * Multiplies by the unit's factor, so 100 kph in MPH gives about 62.14.
     */
    fun convertSpeed(kph: Int): Float = kph * magnificationFromKph

    /**
     * Divides by the same factor to go back, so 10 knots gives about 18.52 kph.
     */
    fun convertToKph(speed: Int): Float = speed / magnificationFromKph

    companion object {
        // Falls back to KPH when no unit has the given key
        fun findByKey(targetKey: String): SpeedUnit = entries.find { it.key == targetKey } ?: KPH
    }
}
