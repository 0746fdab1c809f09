/*
 * Parses a cherry blossom status response into a map from item code to CherryBlossomStatus. Only
 * items whose status value matches the code of a CherryBlossomStatus constant are kept.
 */
package com.sysazo.components.map3.options.access.loader.common.value.cherryblossom

import app.traffic.CherryBlossomStatus

import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomStatusResponse

import com.google.gson.Gson

class NTCherryBlossomStatusInfo private constructor(
    val statusMap: Map<String, CherryBlossomStatus>
) : NTCherryBlossomInfo {

    companion object {

        fun createFromJson(json: String): NTCherryBlossomStatusInfo? {
            if (json.isEmpty()) return null
            val response = try {
                Gson().fromJson(json, NTCherryBlossomStatusResponse::class.java)
            } catch (e: Exception) {
                null
            } ?: return null

            // A response without items yields null. Items that all fail the checks yield an empty
            // map.
            val items = response.items ?: return null
            // When a code repeats, toMap keeps the last entry, so two items with code A map A to
            // the later item's status.
            val statusMap: Map<String, CherryBlossomStatus> = items.mapNotNull {
                val code = it.code ?: return@mapNotNull null
                val blossomStatus = it.blossomStatus ?: return@mapNotNull null
                // Searches the enum constants for one whose code equals the raw value. An unknown
                // value drops the item.
                val status = CherryBlossomStatus.values().firstOrNull { status ->
                    blossomStatus == status.code
                } ?: return@mapNotNull null
                code to status
            }.toMap()

            return NTCherryBlossomStatusInfo(statusMap)
        }

    }

}
