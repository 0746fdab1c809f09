/*
 * Chooses, per GeoJSON geometry type, the feature class this adapter reports: line strings and
 * polygons get their own feature classes, while points, positions, multi-geometries and
 * collections get NTGeoJsonNoneFeature, and a null type gets null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonTypeAdapter
import com.sysazo.components.map3.render.manager.common.type.geojson.NTGeoJsonNoneFeature

/**
 * GeoJSON解析のAdapterクラスです.
 */
class NTIlluminationTypeAdapter : NTAbstractGeoJsonTypeAdapter() {
    override fun getFeatureTypeClass(geometoryType: NTGeometoryType?): Class<*>? {
        return when (geometoryType) {
            null -> null
            NTGeometoryType.LINE_STRING -> NTIlluminationLineStringFeature::class.java
            NTGeometoryType.POLYGON -> NTIlluminationPolygonFeature::class.java
            // Unsupported types return NTGeoJsonNoneFeature rather than null, so a null result
            // comes only from a null geometry type.
            NTGeometoryType.POSITIONS,
            NTGeometoryType.POINT,
            NTGeometoryType.MULTI_POINT,
            NTGeometoryType.MULTI_LINE_STRING,
            NTGeometoryType.MULTI_POLYGON,
            NTGeometoryType.GEOMETRY_COLLECTION -> NTGeoJsonNoneFeature::class.java
        }
    }
}
