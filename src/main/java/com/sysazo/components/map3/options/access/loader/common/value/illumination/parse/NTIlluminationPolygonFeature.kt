package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry
import com.google.gson.annotations.SerializedName

/**
 * Properties1つ、geometryが複数点の入組座標になっているGeoJson情報のクラス.
 */
data class NTIlluminationPolygonFeature(

    @SerializedName("properties")
    val properties: NTIlluminationMainProperties?,

    @SerializedName("geometry")
    val geometry: NTGeoJsonPolygonGeometry?

) : NTAbstractGeoJsonFeature()
