package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonMultiPolygonGeometry
import n7.c_2

/**
 * 桜スポット MultiPolygon
 */
data class NTCherryBlossomMultiPolygonFeature(
        /** ジオメトリ情報 */
        @c_2("geometry")
        val geometry: NTGeoJsonMultiPolygonGeometry?
) : NTAbstractCherryBlossomGeoJsonFeature()
