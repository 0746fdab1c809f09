/*
 * Decodes the JSON metadata response into a serial, an identify value and the list of available
 * mesh names. createFromJson returns null for empty text, unparsable JSON, or a missing serial or
 * identify, while a missing mesh list becomes an empty list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable

import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse.NTRoadImpassableMetaResponse

import com.google.gson.Gson

/**
 * メタデータをparseするクラス
 *
 */
class NTRoadImpassableMetaInfo private constructor(
    val serial: String,
    val identify: String,
    /**
     * メッシュ名のlist
     */
    val availableMeshes: List<String>
) {

    companion object {

        fun createFromJson(json: String): NTRoadImpassableMetaInfo? {
            if (json.isEmpty()) {
                return null
            }
            // Any exception from Gson, including a failed cast of a null result, is turned into a
            // null return.
            val responseValue = try {
                Gson().fromJson(
                    json,
                    NTRoadImpassableMetaResponse::class.java
                ) as NTRoadImpassableMetaResponse
            } catch (e: Exception) {
                return null
            }

            val responseSerial = responseValue.serial ?: return null
            val responseIdentify = responseValue.identify ?: return null
            val responseMeshList = responseValue.meshList ?: emptyList()

            return NTRoadImpassableMetaInfo(responseSerial, responseIdentify, responseMeshList)
        }

    }
}
