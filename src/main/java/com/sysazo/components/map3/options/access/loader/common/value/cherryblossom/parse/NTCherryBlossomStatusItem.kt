package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import n7.c_2

/**
 * Both fields are nullable, so an item may lack its code or status.
 */
data class NTCherryBlossomStatusItem(
    /**
     * 名所コード
     */
    @field:c_2("code")
    val code: String?,

    /**
     * 開花状況
     */
    @field:c_2("blossomStatus")
    val blossomStatus: String?
)
