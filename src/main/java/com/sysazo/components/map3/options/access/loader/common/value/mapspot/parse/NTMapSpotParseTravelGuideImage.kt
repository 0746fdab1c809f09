package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * マップスポットから利用される旅ガイド画像パースクラス
 * @param url 旅ガイド画像URL
 * @param webpUrl 旅ガイド画像のwebpUrl
 */
data class NTMapSpotParseTravelGuideImage(
    @SerializedName("url") val url: String? = null,
    @SerializedName("webp_url") val webpUrl: String? = null
) : Serializable{
}
