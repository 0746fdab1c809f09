package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import json.JsonFieldName

/**
 * レスポンスレベルのJson変換用クラス.
 */
data class NTIlluminationMetaResponse(
    @JsonFieldName("serial")
    val serial: String?,

    @JsonFieldName("meshes")
    val meshes: List<String>?
)
