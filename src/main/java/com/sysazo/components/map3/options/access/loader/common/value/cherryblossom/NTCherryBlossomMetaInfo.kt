/*
 * Parses cherry blossom meta JSON into serial information and a list of available mesh names. It
 * returns null when the text is empty, cannot be parsed or parses to null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom

import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomMetaResponse
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomSerialsInfo

import com.google.gson.Gson

class NTCherryBlossomMetaInfo private constructor(
    val serialsInfo: NTCherryBlossomSerialsInfo,
    val availableMeshes: List<String>
) : NTCherryBlossomInfo {

    companion object {

        fun createFromJson(json: String): NTCherryBlossomMetaInfo? {
            if (json.isEmpty()) return null
            val response = try {
                Gson().fromJson(json, NTCherryBlossomMetaResponse::class.java)
            } catch (e: Exception) {
                null
            } ?: return null

            val serials = response.serials
            // A missing serials object still yields an NTCherryBlossomSerialsInfo, with status,
            // entire and partial all null.
            val serialsInfo = NTCherryBlossomSerialsInfo(
                serials?.status,
                serials?.entire,
                serials?.partial
            )
            // Missing meshes become an empty list instead of null.
            val availableMeshes = response.meshes ?: emptyList()

            return NTCherryBlossomMetaInfo(serialsInfo, availableMeshes)
        }

    }

}
