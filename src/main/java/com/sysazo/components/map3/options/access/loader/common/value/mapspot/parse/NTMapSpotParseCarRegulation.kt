package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import json.JsonFieldName

/**
 * Car restrictions read from JSON. A missing key leaves its field null, never zero or an empty
 * list.
 */
data class NTMapSpotParseCarRegulation(
        @field:JsonFieldName("height") val height: Int? = null,
        @field:JsonFieldName("width") val width: Int? = null,
        @field:JsonFieldName("length") val length: Int? = null,
        @field:JsonFieldName("weight") val weight: Int? = null,
        @field:JsonFieldName("car_type") val carType: List<String>? = null
) : Serializable
