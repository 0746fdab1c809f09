/*
 * Carries startup data (trial flag, title, message, opening panels), each null by default.
 */
package com.sysazo.local.data.account

import com.sysazo.local.data.openingpanel.OpeningPanel

data class Initial(
    val isTrial: Boolean? = null,
    val title: String? = null,
    val message: String? = null,
    val openingPanelList: List<OpeningPanel>? = null,
)
