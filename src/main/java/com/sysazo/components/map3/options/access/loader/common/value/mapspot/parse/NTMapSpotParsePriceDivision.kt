/*
 * Maps a JSON time span with its day_id list plus unit_time and unit_price, all kept as strings
 * rather than numbers.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so an absent key reads back as null.
 */
data class NTMapSpotParsePriceDivision(
        @field:SerializedName("from_time") val fromTime: String? = null,
        @field:SerializedName("to_time") val toTime: String? = null,
        @field:SerializedName("day_id") val dayIds: List<String>? = null,
        @field:SerializedName("unit_time") val unitTime: String? = null,
        @field:SerializedName("unit_price") val unitPrice: String? = null
) : Serializable
