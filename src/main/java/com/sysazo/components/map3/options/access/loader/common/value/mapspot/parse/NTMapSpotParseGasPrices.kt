package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * ガソリン価格。
 */
data class NTMapSpotParseGasPrices(
        @field:SerializedName("gas_price") val gasPrice: NTMapSpotParseGasPriceInfo?,
        @field:SerializedName("gas_members_price") val gasMembersPrice: NTMapSpotParseGasPriceInfo?
) : Serializable
