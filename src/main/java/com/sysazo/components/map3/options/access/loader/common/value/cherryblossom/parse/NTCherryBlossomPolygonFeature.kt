package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry
import n7.c_2

/**
 * 桜スポット ポリゴン
 */
data class NTCherryBlossomPolygonFeature(
        /** ジオメトリ情報 */
        @c_2("geometry")
        val geometry: NTGeoJsonPolygonGeometry?
) : NTAbstractCherryBlossomGeoJsonFeature()
