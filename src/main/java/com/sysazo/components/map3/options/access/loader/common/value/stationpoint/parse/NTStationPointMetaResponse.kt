package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse

import com.google.gson.annotations.SerializedName

/**
 * 駅メインデータのメタ情報API結果
 */
data class NTStationPointMetaResponse(
    @field:SerializedName("serial")
    val serial: String?
)
