/*
 * Holds height, width, length and weight integers plus a car_type string list, each mapped from
 * its JSON key by Gson.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
data class NTMapSpotParseCarRegulation(
        @field:SerializedName("height") val height: Int? = null,
        @field:SerializedName("width") val width: Int? = null,
        @field:SerializedName("length") val length: Int? = null,
        @field:SerializedName("weight") val weight: Int? = null,
        @field:SerializedName("car_type") val carType: List<String>? = null
) : Serializable
