/*
 * Gson fills these backing fields from the JSON keys code and blossomStatus.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse

import com.google.gson.annotations.SerializedName

/**
 * Both are nullable because a key missing from the JSON leaves its field null.
 */
data class NTCherryBlossomStatusItem(
    /**
     * 名所コード
     */
    @field:SerializedName("code")
    val code: String?,

    /**
     * 開花状況
     */
    @field:SerializedName("blossomStatus")
    val blossomStatus: String?
)
