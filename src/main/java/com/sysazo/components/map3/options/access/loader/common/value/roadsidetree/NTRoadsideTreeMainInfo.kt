/*
 * Decodes a Geobuf protocol buffer of roadside trees into two lists: line features become segment
 * entries, and point features become point entries that carry a score and a tree type. Instances
 * come only from createFromProtoBufData, because the constructor is private. That method parses
 * the bytes with Geobuf.Data and hands the message to NTGeoBufRoot.parse. It then walks each
 * feature and passes every coordinate through getBaseDatumLocation, so all stored locations follow
 * the requested datum. Features of any other geometry type are skipped.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree

import com.google.protobuf.InvalidProtocolBufferException
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeLineData
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreePointData
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeType

/**
 * 街路樹のメイン情報
 *
 * @param lineDataList セグメント街路樹のリスト
 * @param pointDataList ポイント街路樹のリスト
 */
class NTRoadsideTreeMainInfo private constructor(
    val lineDataList: List<NTRoadsideTreeLineData>,
    val pointDataList: List<NTRoadsideTreePointData>,
) {
    companion object {
        /**
         * Property keys read from each point feature; a point lacking either one is not added to
         * pointDataList.
         */
        private const val KEY_SCORE = "score"
        private const val KEY_TREE_TYPE = "tree_type"

        /**
         * Returns the location unchanged for WGS84 and passes it through
         * NTLocationUtil.changedLocationTokyo for any other datum, so the default TOKYO argument
         * routes every coordinate through that call.
         */
        private fun getBaseDatumLocation(
            location: NTGeoLocation,
            baseDatum: NTDatum,
        ): NTGeoLocation {
            return if (baseDatum == NTDatum.WGS84) {
                location
            } else {
                NTLocationUtil.changedLocationTokyo(location)
            }
        }

        /**
         * 街路樹のメイン情報を生成する
         *
         * @param protoBufData protocol buffer バイナリデータ
         * @param baseDatum 座標系
         */
        fun createFromProtoBufData(
            protoBufData: ByteArray?,
            baseDatum: NTDatum = NTDatum.TOKYO
        ): NTRoadsideTreeMainInfo? {
            // Null input falls through to the final return null, while an empty array still yields
            // an instance with two empty lists, so callers can tell missing data from data with no
            // trees.
            protoBufData?.let { nonNullData ->
                if (nonNullData.isEmpty()) {
                    return NTRoadsideTreeMainInfo(
                        lineDataList = emptyList(),
                        pointDataList = emptyList(),
                    )
                } else {
                    try {
                        // These lists are filled while walking the features and are handed to the
                        // constructor only after every feature has been read.
                        val lineDataList = ArrayList<NTRoadsideTreeLineData>()
                        val pointDataList = ArrayList<NTRoadsideTreePointData>()
                        // If NTGeoBufRoot.parse returns null, nothing inside returns and control
                        // reaches the null return at the end of the method.
                        Geobuf.Data.parseFrom(protoBufData)?.let { nonNullBufData ->
                            NTGeoBufRoot.parse(nonNullBufData, true)?.let { geoJson ->
                                geoJson.features.forEach { feature ->
                                    if (feature.geometry.getGeometryType() == Geobuf.Data.Geometry.Type.LINESTRING) {
                                        // Each line geometry becomes one entry with its points in
                                        // their original order; a line with no points still adds
                                        // an entry with an empty list.
                                        feature.geometry.asLineGeometry()?.let { lineGeometry ->
                                            val geoLocations = ArrayList<NTGeoLocation>()
                                            lineGeometry.locationList.forEach { location ->
                                                geoLocations.add(
                                                    getBaseDatumLocation(
                                                        location,
                                                        baseDatum
                                                    )
                                                )
                                            }
                                            lineDataList.add(
                                                NTRoadsideTreeLineData(
                                                    locations = geoLocations,
                                                )
                                            )
                                        }

                                    } else if (feature.geometry.getGeometryType() == Geobuf.Data.Geometry.Type.POINT) {
                                        feature.geometry.asPointGeometry()?.let { pointGeometry ->
                                            val location = pointGeometry.location
                                            val baseDatumLocation =
                                                getBaseDatumLocation(location, baseDatum)
                                            // Both properties must be present as longs: a point
                                            // with score 3 but no tree_type is dropped, while one
                                            // with score 3 and tree_type 2 becomes an entry with
                                            // score 3 and whatever type convert maps from 2.
                                            val score =
                                                if (feature.hasPropertyAsLong(KEY_SCORE)) {
                                                    feature.getPropertyAsLong(KEY_SCORE)
                                                } else {
                                                    null
                                                }
                                            val treeType =
                                                if (feature.hasPropertyAsLong(KEY_TREE_TYPE)) {
                                                    feature.getPropertyAsLong(KEY_TREE_TYPE)
                                                } else {
                                                    null
                                                }
                                            if (score != null && treeType != null) {
                                                // toInt keeps only the low 32 bits of each long, so
                                                // values outside the Int range change.
                                                pointDataList.add(
                                                    NTRoadsideTreePointData(
                                                        location = baseDatumLocation,
                                                        score = score.toInt(),
                                                        treeType = NTRoadsideTreeType.convert(treeType.toInt()),
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }

                                // Reached once all features are processed; returns whatever
                                // entries were kept, which may be none.
                                return NTRoadsideTreeMainInfo(lineDataList, pointDataList)
                            }
                        }

                    } catch (e: InvalidProtocolBufferException) {
                        // Malformed bytes give null rather than a partial result; exceptions of
                        // other kinds are not caught here and propagate to the caller.
                        return null

                    } catch (e: IndexOutOfBoundsException) {
                        return null
                    }
                }
            }
            // Reached for null input or when NTGeoBufRoot.parse yields null.
            return null
        }
    }
}
