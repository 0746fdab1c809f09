package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse

import com.google.gson.annotations.SerializedName

/**
 * 通行止めメタ情報のレスポンス。
 */
internal data class NTRoadImpassableMetaResponse(
    @field:SerializedName("serial")
    val serial: String?,

    @field:SerializedName("identify")
    val identify: String?,

    @field:SerializedName("meshlist")
    val meshList: List<String>?,
)
