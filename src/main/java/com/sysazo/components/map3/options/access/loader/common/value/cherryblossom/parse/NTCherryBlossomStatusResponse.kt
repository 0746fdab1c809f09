/*
 * Top-level Gson response whose items array holds status entries; a missing items key yields null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.google.gson.annotations.SerializedName

data class NTCherryBlossomStatusResponse(
    @field:SerializedName("items")
    val items: List<NTCherryBlossomStatusItem>?,
)
