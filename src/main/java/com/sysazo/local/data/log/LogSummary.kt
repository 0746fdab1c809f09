package com.sysazo.local.data.log

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import json.ApiName
import java.io.ByteArrayOutputStream
import java.util.Date

data class LogSummary(@ApiName(name = "log_id")
                      val logId: String? = null,
                      val title: String? = null,
                      @ApiName(name = "start_time")
                      val startTime: Date? = null,
                      @ApiName(name = "total_time")
                      val totalTime: Long? = null,
                      val distance: Long? = null,
                      @ApiName(name = "thumbnail")
                      val thumbnailUrl: String? = null,
                      val maxVelocity: Int? = null,
                      val avgVelocity: Int? = null,
                      var localLogId: Int? = null,
                      var isSynced: Boolean? = true) {

    var fromAddress1: String? = null

    var fromAddress2: String? = null

    var toAddress1: String? = null

    var toAddress2: String? = null

    private var thumbnailBitmap: ByteArray? = null

    /**
     * Returns null when no bytes are stored or they fail to decode.
     */
    fun getThumbnailBitmap(): Bitmap? {
        try {
            val bytes = this.thumbnailBitmap
            return bytes?.let {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: Exception) {
        }
        return null
    }

    fun logDetailScreenArguments(): Pair<String, Boolean>? {
        // A server logId takes precedence, with localLogId as fallback; with neither there is no
        // key, so null is returned.
        val logKey = this.logId ?: this.localLogId?.toString() ?: return null
        // The flag is true only when the key came from localLogId.
        return (Pair(logKey, (this.logId == null && this.localLogId != null)))
    }

    /**
     * PNG is lossless, so the quality value has no effect; if compression fails, the previously
     * stored bytes are kept.
     */
    fun setThumbnailBitmap(thumbnail: Bitmap) {
        try {
            ByteArrayOutputStream().use {
                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, it)
                this.thumbnailBitmap = it.toByteArray()
            }
        } catch (e: Exception) {
        }
    }
}
