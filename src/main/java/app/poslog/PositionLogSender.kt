package app.poslog

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Sends the positioning log of one session.
 *
 * Lines handed to [send] are appended to the session's upload file under
 * [SendLogConfig.uploadDirPath] (kept below [SendLogConfig.uploadMaxLogBytes] by dropping the
 * oldest lines); the file is then posted to [SendLogConfig.baseUrl] on the sender's own thread and
 * deleted once the server took it. Without a base URL the file stays on disk.
 */
class PositionLogSender(context: Context, private val config: SendLogConfig) {

    private val appContext: Context = context.applicationContext ?: context
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val uploadFile = File(config.uploadDirPath, "${config.appName}_${config.deviceId}.log")

    /** Bytes dropped from the start of the upload file by trimming; guarded by [uploadFile]. */
    private var trimmedBytes = 0L

    /** Stores the lines for upload and schedules the upload; false when they could not be stored. */
    fun send(lines: List<String>): Boolean {
        if (lines.isEmpty()) return true
        synchronized(uploadFile) {
            try {
                uploadFile.parentFile?.mkdirs()
                uploadFile.appendText(lines.joinToString("\n", postfix = "\n"), Charsets.UTF_8)
                trimToLimit()
            } catch (e: IOException) {
                Log.w(TAG, "send: cannot store log in $uploadFile", e)
                return false
            }
        }
        if (config.baseUrl.isNotBlank() && !executor.isShutdown) {
            executor.execute { upload() }
        }
        return true
    }

    /** Stops the upload thread; an upload already running finishes. */
    fun shutdown() {
        executor.shutdown()
    }

    private fun trimToLimit() {
        if (uploadFile.length() <= config.uploadMaxLogBytes) return
        val lines = uploadFile.readLines(Charsets.UTF_8)
        var size = uploadFile.length()
        var first = 0
        // The oldest lines go first, so the newest positions are the ones kept.
        while (first < lines.size && size > config.uploadMaxLogBytes) {
            size -= lines[first].toByteArray(Charsets.UTF_8).size + 1
            first++
        }
        trimmedBytes += uploadFile.length() - size
        uploadFile.writeText(lines.drop(first).joinToString("\n", postfix = "\n"), Charsets.UTF_8)
    }

    private fun upload() {
        var trimmedAtRead = 0L
        val body = synchronized(uploadFile) {
            if (!uploadFile.exists()) return
            trimmedAtRead = trimmedBytes
            uploadFile.readBytes()
        }
        if (body.isEmpty()) return
        var connection: HttpURLConnection? = null
        try {
            connection = URL(config.baseUrl).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8")
            connection.setRequestProperty("X-Api-Key", config.apiKey)
            connection.setRequestProperty("X-Device-Id", config.deviceId)
            connection.setRequestProperty("X-App-Name", config.appName)
            connection.setRequestProperty("X-Datum", config.datumType.name)
            connection.setRequestProperty("X-Package-Name", appContext.packageName)
            connection.outputStream.use { it.write(body) }
            val code = connection.responseCode
            if (code in 200..299) {
                synchronized(uploadFile) {
                    // Lines stored while the upload ran stay for the next one.
                    val current = if (uploadFile.exists()) uploadFile.readBytes() else ByteArray(0)
                    val sent = (body.size - (trimmedBytes - trimmedAtRead)).coerceIn(0L, current.size.toLong()).toInt()
                    val rest = current.copyOfRange(sent, current.size)
                    if (rest.isEmpty()) uploadFile.delete() else uploadFile.writeBytes(rest)
                }
            } else {
                Log.w(TAG, "upload: HTTP $code")
            }
        } catch (e: IOException) {
            Log.w(TAG, "upload failed", e)
        } finally {
            connection?.disconnect()
        }
    }

    private companion object {
        const val TAG = "PositionLogSender"
    }
}
