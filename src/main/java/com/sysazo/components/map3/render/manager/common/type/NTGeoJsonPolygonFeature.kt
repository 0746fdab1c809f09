/*
 * Gson fills polygonGeometry from the "geometry" member; it stays null when absent.
 */
package com.sysazo.components.map3.render.manager.common.type

import com.google.gson.annotations.SerializedName

/**
 * Polygon型が取得可能なGeoJsonFeature
 */
internal class NTGeoJsonPolygonFeature : NTGeoJsonFeature() {

    @SerializedName("geometry")
    var polygonGeometry: NTPolygonGeometry? = null
        private set
}
