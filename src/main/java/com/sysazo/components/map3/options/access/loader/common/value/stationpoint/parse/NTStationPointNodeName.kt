package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse

import n7.c_2

/**
 * 駅名称
 *
 * @property language 言語
 * @property name 名称
 */
data class NTStationPointNodeName(
    @field:c_2("language")
    val language: String?,
    @field:c_2("name")
    val name: String?
)
