/*
 * Pairs a catch-copy text with its image URLs for a map spot. It is built through a Builder whose
 * setters return that same Builder via apply, so calls can be chained.
 */
package com.sysazo.components.map3.render.manager.mapspot.data

/**
 * 旅のガイド
 */
data class NTMapSpotTravelGuide private constructor(
        /**
         * キャッチコピー
         */
        val catchCopy: String?,

        /**
         * 画像URL情報
         */
        val travelGuideImage: NTMapSpotTravelGuideImage?,
) {
    class Builder {
        private var catchCopy: String? = null
        private var travelGuideImage: NTMapSpotTravelGuideImage? = null

        /**
         * The setters accept only non-null values, so a field ends up null only when its setter is
         * never called.
         */
        fun catchCopy(catchCopy: String) = apply { this.catchCopy = catchCopy }
        fun travelGuideImage(travelGuideImage: NTMapSpotTravelGuideImage) =
                apply { this.travelGuideImage = travelGuideImage }

        fun build(): NTMapSpotTravelGuide {
            return NTMapSpotTravelGuide(catchCopy, travelGuideImage)
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
