/*
 * Builds road width data from a Geobuf protobuf buffer. Each decoded feature yields a point
 * feature at the center position given in its properties. A feature whose geometry is a line also
 * yields a line feature sharing the same property object. Because the constructor is private,
 * instances come only from createDefaultValue or createFromProtoBufData. Empty input, a null parse
 * result, InvalidProtocolBufferException and IndexOutOfBoundsException all fall back to the empty
 * default. Every coordinate passes through getBaseDatumLocation, which returns it unchanged for
 * NTDatum.TOKYO and otherwise passes it to NTLocationUtil.changedLocationWGS.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth

import com.google.protobuf.InvalidProtocolBufferException
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthMultiLineFeature
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthMultiPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthProperty

class NTRoadWidthMainInfo private constructor(
    val lineFeatureList: List<NTRoadWidthMultiLineFeature>,
    val pointFeatureList: List<NTRoadWidthMultiPointFeature>
) {

    companion object {

        /**
         * Property keys read from each feature; lane width and road type are read as Long and
         * narrowed to Int.
         */
        private const val KEY_LANE_WIDTH_CM = "lane_width_cm"
        private const val KEY_ROAD_TYPE = "road_type"
        private const val KEY_CENTER_POS_LAT = "center_pos_lat"
        private const val KEY_CENTER_POS_LON = "center_pos_lon"
        private const val KEY_IS_ONEWAY = "is_oneway"
        private const val KEY_LINK_ID = "link_id"


        /**
         * デフォルト値のオブジェクトを生成する。
         *
         * @return 道路幅員ライン情報
         */
        fun createDefaultValue(): NTRoadWidthMainInfo {
            val lineFeatureList = emptyList<NTRoadWidthMultiLineFeature>()
            val pointFeatureList = emptyList<NTRoadWidthMultiPointFeature>()
            return NTRoadWidthMainInfo(lineFeatureList, pointFeatureList)
        }

        /**
         * プロトコルバッファのデータを解析して道路幅員ライン情報を生成する。
         *
         * @param protoBufData プロトコルバッファ形式のライン情報データ
         * @param baseDatum 基準測地系
         * @return 道路幅員ライン情報
         */
        fun createFromProtoBufData(protoBufData: ByteArray, baseDatum: NTDatum): NTRoadWidthMainInfo {
            // Empty input returns the default without attempting a parse.
            if (protoBufData.isEmpty()) {
                return createDefaultValue()
            }
            val lineFeatureList = mutableListOf<NTRoadWidthMultiLineFeature>()
            val pointFeatureList = mutableListOf<NTRoadWidthMultiPointFeature>()
            try {
                // Malformed bytes throw InvalidProtocolBufferException, which the catch below
                // turns into the default.
                val data = Geobuf.Data.parseFrom(protoBufData) ?: return createDefaultValue()
                val root = NTGeoBufRoot.parse(data, false) ?: return createDefaultValue()
                // The point is added before the line check, so pointFeatureList has one entry per
                // feature, while lineFeatureList only gets features with line geometry. For
                // example, 3 features with 1 non-line give 3 points and 2 lines.
                root.features.forEach { feature ->
                    val centerPosLat = feature.getPropertyAsDouble(KEY_CENTER_POS_LAT)
                    val centerPosLon = feature.getPropertyAsDouble(KEY_CENTER_POS_LON)
                    // 基準測地系を変換する。
                    val location = getBaseDatumLocation(NTGeoLocation(centerPosLat, centerPosLon), baseDatum)
                    // One property instance is shared by this feature's point and line entries.
                    // toInt keeps only the low 32 bits of a Long outside the Int range.
                    val property = NTRoadWidthProperty(
                        feature.getPropertyAsLong(KEY_LANE_WIDTH_CM).toInt(),
                        feature.getPropertyAsLong(KEY_ROAD_TYPE).toInt(),
                        location.latitude,
                        location.longitude,
                        feature.getPropertyAsBool(KEY_IS_ONEWAY),
                        feature.getPropertyAsString(KEY_LINK_ID)
                    )
                    pointFeatureList.add(NTRoadWidthMultiPointFeature(location, property))
                    // return@forEach skips only this feature's line; its point is already
                    // recorded.
                    val geometry = feature.geometry.asLineGeometry() ?: return@forEach
                    val locationList = mutableListOf<NTGeoLocation>()
                    // Vertices keep their geometry order, each converted with the same datum rule
                    // as the center.
                    geometry.locationList.forEach { lonLat ->
                        val lonLatLocation = getBaseDatumLocation(lonLat, baseDatum)
                        locationList.add(lonLatLocation)
                    }
                    lineFeatureList.add(NTRoadWidthMultiLineFeature(locationList, property))
                }
            } catch (_: InvalidProtocolBufferException) {
                // Features already collected are discarded, so a failure in any feature yields the
                // all-empty result.
                return createDefaultValue()
            } catch (_: IndexOutOfBoundsException) {
                return createDefaultValue()
            }
            return NTRoadWidthMainInfo(lineFeatureList, pointFeatureList)
        }

        private fun getBaseDatumLocation(location: NTGeoLocation, baseDatum: NTDatum): NTGeoLocation {
            // TOKYO input is returned as is; any other datum goes through changedLocationWGS.
            if (baseDatum == NTDatum.TOKYO) {
                return location
            }
            return NTLocationUtil.changedLocationWGS(location)
        }
    }
}
