package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse

import com.sysazo.components.common.location.NTGeoLocation

/**
 * 駅の座標とプロパティ
 *
 * @property coordinate 座標
 * @property property  駅のプロパティ
 */
data class NTStationPointPointFeature(
    val coordinate: NTGeoLocation,
    val property: NTStationPointProperty,

    )
