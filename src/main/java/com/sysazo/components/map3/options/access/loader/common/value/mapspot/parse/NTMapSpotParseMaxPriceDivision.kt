package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import json.JsonFieldName

/**
 * Time band for a maximum price. Times stay raw strings, and a missing key leaves its field null.
 */
data class NTMapSpotParseMaxPriceDivision(
        @field:JsonFieldName("from_time") val fromTime: String? = null,
        @field:JsonFieldName("to_time") val toTime: String? = null,
        @field:JsonFieldName("day_id") val dayIds: List<String>? = null
) : Serializable
