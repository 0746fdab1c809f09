/*
 * Holds one log summary read with Moshi, mapping snake_case JSON names such as log_id onto fields,
 * plus four address strings. The thumbnail is stored privately as PNG bytes and exposed only
 * through a Bitmap property that encodes on write and decodes on read. It also derives the key and
 * flag used to open a log's detail screen.
 */
package com.sysazo.local.data.log

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.squareup.moshi.Json
import java.io.ByteArrayOutputStream
import java.util.Date

data class LogSummary(@Json(name = "log_id")
                      val logId: String? = null,
                      val title: String? = null,
                      @Json(name = "start_time")
                      val startTime: Date? = null,
                      @Json(name = "total_time")
                      val totalTime: Long? = null,
                      val distance: Long? = null,
                      @Json(name = "thumbnail")
                      val thumbnailUrl: String? = null,
                      val maxVelocity: Int? = null,
                      val avgVelocity: Int? = null,
                      var localLogId: Int? = null,
                      var isSynced: Boolean? = true) {

    var fromAddress1: String? = null

    var fromAddress2: String? = null

    var toAddress1: String? = null

    var toAddress2: String? = null

    private var thumbnailBytes: ByteArray? = null

    /**
     * Each read decodes the stored bytes into a new Bitmap; missing bytes or any decode exception
     * give null.
     */
    @Json(ignore = true)
    var thumbnailBitmap: Bitmap?
        get() {
            try {
                val bytes = this.thumbnailBytes
                return bytes?.let {
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            } catch (e: Exception) {
            }
            return null
        }
        set(thumbnail) {
            try {
                ByteArrayOutputStream().use {
                    // A null bitmap skips compress, so the bytes become an empty array; an
                    // exception leaves the earlier bytes untouched.
                    thumbnail?.compress(Bitmap.CompressFormat.PNG, 100, it)
                    this.thumbnailBytes = it.toByteArray()
                }
            } catch (e: Exception) {
            }
        }

    fun logDetailScreenArguments(): Pair<String, Boolean>? {
        // Prefers the server logId, then the local id as text, else null; the flag marks
        // local-only logs, e.g. logId null, localLogId 7 gives ("7", true).
        val logKey = this.logId ?: this.localLogId?.toString() ?: return null
        return (Pair(logKey, (this.logId == null && this.localLogId != null)))
    }

}
