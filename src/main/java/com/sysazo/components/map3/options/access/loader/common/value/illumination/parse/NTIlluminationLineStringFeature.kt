package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature
import com.sysazo.components.map3.render.manager.common.type.geojson.primitive.NTGeoJsonLineStringGeometry

import com.google.gson.annotations.SerializedName

/**
 * イルミネーション機能の線情報を格納する Feature
 */
data class NTIlluminationLineStringFeature(
    @SerializedName("properties") val properties : NTIlluminationMainProperties?,
    @SerializedName("geometry") val geometry : NTGeoJsonLineStringGeometry?

) : NTAbstractGeoJsonFeature()
