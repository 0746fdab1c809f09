/*
 * Carries the road width fields read from an NTRoadWidthProperty, and as a data class it compares
 * and hashes all five values.
 */
package com.sysazo.components.map3.render.manager.roadwidth

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthProperty

internal data class NTRoadWidthData(
    val laneWidthCm: Int,
    val roadType: Int,
    val isOneway: Boolean,
    val roadWidthId: String?,
    val centerCoordinate: NTGeoLocation

) {
    /**
     * Maps linkId to roadWidthId and builds the center location from the property's latitude and
     * longitude.
     */
    constructor(property: NTRoadWidthProperty) : this(
        property.laneWidthCm,
        property.roadType,
        property.isOneWay,
        property.linkId,
        NTGeoLocation(property.centerPosLat, property.centerPosLon)
    )
}
