/*
 * Defines the closed set of request parameter types for cherry blossom data, each extending
 * NTBaseRequestParams. Status, entire and partial requests are data classes, so two requests are
 * equal when their fields match.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams
import app.traffic.Language

sealed class NTAbstractCherryBlossomParam : NTBaseRequestParams() {

    data class NTCherryBlossomStatusRequestParam(
        val serial: String
    ) : NTAbstractCherryBlossomParam()

    data class NTCherryBlossomEntireRequestParam(
        val serial: String,
    ) : NTAbstractCherryBlossomParam()

    data class NTCherryBlossomPartialRequestParam(
        val serial: String,
        val meshName: String,
        val lang: Language,
    ) : NTAbstractCherryBlossomParam()

    class NTCherryBlossomMetaRequestParam : NTAbstractCherryBlossomParam() {

        // Every meta request is treated as the same request.
        override fun equals(other: Any?): Boolean = other is NTCherryBlossomMetaRequestParam

        /**
         * A constant hash agrees with equals, so in hashed collections every meta request shares
         * one slot and counts as one key.
         */
        override fun hashCode(): Int = 0
    }

}
