package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.google.gson.annotations.SerializedName

/**
 * レスポンスレベルのJson変換用クラス.
 */
data class NTIlluminationMetaResponse(
    @SerializedName("serial")
    val serial: String?,

    @SerializedName("meshes")
    val meshes: List<String>?
)
