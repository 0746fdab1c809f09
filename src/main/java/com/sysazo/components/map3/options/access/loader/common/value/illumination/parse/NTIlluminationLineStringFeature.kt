package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonLineStringGeometry

import n7.c_2

/**
 * イルミネーション機能の線情報を格納する Feature
 */
data class NTIlluminationLineStringFeature(
    @c_2("properties") val properties : NTIlluminationMainProperties?,
    @c_2("geometry") val geometry : NTGeoJsonLineStringGeometry?

) : NTAbstractGeoJsonFeature()
