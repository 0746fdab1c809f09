package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import n7.c_2

/**
 * items can be null as well as empty; callers must handle both cases.
 */
data class NTCherryBlossomStatusResponse(
    @field:c_2("items")
    val items: List<NTCherryBlossomStatusItem>?,
)
