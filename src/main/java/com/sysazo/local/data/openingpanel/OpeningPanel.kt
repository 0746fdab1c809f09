/*
 * Holds opening panel fields read through Moshi; every field is nullable and null when absent.
 */
package com.sysazo.local.data.openingpanel

import com.squareup.moshi.Json

data class OpeningPanel(
    val forceDisplay: Boolean? = null,
    val title: String? = null,
    val url: String? = null,
    val campaignId: String? = null,

    @Json(name = "showCloseBtn")
    val showCloseButton: Boolean? = null
)
