/*
 * Lists distance units with a name resource and a factor that converts a kilometre value.
 */
package com.sysazo.local.data.setting

import com.sysazo.local.data.DataResources.string

enum class DistanceUnit(val nameResId: Int, val magnificationFromKm: Float) {
    KILO_METER(string.distance_unit_km, 1f),
    /**
     * Multiply kilometres by this factor: 10 km gives about 6.21 miles.
     */
    MILE(string.distance_unit_mile, 0.6213712f),
    NAUTICAL_MILE(string.distance_unit_nautical_mile, 0.5399568f);
}
