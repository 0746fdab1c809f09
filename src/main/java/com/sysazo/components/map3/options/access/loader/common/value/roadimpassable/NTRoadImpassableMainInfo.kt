/*
 * Parses geobuf protobuf bytes into road-closure lines, each a coordinate list paired with its
 * closure period. createFromProtoBufData decodes the bytes and walks the features. It keeps
 * line-string features whose properties give a complete date span, and converts each point from
 * the data datum to the base datum. The createProperty extension reads the properties: it needs
 * all four date and time strings and a JSON day-of-week array, whose three-letter names
 * convertMapDayOfWeekList maps to DayOfWeek. Empty input and decode failures give an empty
 * instance rather than null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable

import app.compose.support.BufferUtils

import app.traffic.DayOfWeek

import com.google.protobuf.InvalidProtocolBufferException
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufFeature
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse.NTRoadImpassableDateSpan
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse.NTRoadImpassableLineInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse.NTRoadImpassableProperty

import com.google.gson.Gson

import com.google.gson.reflect.TypeToken

/**
 * メインデータをparseするクラス
 *
 */
class NTRoadImpassableMainInfo private constructor(
    /**
     * 通行止め情報が含まれるラインの情報
     */
    internal val lineInfoList: List<NTRoadImpassableLineInfo>
) {

    companion object {

        private const val KEY_PRIMARY_ID = "primary_id"
        private const val KEY_START_DATE = "start_date"
        private const val KEY_START_TIME = "start_time"
        private const val KEY_END_DATE = "end_date"
        private const val KEY_END_TIME = "end_time"
        private const val KEY_DAY_OF_WEEK = "day_of_week"
        private const val KEY_HOLIDAY_FLAG = "holiday"

        fun createEmptyMainInfo(): NTRoadImpassableMainInfo {
            return NTRoadImpassableMainInfo(emptyList())
        }

        fun createFromProtoBufData(
            protoBufData: ByteArray?,
            baseDatum: NTDatum,
            dataDatum: NTDatum
        ): NTRoadImpassableMainInfo? {
            // Null or zero-length input is treated as having no closures, not as an error.
            if (protoBufData == null || protoBufData.isEmpty()) {
                return createEmptyMainInfo()
            }
            try {
                val geoBufData = Geobuf.Data.parseFrom(protoBufData) ?: return createEmptyMainInfo()
                val geoBufRoot = NTGeoBufRoot.parse(
                    geoBufData,
                    false
                ) ?: return createEmptyMainInfo()
                val features = geoBufRoot.features
                val lineInfoList = mutableListOf<NTRoadImpassableLineInfo>()

                // Each feature is checked on its own; one that fails any check is dropped while
                // the rest are still collected, so the result can be shorter than features.
                for (feature in features) {
                    val lineInfo = feature.createProperty()?.let { property ->
                        val geometry = feature.geometry
                        // Only LINESTRING geometry is kept; the property is built first, so a
                        // feature with valid properties but another geometry type is still
                        // skipped.
                        if (geometry.geometryType != Geobuf.Data.Geometry.Type.LINESTRING) {
                            return@let null
                        }
                        val lineGeometry = feature.geometry.asLineGeometry() ?: return@let null
                        val locationList = lineGeometry.locationList
                        // Each point is converted from dataDatum to baseDatum, and map keeps the
                        // original point order.
                        val convertedLocationList = locationList.map {
                            BufferUtils.convertLocation(it, dataDatum, baseDatum)
                        }
                       NTRoadImpassableLineInfo(convertedLocationList, property)
                    }
                    if (lineInfo != null) {
                        lineInfoList.add(lineInfo)
                    }
                }
                return NTRoadImpassableMainInfo(lineInfoList)

            } catch (e: InvalidProtocolBufferException) {
                // 変換に失敗するとここにくる
                return createEmptyMainInfo()
            } catch (e: IndexOutOfBoundsException) {
                // An IndexOutOfBoundsException raised anywhere in the parse is handled like a
                // malformed buffer, discarding every line collected so far.
                return createEmptyMainInfo()
            }

        }

        /**
         * Matching is case-sensitive: unknown names are dropped and duplicates kept, so ["Mon",
         * "mon", "Mon"] gives [MONDAY, MONDAY].
         */
        private fun convertMapDayOfWeekList(original: MutableList<String>): MutableList<DayOfWeek> {
            var result = mutableListOf<DayOfWeek>()
            original.forEach {
                val day = when (it) {
                    "Mon" -> DayOfWeek.MONDAY
                    "Tue" -> DayOfWeek.TUESDAY
                    "Wed" -> DayOfWeek.WEDNESDAY
                    "Thu" -> DayOfWeek.THURSDAY
                    "Fri" -> DayOfWeek.FRIDAY
                    "Sat" -> DayOfWeek.SATURDAY
                    "Sun" -> DayOfWeek.SUNDAY
                    else -> null
                }
                day?.let { result.add(it) }
            }
            return result
        }

        /**
         * A missing start or end date or time, or a missing day_of_week value, returns null, which
         * drops the feature; primary_id and holiday are passed on as read.
         */
        private fun NTGeoBufFeature.createProperty(): NTRoadImpassableProperty? {
            var startDateSpan: NTRoadImpassableDateSpan?
            val primaryId = this.getPropertyAsString(KEY_PRIMARY_ID)


            // 開始日
            val startDate = this.getPropertyAsString(KEY_START_DATE) ?: return null
            // 開始時間
            val startTime = this.getPropertyAsString(KEY_START_TIME) ?: return null
            // 終了日
            val endDate = this.getPropertyAsString(KEY_END_DATE) ?: return null
            // 終了時間
            val endTime = this.getPropertyAsString(KEY_END_TIME) ?: return null
            // holiday
            val holiday = this.getPropertyAsBool(KEY_HOLIDAY_FLAG)
            // day_of_week
            val dayOfWeek = this.getPropertyAsJson(KEY_DAY_OF_WEEK) ?: return null

            // A Gson exception, or a null result that fails the cast, ends in null and drops the
            // feature; an empty array still passes with no days.
            val dayOfWeekList = try {
                Gson().fromJson(
                    dayOfWeek,
                    object : TypeToken<MutableList<String>>() {}.type
                ) as MutableList<String>
            } catch (e: Exception) {
                null
            } ?: return null

            // NTRoadImpassableDateSpan を生成
            startDateSpan = NTRoadImpassableDateSpan.create(
                startDate,
                startTime,
                endDate,
                endTime,
                convertMapDayOfWeekList(dayOfWeekList),
                holiday
            ) ?: return null

            return NTRoadImpassableProperty(primaryId, startDateSpan)
        }

    }

}
