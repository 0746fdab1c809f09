/*
 * Holds one fuel's price and the time it was fetched, both nullable. The constructor is private,
 * so it is created only through the chained Builder, which NTMapSpotGasPriceInfo's Builder uses to
 * copy parsed data.
 */
package com.sysazo.components.map3.render.manager.mapspot.data

/**
 * ガソリン価格のデータ
 */
data class NTMapSpotGasPriceData private constructor(
        /**
         * 価格
         */
        val price: Int?,

        /**
         * 取得時間
         */
        val timestamp: String?) {

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    class Builder {
        private var price: Int? = null
        private var timestamp: String? = null

        fun build() = NTMapSpotGasPriceData(price, timestamp
        )

        /**
         * @param price 値段
         */
        fun price(price: Int?): Builder {
            // This overwrites even with null, so price(null) clears a price set earlier.
            this.price = price
            return this
        }

        /**
         * @param timestamp タイムスタンプ
         */
        fun timestamp(timestamp: String?): Builder {
            this.timestamp = timestamp
            return this
        }
    }
}
