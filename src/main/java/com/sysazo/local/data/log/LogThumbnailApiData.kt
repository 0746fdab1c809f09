/*
 * Models a thumbnail API response, mapping the logFile and imageFile JSON names onto URL fields,
 * with isSuccess reporting whether an image URL came back.
 */
package com.sysazo.local.data.log

import com.squareup.moshi.Json
import java.util.Date

data class LogThumbnailApiData(val sysazoId: String? = null,
                               val logId: String? = null,
                               val logTitle: String? = null,
                               @Json(name = "logFile")
                               val logFileUrl: String? = null,
                               @Json(name = "imageFile")
                               val imageFileUrl: String? = null,
                               val startTime: Date? = null,
                               val distance: Int? = null,
                               val time: Long? = null,
                               val registerTime: Date? = null,
                               val updateTime: Date? = null) {

    fun isSuccess(): Boolean {
        val url = this.imageFileUrl
        // Success needs only a non-null, non-empty imageFileUrl; a string of spaces still passes.
        return (url != null && url.isNotEmpty())
    }

}
