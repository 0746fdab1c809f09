package com.sysazo.components.map3.render.manager.stationpoint.type

import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointPointFeature

/**
 * ポイントを表すクラスです.
 */
data class NTStationPointObjectData(
        val feature: NTStationPointPointFeature,
        val textObject: NTStationPointTextObjectData,
        val iconObjectList: List<NTStationPointIconObjectData>
)
