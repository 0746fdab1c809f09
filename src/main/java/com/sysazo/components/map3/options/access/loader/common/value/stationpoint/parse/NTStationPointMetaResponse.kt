package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse

import n7.c_2

/**
 * 駅メインデータのメタ情報API結果
 */
data class NTStationPointMetaResponse(
    @field:c_2("serial")
    val serial: String?
)
