/*
 * Holds a multi-line geometry's coordinates array as parsed by Gson and offers it two ways: as one
 * flat number list per line, or as geo locations per line.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson.primitive

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonGeometry
import com.google.gson.annotations.SerializedName

/**
 * MultiLineStringオブジェクト.
 */
class NTGeoJsonMultiLineStringGeometry @JvmOverloads constructor(
    @SerializedName("coordinates")
    private val coordinatesList: List<List<List<Double>>>? = null
) : NTAbstractGeoJsonGeometry() {

    /**
     * 全線の緯度経度リスト.
     */
    val rawLocationList: List<List<Double>> by lazy {
        // Computed on first access and then cached.
        getRawLocationsList()
    }

    private fun getRawLocationsList(): List<List<Double>> {
        // Drops empty positions and flattens the rest, so [[139.7,35.6],[139.8,35.7]] becomes
        // [139.7,35.6,139.8,35.7], keeping the longitude-first order.
        return coordinatesList?.map { lineList ->
            lineList
                .filter { it.isNotEmpty() }
                .flatten()
        } ?: emptyList()
    }

    /**
     * {@link NTGeoLocation}への変換を行う.
     */
    val locationsList: List<List<NTGeoLocation>>
        get() = coordinatesList
            ?.map { lineList ->
                lineList
                    .mapNotNull { coords ->
                        NTGeoJsonUtils.createGeoLocation(coords)
                    }
            }
            ?: emptyList()

}
