/*
 * Date helpers built on Calendar.getInstance() and java.time, all working in the device's default
 * time zone. They read day, month and year fields, shift dates by calendar units, compare field by
 * field, and build ascending lists of recent or consecutive periods.
 */
package com.sysazo.local.common.ext

import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date

fun Date.day(): Int = Calendar.getInstance().apply { time = this@day }
    .get(Calendar.DAY_OF_MONTH)

/**
 * Calendar.MONTH counts from zero, so January gives 0 + 1 = 1.
 */
fun Date.month(): Int = Calendar.getInstance().apply { time = this@month }
    .get(Calendar.MONTH) + 1

fun Date.year(): Int = Calendar.getInstance().apply { time = this@year }
    .get(Calendar.YEAR)

/**
 * Calendar.add clamps an invalid day, so adding a month to January 31 lands on the last day of
 * February.
 */
fun Date.addDay(day: Int): Date = Calendar.getInstance().let {
    it.time = this
    it.add(Calendar.DAY_OF_MONTH, day)
    it.time
}

fun Date.addMonth(month: Int): Date = Calendar.getInstance().let {
    it.time = this
    it.add(Calendar.MONTH, month)
    it.time
}

fun Date.addYear(year: Int): Date = Calendar.getInstance().let {
    it.time = this
    it.add(Calendar.YEAR, year)
    it.time
}

/**
 * Both dates become LocalDate first, so time of day is ignored; the result is negative when target
 * is earlier than the receiver.
 */
fun Date.between(target: Date, unit: ChronoUnit): Long =
    unit.between(
        toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
        target.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
    )

fun Date.isSameYear(target: Date): Boolean {
    val cal1 = Calendar.getInstance().apply { time = this@isSameYear }
    val cal2 = Calendar.getInstance().apply { time = target }

    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
}

fun Date.isSameMonth(target: Date): Boolean {
    val cal1 = Calendar.getInstance().apply { time = this@isSameMonth }
    val cal2 = Calendar.getInstance().apply { time = target }

    return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
            cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
}

/**
 * Year and month equality come from isSameMonth, so only the day of month is compared here.
 */
fun Date.isSameDay(target: Date): Boolean {
    val cal1 = Calendar.getInstance().apply { time = this@isSameDay }
    val cal2 = Calendar.getInstance().apply { time = target }

    return this@isSameDay.isSameMonth(target) &&
            cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
}

/**
 * Offsets run from -(size-1) up to 0, so size 3 gives the dates two years back, one year back, and
 * the receiver itself, oldest first.
 */
fun Date.recentYearList(size: Int): List<Date> =
    List(size) { index ->
        val value = -((size - 1) - index)
        addYear(value)
    }

fun Date.recentMonthList(size: Int): List<Date> =
    List(size) { index ->
        val value = -((size - 1) - index)
        addMonth(value)
    }

fun Date.recentDayList(size: Int): List<Date> =
    List(size) { index ->
        val value = -((size - 1) - index)
        addDay(value)
    }.sorted()

/**
 * Starts at fromMonth and adds one month at a time until the receiver's month is reached, so a
 * November start with a January receiver gives November, December and January.
 */
fun Date.fromMonthList(fromMonth: Date): List<Date> = mutableListOf(fromMonth).apply {
    while (!last().isSameMonth(this@fromMonthList)) {
        add(last().addMonth(1))
    }
}
