package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import json.JsonFieldName

/**
 * Same keys as NTMapSpotParseMaxPriceDivision plus unit time and unit price. All stay raw strings,
 * null when missing.
 */
data class NTMapSpotParsePriceDivision(
        @field:JsonFieldName("from_time") val fromTime: String? = null,
        @field:JsonFieldName("to_time") val toTime: String? = null,
        @field:JsonFieldName("day_id") val dayIds: List<String>? = null,
        @field:JsonFieldName("unit_time") val unitTime: String? = null,
        @field:JsonFieldName("unit_price") val unitPrice: String? = null
) : Serializable
