/*
 * Gson binds the feature's JSON "geometry" object to a polygon geometry, which outside code can
 * read but not replace.
 */
package com.sysazo.components.map3.render.manager.common.type.geojson

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry
import com.google.gson.annotations.SerializedName

class NTGeoJsonPolygonFeature : NTGeoJsonFeature() {

    @SerializedName("geometry")
    var polygonGeometry: NTGeoJsonPolygonGeometry? = null
        private set

}
