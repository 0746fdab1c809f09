package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import json.JsonFieldName

/**
 * ガソリン価格データ。
 */
data class NTMapSpotParseGasPriceData(
        @field:JsonFieldName("price") val price: Int?,
        @field:JsonFieldName("timestamp") val timestamp: String?
) : Serializable
