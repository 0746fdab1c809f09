/*
 * Holds a log's stats, locations and address names, and turns them into a LogSummary. Moshi maps
 * the snake_case JSON keys through @Json, while the Bitmap thumbnail property is marked ignored
 * and is backed by PNG bytes.
 */
package com.sysazo.local.data.log

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.squareup.moshi.Json

import java.io.ByteArrayOutputStream
import java.util.Date

data class LogDetail(
    val title: String? = null,
    @Json(name = "max_velocity") val maxVelocity: Long? = null,
    @Json(name = "avg_velocity") val averageVelocity: Long? = null,
    @Json(name = "total_distance") val totalDistance: Int? = null,
    @Json(name = "total_time") val totalTimeMilliSec: Long? = null,
    val locations: List<LogLocation>? = null,
    @Json(name = "thumbnail") val thumbnailUrl: String? = null,
    @Json(name = "startAddress") val fromAddressName: String? = null,
    @Json(name = "goalAddress") val toAddressName: String? = null
) {
    /**
     * These body properties, like thumbnailBytes, are not in the primary constructor, so equals,
     * hashCode, copy and toString ignore them.
     */
    var fromAddress1: String? = null
    var fromAddress2: String? = null
    var toAddress1: String? = null
    var toAddress2: String? = null

    // PNG-encoded thumbnail bytes
    private var thumbnailBytes: ByteArray? = null

    @Json(ignore = true)
    var thumbnailBitmap: Bitmap?
        get() {
            return try {
                // Decoding yields a fresh Bitmap on each read, and null for bytes that are not an
                // image.
                thumbnailBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            } catch (e: Exception) {
                null
            }
        }
        set(thumbnail) {
            try {
                // When thumbnail is null, compress is skipped and an empty array is stored, which
                // the getter then decodes to null.
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 100 has no effect.
                thumbnail?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                thumbnailBytes = stream.toByteArray()
            } catch (e: Exception) {
            }
        }

    /**
     * Derives startTime from the first location's timestamp and widens distance to Long, so
     * totalDistance 1200 becomes 1200L.
     */
    fun toLogSummary(logId: String?, localLogId: Int?, isSynced: Boolean?): LogSummary {
        return LogSummary(
            logId = logId,
            title = title,
            startTime = locations?.firstOrNull()?.timeMilliSec?.let { Date(it) },
            totalTime = totalTimeMilliSec,
            distance = totalDistance?.toLong(),
            thumbnailUrl = thumbnailUrl,
            localLogId = localLogId,
            isSynced = isSynced
        )
    }
}
