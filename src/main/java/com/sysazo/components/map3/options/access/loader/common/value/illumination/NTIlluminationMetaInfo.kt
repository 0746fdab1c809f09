/*
 * Parses illumination meta JSON into a serial and a list of mesh codes, and answers whether a
 * given mesh is listed. A missing serial becomes an empty string and missing meshes become an
 * empty list. Empty input, JSON null or a parse failure yields null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.illumination

import com.sysazo.components.map3.options.access.loader.common.value.illumination.parse.NTIlluminationMetaResponse

import com.google.gson.Gson

class NTIlluminationMetaInfo private constructor(
    val serial : String,
    private val availableMeshes : List<String>
) {
    companion object {
        /**
         * JSON 文字列からイルミネーションスポットのメタ情報を生成する
         */
        fun createFromJson(json : String) : NTIlluminationMetaInfo? {
            if (json.isEmpty()) return null
            val parser = Gson()
            return try {
                val response = parser.fromJson(json, NTIlluminationMetaResponse::class.java) ?: return null
                NTIlluminationMetaInfo(response.serial ?: "", response.meshes ?: emptyList())
            } catch (e: Exception) { null }
        }
    }

    /**
     * 指定されたメッシュが使用可能かどうかを判定する
     */
    fun isAvailableMesh(mesh : String) : Boolean {
        // An empty mesh argument returns false even if the list contains an empty string.
        if (availableMeshes.isEmpty() || mesh.isEmpty()) return false
        return availableMeshes.contains(mesh)
    }
}
