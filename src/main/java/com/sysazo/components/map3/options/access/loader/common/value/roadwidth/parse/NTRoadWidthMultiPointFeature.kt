package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse

import com.sysazo.components.common.location.NTGeoLocation

/**
 * ピンク本のGeoJson: マルチポイントの読み取りクラス
 *
 * @property coordinate     ポイントを構成する座標
 */
data class NTRoadWidthMultiPointFeature(
    val coordinate: NTGeoLocation,
    val property: NTRoadWidthProperty
)
