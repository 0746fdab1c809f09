package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * ガソリン価格データ。
 */
data class NTMapSpotParseGasPriceData(
        @field:SerializedName("price") val price: Int?,
        @field:SerializedName("timestamp") val timestamp: String?
) : Serializable
