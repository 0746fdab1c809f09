package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPolygonGeometry
import com.google.gson.annotations.SerializedName

/**
 * 桜スポット MultiPolygon
 */
data class NTCherryBlossomMultiPolygonFeature(
        /** ジオメトリ情報 */
        @SerializedName("geometry")
        val geometry: NTGeoJsonMultiPolygonGeometry?
) : NTAbstractCherryBlossomGeoJsonFeature()
