/*
 * Holds an inclusive date range for one year, built from begin and end strings in the form
 * month-day, and tests whether a date falls inside it. create pads the start to 00:00:00 and the
 * end to 23:59:59, so both boundary days count in full.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class NTRoadsideTreeTerm private constructor(
    val startDate: Date,
    val endDate : Date) {

    /**
     * Equality covers the exact start and end instants, and after/before covers everything
     * between, so both bounds are inclusive.
     */
    fun isInTerm(date: Date) : Boolean {
        return date == startDate || date == endDate
                || date.after(startDate) && date.before(endDate)
    }

    companion object {

        private const val DATE_FORMAT_STR = "yyyy-MM-dd HH:mm:ss"
        private const val START_TIME = "00:00:00"
        private const val END_TIME = "23:59:59"

        /**
         * Returns null when either string is missing. The year and a time are added to each
         * string, so bgn and end must be month-day text that matches yyyy-MM-dd once the year is
         * added. Parsing uses the default time zone.
         */
        fun create(termInfo: NTRoadsideTreeTermData, year: Int): NTRoadsideTreeTerm? {
            val dateFormat = SimpleDateFormat(DATE_FORMAT_STR, Locale.US)
            val beginDate = termInfo.beginDate ?: return null
            val endDate = termInfo.endDate ?: return null
            val startDate = dateFormat.parse("$year-$beginDate $START_TIME") ?: return null
            val finishDate = dateFormat.parse("$year-$endDate $END_TIME") ?: return null
            return NTRoadsideTreeTerm(startDate, finishDate)
        }
    }
}
