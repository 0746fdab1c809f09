package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPointGeometry
import n7.c_2

/**
 * 桜スポット ポイント
 */
data class NTCherryBlossomPointFeature(
        /** ジオメトリ情報 */
        @c_2("geometry")
        val geometry: NTGeoJsonPointGeometry?
) : NTAbstractCherryBlossomGeoJsonFeature()
