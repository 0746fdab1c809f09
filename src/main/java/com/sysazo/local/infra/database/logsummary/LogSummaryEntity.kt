/*
 * Room entity for one log's summary: an optional title, two "from" and two "to" address strings,
 * and a thumbnail bitmap.
 */
package com.sysazo.local.infra.database.logsummary

import android.graphics.Bitmap

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * local_log_id is the only key column, so one summary row exists per log id.
 */
@Entity(
    tableName = "LOG_SUMMARY_T",
    primaryKeys = ["local_log_id"]
)
data class LogSummaryEntity(
    @ColumnInfo(name = "local_log_id")
    val localLogId: Int,
    val title: String?,
    val fromAddress1: String,
    val fromAddress2: String,
    val toAddress1: String,
    val toAddress2: String,
    val thumbnail: Bitmap
) {
    /**
     * Each valid accessor turns an empty string into null, so callers can treat blank address
     * fields as absent with ?. or ?:; for example, fromAddress1 = "" gives null, and "A" gives
     * "A".
     */
    fun validFromAddress1(): String? = fromAddress1.takeIf { it.isNotEmpty() }
    fun validFromAddress2(): String? = fromAddress2.takeIf { it.isNotEmpty() }
    fun validToAddress1(): String? = toAddress1.takeIf { it.isNotEmpty() }
    fun validToAddress2(): String? = toAddress2.takeIf { it.isNotEmpty() }
}
