/*
 * Validates "MMdd" dates and "HHmm" times into a road-closure period and tests whether a map date
 * falls inside it. The constructor is private, so instances come only from create, which returns
 * null when any check fails. isAvailableOnDate checks the month-day range first, then the daily
 * time window, then the holiday flag or weekday list. All comparisons use four-digit integers, so
 * April 3 becomes 403 and 17:30 becomes 1730.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.parse

import app.traffic.DayOfWeek
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate
import com.sysazo.components.map3.render.manager.roadimpassable.NTRoadImpassableDate
import com.sysazo.components.map3.render.manager.roadimpassable.NTRoadImpassableTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 通行止め期間情報。
 */
internal data class NTRoadImpassableDateSpan private constructor(
    val startDate: NTRoadImpassableDate,
    val startTime: NTRoadImpassableTime,
    val endDate: NTRoadImpassableDate,
    val endTime: NTRoadImpassableTime,
    val availableDayOfWeek: List<DayOfWeek>,
    val isAvailableOnHoliday: Boolean,
) {

    /**
     * Calendar.MONTH is zero-based, which is why 1 is added. The fields are read in the default
     * time zone, so April 3 gives 4 * 100 + 3 = 403.
     */
    private fun dateToMMddInt(date: Date): Int {
        val calendar = Calendar.getInstance().apply { time = date }
        return (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun dateToHHmmInt(date: Date): Int {
        val calendar = Calendar.getInstance().apply { time = date }
        return calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)
    }

    /**
     * Uses the same month*100+day encoding as dateToMMddInt, so the two values compare directly.
     */
    private fun getStartDateInt(): Int {
        return startDate.month * 100 + startDate.day
    }

    private fun getEndDateInt(): Int {
        return endDate.month * 100 + endDate.day
    }

    private fun getStartTimeInt(): Int {
        return startTime.hour * 100 + startTime.minute
    }

    private fun getEndTimeInt(): Int {
        return endTime.hour * 100 + endTime.minute
    }

    /**
     * The time window applies on each day of the date range rather than as one continuous stretch.
     * For example, with 0401–0405 and 0900–1700, April 3 at 20:00 gives 2000 > 1700 and fails.
     * Both ends of each range are inclusive.
     */
    private fun isInTerm(targetDate: Date): Boolean {
        val dateInt = dateToMMddInt(targetDate)
        val isInDate = getStartDateInt() <= dateInt && getEndDateInt() >= dateInt
        if (!isInDate) {
            return false
        }

        val timeInt = dateToHHmmInt(targetDate)
        return getStartTimeInt() <= timeInt && getEndTimeInt() >= timeInt
    }

    /**
     * On a holiday only isAvailableOnHoliday decides, and the weekday list is not consulted.
     */
    fun isAvailableOnDate(targetDate: NTMapDetailDate): Boolean {
        val date = targetDate.getDrawDate()

        if (!isInTerm(date)) {
            return false
        }

        return if (targetDate.isHoliday()) {
            isAvailableOnHoliday
        } else {
            targetDate.getDayOfWeek() in availableDayOfWeek
        }
    }

    companion object {

        private const val DATA_DATE_FORMAT = "MMdd"
        private const val DATA_TIME_FORMAT = "HHmm"

        /**
         * Strings shorter than the pattern are rejected before parsing. Any exception thrown while
         * parsing counts as invalid.
         */
        private fun isValidFormat(value: String, format: String): Boolean {
            if (value.length < format.length) return false
            return try {
                SimpleDateFormat(format, Locale.US).parse(value)
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * The first two characters are the month and the next two are the day. create has already
         * checked the length.
         */
        private fun createDate(dateStr: String): NTRoadImpassableDate {
            return NTRoadImpassableDate(
                dateStr.substring(0, 2).toInt(),
                dateStr.substring(2, 4).toInt(),
            )
        }

        private fun createTime(timeStr: String): NTRoadImpassableTime {
            return NTRoadImpassableTime(
                timeStr.substring(0, 2).toInt(),
                timeStr.substring(2, 4).toInt(),
            )
        }

        /**
         * 通行止め期間情報を生成
         *
         * @param startDateStr "MMdd"形式の日付
         * @param startTimeStr "HHmm"形式の時刻
         * @param endDateStr "MMdd"形式の日付
         * @param endTimeStr "HHmm"形式の時刻
         */
        fun create(
            startDateStr: String,
            startTimeStr: String,
            endDateStr: String,
            endTimeStr: String,
            availableDayOfWeek: List<DayOfWeek>,
            isAvailableOnHoliday: Boolean,
        ): NTRoadImpassableDateSpan? {
            if (!isValidFormat(startDateStr, DATA_DATE_FORMAT)) return null
            if (!isValidFormat(startTimeStr, DATA_TIME_FORMAT)) return null

            if (!isValidFormat(endDateStr, DATA_DATE_FORMAT)) return null
            if (!isValidFormat(endTimeStr, DATA_TIME_FORMAT)) return null

            // Start and end are compared as plain numbers. A span crossing the year end (1228 to
            // 0105) or midnight (2200 to 0500) is therefore rejected with null.
            if (startDateStr.toInt() > endDateStr.toInt()) return null
            if (startTimeStr.toInt() > endTimeStr.toInt()) return null

            return NTRoadImpassableDateSpan(
                createDate(startDateStr),
                createTime(startTimeStr),
                createDate(endDateStr),
                createTime(endTimeStr),
                availableDayOfWeek,
                isAvailableOnHoliday,
            )
        }
    }
}
