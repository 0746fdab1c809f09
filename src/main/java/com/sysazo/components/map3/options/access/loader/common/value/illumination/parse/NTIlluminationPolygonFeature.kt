package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry
import json.JsonFieldName

/**
 * Properties1つ、geometryが複数点の入組座標になっているGeoJson情報のクラス.
 */
data class NTIlluminationPolygonFeature(

    @JsonFieldName("properties")
    val properties: NTIlluminationMainProperties?,

    @JsonFieldName("geometry")
    val geometry: NTGeoJsonPolygonGeometry?

) : NTAbstractGeoJsonFeature()
