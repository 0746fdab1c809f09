package com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse

import com.sysazo.components.common.location.NTGeoLocation

/**
 * ピンク本のGeoJson: マルチラインの読み取りクラス
 *
 * @property multiCoordinates   ラインを構成する座標列
 */
data class NTRoadWidthMultiLineFeature(
    val multiCoordinates: List<NTGeoLocation>,
    val property: NTRoadWidthProperty
)
