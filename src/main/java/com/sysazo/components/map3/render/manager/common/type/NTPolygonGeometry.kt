/*
 * Gson fills mCoordinates from "coordinates"; locationList converts only the first ring,
 * mCoordinates[0], skips coordinates that createGeoLocation turns into null, and returns an empty
 * list when there are no rings.
 */
package com.sysazo.components.map3.render.manager.common.type

import com.sysazo.components.common.location.NTGeoLocation
import com.google.gson.annotations.SerializedName

/**
 * Polygonジオメトリ
 */
internal class NTPolygonGeometry : NTAbstractGeoJsonGeometry() {

    @SerializedName("coordinates")
    private val mCoordinates: List<List<List<Double>>>? = null

    val locationList: List<NTGeoLocation>
        get() {
            if (mCoordinates.isNullOrEmpty()) {
                return mutableListOf()
            }

            return mCoordinates[0].mapNotNull {
                NTAbstractGeoJsonRoot.createGeoLocation(it)
            }
        }
}
