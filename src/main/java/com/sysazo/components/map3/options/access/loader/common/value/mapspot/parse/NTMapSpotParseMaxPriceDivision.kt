/*
 * Maps a JSON time span made of from_time, to_time and a day_id list, all kept as strings, through
 * Gson.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Fields default to null when their keys are absent.
 */
data class NTMapSpotParseMaxPriceDivision(
        @field:SerializedName("from_time") val fromTime: String? = null,
        @field:SerializedName("to_time") val toTime: String? = null,
        @field:SerializedName("day_id") val dayIds: List<String>? = null
) : Serializable
