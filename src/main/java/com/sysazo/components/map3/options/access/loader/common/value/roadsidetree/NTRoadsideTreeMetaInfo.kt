/*
 * Builds roadside tree meta info from a JSON document. Gson maps the text onto
 * NTRoadsideTreeMetaResponse, the head supplies the serial, and each entry under body.trees
 * becomes one season record keyed by its converted tree type. Blooming, coloring and withering
 * terms are each turned into NTRoadsideTreeTerm objects for the given year, and the resulting map
 * is kept internal to the module.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree

import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeMetaResponse
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeSeasonInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeTerm
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeType

import com.google.gson.Gson

/**
 * 街路樹のメタ情報
 *
 * @param serial リリース番号
 */
data class NTRoadsideTreeMetaInfo private constructor(
    val serial: String,
    internal val seasonDataMap: Map<NTRoadsideTreeType, NTRoadsideTreeSeasonInfo>,
) {
    companion object {
        /**
         * 街路樹のメタ情報を生成する
         *
         * @param json メタ情報のJSONデータ
         */
        fun createFromJson(json: String, year: Int): NTRoadsideTreeMetaInfo? {
            // Empty text gives null before Gson is called.
            if (json.isEmpty()) return null
            // Any exception from parsing, including malformed JSON, yields null instead of
            // propagating.
            val result = try {
                val jsonMapper = Gson()
                jsonMapper.fromJson(json, NTRoadsideTreeMetaResponse::class.java)
            } catch (e: Exception) {
                return null
            }
            // A missing head or serial yields null even when tree data is present.
            val serialString = result.head?.serial

            serialString?.let { serial ->
                val seasonDataMap =
                    mutableMapOf<NTRoadsideTreeType, NTRoadsideTreeSeasonInfo>()
                // Without a body.trees list the method returns null even though a serial was
                // found; an empty list gives an instance with an empty map.
                result.body?.trees?.let { treeDataList ->
                    treeDataList.forEach { treeData ->
                        if (treeData.treeType != null) {
                            // Entries with no tree type, or with one that convert cannot map, are
                            // skipped and get no record.
                            val treeType = NTRoadsideTreeType.convert(treeData.treeType)
                            treeType?.let {
                                val bloomingTerms =
                                    mutableListOf<NTRoadsideTreeTerm>()
                                // Terms for which create returns null are dropped, and a missing
                                // term list gives an empty list; a tree with two blooming entries,
                                // one of which fails, ends up with one blooming term.
                                treeData.bloomingTerms?.forEach { termData ->
                                    NTRoadsideTreeTerm.create(termData, year)
                                        ?.let { term ->
                                            bloomingTerms.add(term)
                                        }
                                }
                                val coloringTerms =
                                    mutableListOf<NTRoadsideTreeTerm>()
                                treeData.coloringTerms?.forEach { termData ->
                                    NTRoadsideTreeTerm.create(termData, year)
                                        ?.let { term ->
                                            coloringTerms.add(term)
                                        }
                                }
                                val witheringTerms =
                                    mutableListOf<NTRoadsideTreeTerm>()
                                treeData.witheringTerms?.forEach { termData ->
                                    NTRoadsideTreeTerm.create(termData, year)
                                        ?.let { term ->
                                            witheringTerms.add(term)
                                        }
                                }
                                // A tree type repeated in the list overwrites the earlier record,
                                // so the last entry wins.
                                seasonDataMap[it] = NTRoadsideTreeSeasonInfo(
                                    blooming = bloomingTerms,
                                    coloring = coloringTerms,
                                    withering = witheringTerms,
                                )
                            }
                        }
                    }
                    // The serial is stored through toString.
                    return NTRoadsideTreeMetaInfo(serial = serial.toString(), seasonDataMap = seasonDataMap)
                }
            }
            // Reached when the serial or the trees list is missing.
            return null
        }
    }
}
