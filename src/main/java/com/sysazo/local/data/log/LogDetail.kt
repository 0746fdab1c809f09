package com.sysazo.local.data.log

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import da.i_2

import java.io.ByteArrayOutputStream
import java.util.Date

data class LogDetail(
    val title: String? = null,
    @i_2(name = "max_velocity") val maxVelocity: Long? = null,
    @i_2(name = "avg_velocity") val averageVelocity: Long? = null,
    @i_2(name = "total_distance") val totalDistance: Int? = null,
    @i_2(name = "total_time") val totalTimeMilliSec: Long? = null,
    val locations: List<LogLocation>? = null,
    @i_2(name = "thumbnail") val thumbnailUrl: String? = null,
    @i_2(name = "startAddress") val fromAddressName: String? = null,
    @i_2(name = "goalAddress") val toAddressName: String? = null
) {
    /**
     * Body properties, so equals, hashCode, toString and copy ignore these and the thumbnail
     * bytes.
     */
    var fromAddress1: String? = null
    var fromAddress2: String? = null
    var toAddress1: String? = null
    var toAddress2: String? = null

    // PNG-encoded thumbnail bytes
    private var thumbnailBitmap: ByteArray? = null

    /**
     * Null when no bytes are stored or decoding fails.
     */
    fun getThumbnailBitmap(): Bitmap? {
        return try {
            thumbnailBitmap?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * PNG is lossless, so quality 100 has no effect; on failure the earlier bytes stay.
     */
    fun setThumbnailBitmap(thumbnail: Bitmap) {
        try {
            val stream = ByteArrayOutputStream()
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream)
            thumbnailBitmap = stream.toByteArray()
        } catch (e: Exception) {
        }
    }

    /**
     * Date is the first location's timestamp, or null with no locations.
     */
    fun toLogSummary(logId: String?, localLogId: Int?, isSynced: Boolean?): LogSummary {
        return LogSummary(
            logId = logId,
            title = title,
            date = locations?.firstOrNull()?.timeMilliSec?.let { Date(it) },
            totalTimeMilliSec = totalTimeMilliSec,
            totalDistance = totalDistance?.toLong(),
            thumbnailUrl = thumbnailUrl,
            localLogId = localLogId,
            isSynced = isSynced
        )
    }
}
