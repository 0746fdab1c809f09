package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import json.JsonFieldName

/**
 * ガソリン価格。
 */
data class NTMapSpotParseGasPrices(
        @field:JsonFieldName("gas_price") val gasPrice: NTMapSpotParseGasPriceInfo?,
        @field:JsonFieldName("gas_members_price") val gasMembersPrice: NTMapSpotParseGasPriceInfo?
) : Serializable
