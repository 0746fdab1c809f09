package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * マップスポットから利用される旅ガイドパースクラス
 * @param catchCopy 旅ガイドキャッチコピー
 * @param travelGuideImage 旅ガイド画像
 */
data class NTMapSpotParseTravelGuide(
    @SerializedName("catch_copy") val catchCopy: String? = null,
    @SerializedName("travel_guide_image") val travelGuideImage: NTMapSpotParseTravelGuideImage? = null
) : Serializable{
}
