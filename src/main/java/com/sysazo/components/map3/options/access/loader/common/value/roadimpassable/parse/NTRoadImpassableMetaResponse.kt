package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse

import json.JsonFieldName

/**
 * 通行止めメタ情報のレスポンス。
 */
internal data class NTRoadImpassableMetaResponse(
    @field:JsonFieldName("serial")
    val serial: String?,

    @field:JsonFieldName("identify")
    val identify: String?,

    @field:JsonFieldName("meshlist")
    val meshList: List<String>?,
)
