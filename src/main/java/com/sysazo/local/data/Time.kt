/*
 * Wraps a millisecond count and splits it into whole hours, minutes within the hour and seconds
 * within the minute. The two display methods feed these parts into localized string resources.
 */
package com.sysazo.local.data

import android.content.Context
import kotlin.jvm.JvmInline

@JvmInline
value class Time(private val milliSecond: Long = 0L) {

    fun displayTime(context: Context, isForceDisplayHours: Boolean = false): String {
        val hours = hours()
        // Hours appear only when non-zero or forced, so 90,000 ms uses the short format with 1
        // minute and 30 seconds.
        return if (hours > 0 || isForceDisplayHours) {
            String.format(context.getString(R.string.time_format_with_hour), hours, minutes(), seconds())
        } else {
            String.format(context.getString(R.string.time_format), minutes(), seconds())
        }
    }

    fun displayTimeJapanese(context: Context, isShowSeconds: Boolean = true): String {
        val displayHours = hours()
            .takeIf { it > 0 }
            ?.let { context.getString(R.string.hour, it) }
            .orEmpty()
        // With seconds hidden, minutes always show, even at zero; with seconds shown, zero minutes
        // are skipped.
        val displayMinutes = minutes()
            .takeIf { isShowSeconds.not() || it > 0 }
            ?.let { context.getString(R.string.minute, it) }
            .orEmpty()
        val displaySeconds = if (isShowSeconds) context.getString(R.string.second, seconds()) else ""
        return "$displayHours$displayMinutes$displaySeconds"
    }

    fun hours(): Int {
        return (milliSecond / HOURS_MILLIS).toInt()
    }

    fun minutes(): Int {
        // The remainder removes whole hours: 3,725,000 ms gives 1 hour, then 2 minutes, then 5
        // seconds.
        return ((milliSecond % HOURS_MILLIS) / MINUTES_MILLIS).toInt()
    }

    fun seconds(): Int {
        return ((milliSecond % MINUTES_MILLIS) / SECONDS_MILLIS).toInt()
    }

    companion object {
        private const val HOURS_MILLIS = 60 * 60 * 1000
        private const val MINUTES_MILLIS = 60 * 1000
        private const val SECONDS_MILLIS = 1000
    }
}
