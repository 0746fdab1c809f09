/*
 * Chooses, per GeoJSON geometry type, which feature class this NTAbstractGeoJsonTypeAdapter
 * subclass reports: points, polygons and multi-polygons get their own feature classes, every other
 * listed type gets NTGeoJsonNoneFeature, and a null type gets null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonTypeAdapter
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonNoneFeature

/**
 * GeoJSONの解析を行うAdapterクラスです.
 */
class NTCherryBlossomTypeAdapter : NTAbstractGeoJsonTypeAdapter() {
    override fun getFeatureTypeClass(geometoryType: NTGeometoryType?): Class<*>? {
        // There is no else branch, so adding an NTGeometoryType constant makes this when
        // expression fail to compile until the new type is mapped here.
        return when (geometoryType) {
            null -> null
            NTGeometoryType.POINT -> NTCherryBlossomPointFeature::class.java
            NTGeometoryType.POLYGON -> NTCherryBlossomPolygonFeature::class.java
            NTGeometoryType.MULTI_POLYGON -> NTCherryBlossomMultiPolygonFeature::class.java
            NTGeometoryType.POSITIONS,
            NTGeometoryType.MULTI_POINT,
            NTGeometoryType.LINE_STRING,
            NTGeometoryType.MULTI_LINE_STRING,
            NTGeometoryType.GEOMETRY_COLLECTION -> NTGeoJsonNoneFeature::class.java
        }
    }
}
