package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse

import com.google.gson.annotations.SerializedName

/**
 * 駅名称
 *
 * @property language 言語
 * @property name 名称
 */
data class NTStationPointNodeName(
    @field:SerializedName("language")
    val language: String?,
    @field:SerializedName("name")
    val name: String?
)
