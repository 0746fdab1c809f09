/*
 * Holds one parking restriction record: the prefecture, the restriction type, the datum, up to two
 * time windows with their day types, and an id. The secondary constructor fills it from a parsed
 * property. It turns each start and end pair into a Pair, or into null when the window is
 * incomplete.
 */
package com.sysazo.components.map3.render.manager.parkingstop

import app.traffic.ParkingRestriction
import app.traffic.RestrictionDayType

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.parse.NTParkingStopProperty

data class NTParkingStopData(
    val prefectureName: String,
    val restrictionType: ParkingRestriction,
    val datum: NTDatum,
    var regulationTime: Pair<String, String>?,
    val restrictionDay: RestrictionDayType?,
    var regulationTime2: Pair<String, String>?,
    val restrictionDay2: RestrictionDayType?,
    val parkingStopId: String
) {
    /**
     * parkingStopId comes from the property's linkId.
     */
    constructor(property: NTParkingStopProperty) : this(
        property.prefectureName,
        property.restrictionType,
        property.datum,
        convertRegulationTimes(property.startTime, property.endTime),
        property.restrictionDay,
        convertRegulationTimes(property.startTime2, property.endTime2),
        property.restrictionDay2,
        property.linkId
    )

    companion object {
        fun convertRegulationTimes(startTime: String?, endTime: String?): Pair<String, String>? {
            // Both times must be non-null and non-empty to get a Pair. For example, ("8:00", "")
            // or (null, "20:00") gives null.
            return if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
                null
            } else {
                Pair(startTime, endTime)
            }
        }
    }
}
