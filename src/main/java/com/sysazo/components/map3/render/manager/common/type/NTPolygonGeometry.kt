package com.sysazo.components.map3.render.manager.common.type

import com.sysazo.components.common.location.NTGeoLocation
import zc.c_2

/**
 * Polygonジオメトリ
 */
internal class NTPolygonGeometry : NTAbstractGeoJsonGeometry() {

    @c_2("coordinates")
    private val mCoordinates: List<List<List<Double>>>? = null

    val locationList: List<NTGeoLocation>
        get() {
            if (mCoordinates.isNullOrEmpty()) {
                return mutableListOf()
            }

            // Only the first ring is read, so later rings (holes) are ignored, and points
            // createGeoLocation rejects are dropped.
            return mCoordinates[0].mapNotNull {
                NTAbstractGeoJsonRoot.createGeoLocation(it)
            }
        }
}
