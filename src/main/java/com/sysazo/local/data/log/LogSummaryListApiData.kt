/*
 * Wraps a list response whose results array may be absent.
 */
package com.sysazo.local.data.log

data class LogSummaryListApiData(val results: List<LogSummary>? = null) {
}
