package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import n7.c_2

/**
 * マップスポットから利用される旅ガイド画像パースクラス
 * @param url 旅ガイド画像URL
 * @param webpUrl 旅ガイド画像のwebpUrl
 */
data class NTMapSpotParseTravelGuideImage(
    @c_2("url") val url: String? = null,
    @c_2("webp_url") val webpUrl: String? = null
) : Serializable{
}
