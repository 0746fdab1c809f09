package com.sysazo.components.map3.render.manager.common.type.geojson.primitive

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonGeometry
import com.google.gson.annotations.SerializedName

/**
 * Pointオブジェクト.
 */
data class NTGeoJsonPointGeometry @JvmOverloads constructor(
    @SerializedName("coordinates")
    private val coordinates: List<Double>? = null
) : NTAbstractGeoJsonGeometry() {

    /**
     * {@link NTGeoLocation} に変換する.
     */
    val location: NTGeoLocation?
        get() = NTGeoJsonUtils.createGeoLocation(coordinates)
}
