package com.sysazo.local.data.openingpanel

import da.i_2

/**
 * Every field is nullable with a null default, so any subset may be absent.
 */
data class OpeningPanel(
    val forceDisplay: Boolean? = null,
    val title: String? = null,
    val url: String? = null,
    val campaignId: String? = null,

    @i_2(name = "showCloseBtn")
    val showCloseButton: Boolean? = null
)
