/*
 * Converts each polygon of a multi-polygon into one location list taken from its first ring only,
 * so any inner rings are ignored.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson.primitive

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonGeometry
import com.google.gson.annotations.SerializedName

/**
 * Every polygon needs at least one ring, because first() throws NoSuchElementException on an empty
 * one; positions that are too short are skipped.
 */
class NTGeoJsonMultiPolygonGeometry @JvmOverloads constructor(
    @SerializedName("coordinates")
    private val coordinates: List<List<List<List<Double>>>>? = null
) : NTAbstractGeoJsonGeometry() {

    /**
     * {@link NTGeoLocation}への変換を行う.
     */
    val locationList: List<List<NTGeoLocation>>
        get() = coordinates
            ?.takeIf { it.isNotEmpty() }
            ?.map { polygonList ->
                polygonList
                    .first()
                    .mapNotNull { coords ->
                        NTGeoJsonUtils.createGeoLocation(coords)
                    }
            }
            ?: emptyList()
}
