/*
 * Shared base for cherry-blossom spot GeoJSON features; Gson fills properties from "properties",
 * and subclasses add their own geometry.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonFeature
import com.google.gson.annotations.SerializedName

/**
 * 桜スポットのGeoJSONベース共通クラス
 * 継承する場合、Geometry フィールドを定義する
 */
abstract class NTAbstractCherryBlossomGeoJsonFeature : NTAbstractGeoJsonFeature() {
    /* 桜スポットの固有情報 */
    @SerializedName("properties")
    var properties: NTCherryBlossomMainProperties? = null
        /**
         * Code outside the class cannot reassign it; Gson sets the backing field by reflection
         * during parsing.
         */
        private set
}
