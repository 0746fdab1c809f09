package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse

import com.sysazo.components.common.location.NTGeoLocation

/**
 * 通行止め線情報。
 */
internal data class NTRoadImpassableLineInfo(
    val locations: List<NTGeoLocation>,
    val property: NTRoadImpassableProperty,
)
