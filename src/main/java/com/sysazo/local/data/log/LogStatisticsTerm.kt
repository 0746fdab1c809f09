/*
 * Statistics periods, each pairing a request parameter with label and unit strings, a display size
 * and a day count.
 */
package com.sysazo.local.data.log

import androidx.annotation.StringRes
import com.sysazo.local.data.R as DR

/**
 * コドラ統計期間.
 */
enum class LogStatisticsTerm(
    val param: String,
    @StringRes val nameResId: Int,
    @StringRes val unitResId: Int,
    val displaySize: Int,
    val diffDaysFromCurrent: Int,
) {
    RECENTLY("monthly", DR.string.log_statistics_term_recently, DR.string.month_and_day, 31, 30),
    MONTHLY("yearly", DR.string.log_statistics_term_month, DR.string.month, 12, 365),
    /**
     * Int.MAX_VALUE is the day count here, so any arithmetic on it can overflow.
     */
    YEARLY("all", DR.string.log_statistics_term_year, DR.string.year, 7, Int.MAX_VALUE),
}
