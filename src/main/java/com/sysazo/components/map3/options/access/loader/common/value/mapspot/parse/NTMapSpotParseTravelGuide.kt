package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import n7.c_2

/**
 * マップスポットから利用される旅ガイドパースクラス
 * @param catchCopy 旅ガイドキャッチコピー
 * @param travelGuideImage 旅ガイド画像
 */
data class NTMapSpotParseTravelGuide(
    @c_2("catch_copy") val catchCopy: String? = null,
    @c_2("travel_guide_image") val travelGuideImage: NTMapSpotParseTravelGuideImage? = null
) : Serializable{
}
