package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPolygonGeometry
import com.google.gson.annotations.SerializedName

/**
 * 桜スポット ポリゴン
 */
data class NTCherryBlossomPolygonFeature(
        /** ジオメトリ情報 */
        @SerializedName("geometry")
        val geometry: NTGeoJsonPolygonGeometry?
) : NTAbstractCherryBlossomGeoJsonFeature()
