package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * ガソリン価格情報。
 */
data class NTMapSpotParseGasPriceInfo(
        @field:SerializedName("regular") val regular: NTMapSpotParseGasPriceData?,
        @field:SerializedName("premium") val premium: NTMapSpotParseGasPriceData?,
        @field:SerializedName("diesel") val diesel: NTMapSpotParseGasPriceData?
) : Serializable
