package com.sysazo.components.map3.render.manager.common.type.geojson.primitive

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonGeometry
import com.google.gson.annotations.SerializedName

/**
 * LineStringオブジェクト.
 */
class NTGeoJsonLineStringGeometry @JvmOverloads constructor(
    @SerializedName("coordinates")
    private val coordinates: List<List<Double>>? = null
) : NTAbstractGeoJsonGeometry() {

    /**
     * {@link NTGeoLocation}への変換を行う.
     */
    val locationList: List<NTGeoLocation>
        get() = coordinates
            ?.mapNotNull { coords -> NTGeoJsonUtils.createGeoLocation(coords) }
            ?: emptyList()

}
