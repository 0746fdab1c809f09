/*
 * Holds a normal image URL and a WebP image URL for a travel guide. NTMapSpotTravelGuide receives
 * it through its travelGuideImage setter.
 */
package com.sysazo.components.map3.render.manager.mapspot.data

/**
 * 旅のガイドの画像のURL
 */
data class NTMapSpotTravelGuideImage private constructor(
        /**
         * 通常画像のURL
         */
        val url: String?,

        /**
         * webp画像のURL
         */
        val webpUrl: String?,
) {
    class Builder {
        private var url: String? = null
        private var webpUrl: String? = null

        /**
         * The setters take non-null strings, so a URL that is never set stays null in the built
         * object.
         */
        fun url(url: String) = apply { this.url = url }
        fun webpUrl(webpUrl: String) = apply { this.webpUrl = webpUrl }

        fun build(): NTMapSpotTravelGuideImage {
            return NTMapSpotTravelGuideImage(url, webpUrl)
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
