/*
 * Turns the parsed prices for regular, premium and diesel into NTMapSpotGasPriceData values and
 * collects them in one immutable object. Each Builder setter copies the price and timestamp from a
 * parsed item into a newly built NTMapSpotGasPriceData. build() then passes whatever has been set
 * to the private constructor. A fuel that is never given a non-null parsed item stays null in the
 * result.
 */
package com.sysazo.components.map3.render.manager.mapspot.data

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseGasPriceData

/**
 * ガソリン価格の種類情報
 */
data class NTMapSpotGasPriceInfo private constructor(
        /**
         * レギュラーの情報
         */
        val regular: NTMapSpotGasPriceData?,

        /**
         * ハイオクの情報
         */
        val premium: NTMapSpotGasPriceData?,

        /**
         * 軽油の情報
         */
        val diesel: NTMapSpotGasPriceData?) {

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    class Builder {
        private var regular: NTMapSpotGasPriceData? = null
        private var premium: NTMapSpotGasPriceData? = null
        private var diesel: NTMapSpotGasPriceData? = null

        /**
         * The Builder is not reset, so a second build() returns an equal object with the same
         * three prices.
         */
        fun build() = NTMapSpotGasPriceInfo(regular, premium, diesel)

        /**
         * @param regular レギュラ
         */
        fun regular(regular: NTMapSpotParseGasPriceData?): Builder {
            // A null argument is ignored rather than stored, so after regular(a).regular(null) the
            // result still holds a's price. The premium and diesel setters behave the same way.
            if (regular != null) {
                this.regular = NTMapSpotGasPriceData
                        .builder()
                        .price(regular.price)
                        .timestamp(regular.timestamp)
                        .build()
            }
            return this
        }

        /**
         * @param premium ハイオク
         */
        fun premium(premium: NTMapSpotParseGasPriceData?): Builder {
            if (premium != null) {
                this.premium = NTMapSpotGasPriceData
                        .builder()
                        .price(premium.price)
                        .timestamp(premium.timestamp)
                        .build()
            }
            return this
        }

        /**
         * @param diesel 軽油
         */
        fun diesel(diesel: NTMapSpotParseGasPriceData?): Builder {
            if (diesel != null) {
                this.diesel = NTMapSpotGasPriceData
                        .builder()
                        .price(diesel.price)
                        .timestamp(diesel.timestamp)
                        .build()
            }
            return this
        }
    }
}
