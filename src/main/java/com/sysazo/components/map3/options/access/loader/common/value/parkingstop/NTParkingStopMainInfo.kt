/*
 * Builds a list of parking-restriction lines from Geobuf protocol buffer bytes, converting every
 * coordinate into the caller's base datum. The factory parses the bytes and walks the features. It
 * keeps only LINESTRING features whose prefecture, restriction class and datum properties are
 * present and recognised. Each kept feature's converted points and properties go into one
 * line-data object. Empty input, a null parse result, or an InvalidProtocolBufferException or
 * IndexOutOfBoundsException yields the empty instance instead of an error.
 */
package com.sysazo.components.map3.options.access.loader.common.value.parkingstop

import android.text.TextUtils

import app.traffic.ParkingRestriction
import app.traffic.RestrictionDayType

import com.google.protobuf.InvalidProtocolBufferException
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.parse.NTParkingStopLineData
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.parse.NTParkingStopProperty

/**
 * 駐車禁止データ.
 *
 * データフォーマットはプロトコルバッファ化しているのでそのラッパークラス
 */
class NTParkingStopMainInfo private constructor(val lineDataList: List<NTParkingStopLineData>) {

    companion object {

        /*
        geojson 要素
         */
        private const val KEY_PREFECTURE_CLASS = "prefecture_class"    //都道府県区分
        /**
         * These keys name the string properties read from each feature; only prefecture,
         * restriction class and datum are required, and the rest are passed through as read,
         * possibly null.
         */
        private const val KEY_RESTRICTION_CLASS = "restriction_class"  //規制区分
        private const val KEY_DATUM = "datum"                          //測地系
        private const val KEY_START_TIME = "start_time"                //規制開始時刻
        private const val KEY_END_TIME = "end_time"                    //規制終了時刻
        private const val KEY_RESTRICTION_DAY = "restriction_day"      //規制日種別
        private const val KEY_START_TIME2 = "start_time2"              //規制開始時刻2
        private const val KEY_END_TIME2 = "end_time2"                  //規制終了時刻2
        private const val KEY_RESTRICTION_DAY2 = "restriction_day2"    //規制日種別2
        private const val KEY_ID = "id"                                //ID

        /**
         * 空のデータを生成.
         */
        fun createDefaultValue(): NTParkingStopMainInfo {
            // Every rejected or failed input falls back to this, so callers get an empty list
            // rather than null.
            return NTParkingStopMainInfo(emptyList())
        }

        /**
         * プロトコルバッファからデータを生成.
         *
         * @param protoBufData プロトコルバッファデータ
         *
         * @param baseDatum 共通座標測地系
         * @return データインスタンス
         */
        fun createFromProtoBufData(protoBufData: ByteArray, baseDatum: NTDatum): NTParkingStopMainInfo {

            // An empty byte array returns early without attempting a parse.
            if (protoBufData.isEmpty()) {
                return createDefaultValue()
            }

            // Accepted lines collect here and are published only after the loop finishes, so an
            // exception mid-loop discards the partial list.
            val geoBufList = ArrayList<NTParkingStopLineData>()
            try {
                // A null from either parsing step also falls back to the empty instance.
                val parseData = Geobuf.Data.parseFrom(protoBufData) ?: return createDefaultValue()
                val featureRoot = NTGeoBufRoot.parse(parseData, true) ?: return createDefaultValue()

                // LINESTRINGのみパースする
                for (feature in featureRoot.features) {
                    // Features of any other geometry type are skipped silently.
                    if (feature.geometry.geometryType == Geobuf.Data.Geometry.Type.LINESTRING) {
                        // A feature whose geometry cannot be viewed as a line is skipped.
                        val lineGeometry = feature.geometry.asLineGeometry() ?: continue

                        val lineLocations = ArrayList<NTGeoLocation>()

                        //各プロパティ取得
                        //都道府県、駐車区分、測地系のいずれかが取れない場合は無視する.
                        if (!feature.hasPropertyAsString(KEY_PREFECTURE_CLASS) ||
                                !feature.hasPropertyAsString(KEY_RESTRICTION_CLASS) ||
                                !feature.hasPropertyAsString(KEY_DATUM)) {
                            // Checking presence first means the later lookups of these three keys
                            // run only on features that carry them.
                            continue
                        }

                        //駐車禁止区分を取得(対応する項目がない場合は無視する)
                        var parkingRestrictionClass = if (TextUtils.isEmpty(feature.getPropertyAsString(KEY_RESTRICTION_CLASS))) {
                            null
                        } else {
                            ParkingRestriction.values().firstOrNull {
                                TextUtils.equals(feature.getPropertyAsString(KEY_RESTRICTION_CLASS), it.label)
                            }
                        } ?: continue

                        //測地系を取得
                        val datum = if (feature.getPropertyAsString(KEY_DATUM) == "tokyo") {
                            NTDatum.TOKYO
                        } else if (feature.getPropertyAsString(KEY_DATUM) == "wgs84") {
                            NTDatum.WGS84
                        } else {
                            continue
                        }

                        //対象となる曜日を取得
                        val targetDay = feature.getPropertyAsString(KEY_RESTRICTION_DAY)?.let { RestrictionDayType.fromValue(it) }
                        val targetDay2 = feature.getPropertyAsString(KEY_RESTRICTION_DAY2)?.let { RestrictionDayType.fromValue(it) }

                        //座標リストの取得
                        for (location in lineGeometry.locationList) {
                            // Each point is converted from the feature's own datum to the base
                            // datum before it is stored.
                            lineLocations.add(getBaseDatumLocation(location, datum, baseDatum))
                        }

                        //情報を設定
                        val parkingStopProperty = NTParkingStopProperty(
                                feature.getPropertyAsString(KEY_PREFECTURE_CLASS),
                                parkingRestrictionClass,
                                datum,
                                feature.getPropertyAsString(KEY_START_TIME),
                                feature.getPropertyAsString(KEY_END_TIME),
                                targetDay,
                                feature.getPropertyAsString(KEY_START_TIME2),
                                feature.getPropertyAsString(KEY_END_TIME2),
                                targetDay2,
                                feature.getPropertyAsString(KEY_ID)
                        )
                        // The property object still records the feature's own datum, even though
                        // its points are now in the base datum.
                        geoBufList.add(NTParkingStopLineData(lineLocations, parkingStopProperty))
                    }
                }
            } catch (e: InvalidProtocolBufferException) {
                return createDefaultValue()
            } catch (e: IndexOutOfBoundsException) {
                // An index error raised while reading the buffer is handled the same way as a
                // malformed buffer.
                return createDefaultValue()
            }

            return NTParkingStopMainInfo(geoBufList)
        }

        /**
         * 基準測地系に合わせて座標を更新.
         *
         * @param location 変換する座標
         *
         * @param dataDatum データの測地系
         *
         * @param baseDatum 基準測地系
         *
         * @return 座標
         */
        private fun getBaseDatumLocation(location: NTGeoLocation, dataDatum: NTDatum, baseDatum: NTDatum): NTGeoLocation {
            // Conversion happens only when the datums differ: a wgs84 point with a TOKYO base goes
            // through changedLocationTokyo, while a tokyo point with a TOKYO base is returned
            // unchanged.
            if (baseDatum == NTDatum.TOKYO) {
                return if (dataDatum == NTDatum.WGS84) {
                    NTLocationUtil.changedLocationTokyo(location)
                } else {
                    location
                }
            } else {
                // Any base other than TOKYO is handled as WGS84 here, so tokyo data is converted
                // with changedLocationWGS and wgs84 data is returned as is.
                return if (dataDatum == NTDatum.WGS84) {
                    location
                } else {
                    NTLocationUtil.changedLocationWGS(location)
                }
            }
        }
    }
}
