package com.sysazo.components.map3.render.manager.common.type.geojson.primitive

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonGeometry
import n7.c_2

/**
 * Pointオブジェクト.
 */
data class NTGeoJsonPointGeometry @JvmOverloads constructor(
    @c_2("coordinates")
    private val coordinates: List<Double>? = null
) : NTAbstractGeoJsonGeometry() {

    /**
     * {@link NTGeoLocation} に変換する.
     */
    val location: NTGeoLocation?
        get() = NTGeoJsonUtils.createGeoLocation(coordinates)
}
