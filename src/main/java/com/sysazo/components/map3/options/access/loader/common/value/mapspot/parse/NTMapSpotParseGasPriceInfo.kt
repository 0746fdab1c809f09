package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import json.JsonFieldName

/**
 * ガソリン価格情報。
 */
data class NTMapSpotParseGasPriceInfo(
        @field:JsonFieldName("regular") val regular: NTMapSpotParseGasPriceData?,
        @field:JsonFieldName("premium") val premium: NTMapSpotParseGasPriceData?,
        @field:JsonFieldName("diesel") val diesel: NTMapSpotParseGasPriceData?
) : Serializable
