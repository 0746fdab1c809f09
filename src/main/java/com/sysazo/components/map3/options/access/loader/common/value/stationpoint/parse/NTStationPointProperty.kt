/*
 * Builds a station point property record from the named properties of a geobuf feature, returning
 * null if any of the seven is absent or if Gson throws while converting the list-valued ones. List
 * properties are fetched as JSON and converted with Gson, while the rest are read directly. The
 * built record resolves node names by language, either one at a time or as a map over every
 * language.
 */
package com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature
import com.sysazo.components.map3.options.access.loader.common.value.common.type.getPropertyAsJsonOrNull
import com.sysazo.components.map3.options.access.loader.common.value.common.type.getPropertyAsLongOrNull
import com.sysazo.components.map3.options.access.loader.common.value.common.type.getPropertyAsStringOrNull
import com.google.gson.Gson
import app.traffic.Language
import com.google.gson.reflect.TypeToken

data class NTStationPointProperty(
    val nodeId: String,
    val relLineIds: List<String>,
    val nodeNames: List<NTStationPointNodeName>,
    val priority: Int,
    val corpIds: List<String>,
    val ntjCodes: List<String>,
    val annotationNtjCode: String
) {
    companion object {
        private const val NODE_ID_PROPERTY_NAME = "nodeid"
        private const val REL_LINE_IDS_PROPERTY_NAME = "rellineids"
        private const val NODE_NAMES_PROPERTY_NAME = "nodenames"
        private const val PRIORITY_PROPERTY_NAME = "priority"
        private const val CORP_IDS_PROPERTY_NAME = "corpids"
        private const val NTJ_CODES_PROPERTY_NAME = "ntjcodes"
        private const val ANNOTATION_NTJ_CODE_PROPERTY_NAME = "annntjcode"

        /**
         * Properties are read in a fixed order and the first missing one returns null, so a
         * feature lacking only the annotation code still gives null.
         */
        @Suppress("UNCHECKED_CAST")
        fun createFromGeoBufFeature(feature: NTGeoBufFeature): NTStationPointProperty? {
            val gson = Gson()
            val nodeId = feature.getPropertyAsStringOrNull(NODE_ID_PROPERTY_NAME)
                ?: return null
            val relLineIds: List<String>?
            val nodeNames: List<NTStationPointNodeName>?
            try {
                val relLineIdsJson = feature.getPropertyAsJsonOrNull(REL_LINE_IDS_PROPERTY_NAME)
                    ?: return null
                // Gson's raw List conversion carries no element type, so this cast is unchecked,
                // which the suppression above covers.
                relLineIds = gson.fromJson(relLineIdsJson, List::class.java) as List<String>?
                val nodeNamesJson = feature.getPropertyAsJsonOrNull(NODE_NAMES_PROPERTY_NAME)
                    ?: return null
                // The TypeToken keeps the element type, so each entry becomes an
                // NTStationPointNodeName.
                nodeNames = gson.fromJson<List<NTStationPointNodeName>>(
                    nodeNamesJson,
                    object : TypeToken<List<NTStationPointNodeName>>() {}.type
                )
            } catch (e: Exception) {
                // Conversion exceptions become a null result rather than reaching the caller.
                return null
            }
            val priority = feature.getPropertyAsLongOrNull(PRIORITY_PROPERTY_NAME)
                ?: return null
            val corpIds: List<String>?
            val ntjCodes: List<String>?
            try {
                val corpIdsJson = feature.getPropertyAsJsonOrNull(CORP_IDS_PROPERTY_NAME)
                    ?: return null
                corpIds = gson.fromJson(corpIdsJson, List::class.java) as List<String>?
                val ntjCodesJson = feature.getPropertyAsJsonOrNull(NTJ_CODES_PROPERTY_NAME)
                    ?: return null
                ntjCodes = gson.fromJson(ntjCodesJson, List::class.java) as List<String>?
            } catch (e: Exception) {
                return null
            }
            val annotationNtjCode = feature.getPropertyAsStringOrNull(ANNOTATION_NTJ_CODE_PROPERTY_NAME)
                ?: return null
            // priority arrives as a Long and is narrowed to Int here.
            return NTStationPointProperty(
                nodeId = nodeId,
                relLineIds = relLineIds!!,
                nodeNames = nodeNames!!,
                priority = priority.toInt(),
                corpIds = corpIds!!,
                ntjCodes = ntjCodes!!,
                annotationNtjCode = annotationNtjCode
            )
        }
    }

    /**
     * Compares against the language code. With duplicate codes the first entry wins, and null
     * means no entry matched.
     */
    fun getNodeName(language: Language): String? =
        nodeNames
            .firstOrNull { it.language == language.code }
            ?.name

    /**
     * Rebuilt on every read. Languages with no name are left out, so an empty nodeNames gives an
     * empty map.
     */
    val nodeNameMap: Map<Language, String>
        get() = Language.values().mapNotNull { language ->
            getNodeName(language)?.let { language to it }
        }.toMap()
}
