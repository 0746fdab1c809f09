/*
 * Converts only a polygon's first ring into geo locations and ignores any later rings; a null
 * array gives an empty list, but an empty outer array makes first() throw.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson.primitive

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonGeometry
import com.google.gson.annotations.SerializedName

class NTGeoJsonPolygonGeometry @JvmOverloads constructor(
    @SerializedName("coordinates")
    private val coordinates: List<List<List<Double>>>? = null
) : NTAbstractGeoJsonGeometry() {

    /**
     * {@link NTGeoLocation}への変換を行う.
     */
    val locationList: List<NTGeoLocation>
        get() = coordinates
            ?.first()
            ?.mapNotNull { coords ->
                NTGeoJsonUtils.createGeoLocation(coords)
            }
            ?: emptyList()
}
