package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonPointGeometry
import com.google.gson.annotations.SerializedName

/**
 * 桜スポット ポイント
 */
data class NTCherryBlossomPointFeature(
        /** ジオメトリ情報 */
        @SerializedName("geometry")
        val geometry: NTGeoJsonPointGeometry?
) : NTAbstractCherryBlossomGeoJsonFeature()
