/*
 * Groups a map spot's ordinary and members' gas price sets. Each set is converted from an
 * NTMapSpotParseGasPriceInfo by handing its three fuels to NTMapSpotGasPriceInfo's Builder. A set
 * stays null in the result when its setter is never called with a non-null value.
 */
package com.sysazo.components.map3.render.manager.mapspot.data

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseGasPriceInfo

/**
 * ガソリン価格
 */
data class NTMapSpotGasPrices private constructor(
    /**
     * ガソリン価格
     */
    val gasPrice: NTMapSpotGasPriceInfo?,

    /**
     * メンバーズ価格
     */
    val gasMembersPrice: NTMapSpotGasPriceInfo?
) {

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    class Builder {
        private var gasPrice: NTMapSpotGasPriceInfo? = null
        private var gasMembersPrice: NTMapSpotGasPriceInfo? = null

        fun build() = NTMapSpotGasPrices(gasPrice, gasMembersPrice)

        fun gasPrice(gasPrice: NTMapSpotParseGasPriceInfo?): Builder {
            // Null input leaves any earlier set untouched. A non-null input whose three fuels are
            // all null still gives a non-null NTMapSpotGasPriceInfo with three null fields.
            if (gasPrice != null) {
                this.gasPrice = NTMapSpotGasPriceInfo
                    .builder()
                    .regular(gasPrice.regular)
                    .premium(gasPrice.premium)
                    .diesel(gasPrice.diesel)
                    .build()
            }
            return this
        }

        fun gasMembersPrice(gasMembersPrice: NTMapSpotParseGasPriceInfo?): Builder {
            if (gasMembersPrice != null) {
                this.gasMembersPrice = NTMapSpotGasPriceInfo
                    .builder()
                    .regular(gasMembersPrice.regular)
                    .premium(gasMembersPrice.premium)
                    .diesel(gasMembersPrice.diesel)
                    .build()
            }
            return this
        }
    }
}
