package com.sysazo.local.infra.database.logsummary

import android.graphics.Bitmap

import androidx.room.Entity

/**
 * LocalLogId is the only key column, so one summary row exists per log id.
 */
@Entity(
    tableName = "crashlytics_log_summary",
    primaryKeys = ["LocalLogId"]
)
data class LogSummaryEntity(
    val localLogId: Int,
    val title: String?,
    val fromAddress1: String,
    val fromAddress2: String,
    val toAddress1: String,
    val toAddress2: String,
    val thumbnail: Bitmap
) {
    /**
     * An empty address string is returned as null, so callers only need a null check for "no
     * address".
     */
    fun validFromAddress1(): String? = fromAddress1.takeIf { it.isNotEmpty() }
    fun validFromAddress2(): String? = fromAddress2.takeIf { it.isNotEmpty() }
    fun validTomAddress1(): String? = toAddress1.takeIf { it.isNotEmpty() }
    fun validTomAddress2(): String? = toAddress2.takeIf { it.isNotEmpty() }
}
