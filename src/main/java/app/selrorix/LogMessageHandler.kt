package app.selrorix

import android.content.Context
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import positioning.log.SelroRixData
import app.poslog2.PosLogConfig
import app.poslog2.PosLogStore
import app.logs.LogFileLister
import app.logs.LogSession
import app.poslog.PositionLogSender
import app.poslog.SendLogConfig
import logformat.LogFormats
import kotlin.text.Charsets
import kotlin.text.isNullOrBlank

/**
 * Message callback of [SelroRixController].
 *
 * All log processing happens on the controller's handler thread.
 *
 * Session and file-store targets are resolved from the controller and processing is skipped
 * when they are not ready.
 *
 * Message codes:
 *
 * - SESSION_START (0)  : Start the session with a config and create its sender.
 * - SESSION_STOP (1)   : Tear down the session (flush remaining entries, shut down the sender).
 * - STORE_START (2)    : Set the log store that receives dequeued entries.
 * - STORE_STOP (3)     : Detach the log store from the file store.
 * - DEQUEUE_ENTRY (10) : Queue entries to the session and append them to the log file.
 * - CLEAR_BACKUP (40)  : Delete all backup files.
 * - INITIALIZE (98)    : Create the file store and the session if missing.
 * - FINALIZE (99)      : Stop session and store, shut down the sender, close the task queue and quit the looper.
 *
 */
class LogMessageHandler(
    private val controller: SelroRixController,
    private val context: Context,
) : Handler.Callback {
    /**
     * Known codes always return true, even when skipped for a missing target, so only unknown
     * codes fall through as unhandled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            SESSION_START -> {
                val config = msg.obj as? PosLogConfig ?: return true
                val logSession = controller.session ?: return true
                // A session that already has a config keeps it, so a second SESSION_START is
                // ignored until SESSION_STOP clears it.
                if (logSession.config != null) return true

                // Ensure log directory exists and is writable.
                val dir = File(config.savePath)
                // An existing path must be a writable directory; a missing path is created with
                // its parents, and on failure the session is not started.
                val dirReady = if (dir.exists()) dir.isDirectory && dir.canWrite() else dir.mkdirs()
                if (!dirReady) return true

                // Start the log session.
                logSession.config = config
                // Zero means no send time yet, so the first DEQUEUE_ENTRY only records the time
                // instead of flushing.
                logSession.lastSendTime = 0L

                // Prepare the sender configuration for the session.
                val servEnv = config.environment
                val apiKey = servEnv.apiKey
                // Fall back to a UUID kept in the preferences when no id is configured.
                val deviceId = config.clientVersion.takeUnless { it.isBlank() } ?: run {
                    val preferences = logSession.context.getSharedPreferences(
                        "preference_name_positioning_log",
                        Context.MODE_PRIVATE,
                    )
                    val storedId = preferences.getString("preference_key_uuid", null)
                    if (storedId.isNullOrBlank()) {
                        UUID.randomUUID().toString().also {
                            preferences.edit().putString("preference_key_uuid", it).apply()
                        }
                    } else {
                        storedId
                    }
                }
                val sendConfig = SendLogConfig(
                    baseUrl = servEnv.baseUrl,
                    apiKey = apiKey,
                    deviceId = deviceId,
                    appName = config.clientName,
                    datumType = config.datum,
                    uploadDirPath = config.savePath,
                    uploadMaxLogBytes = config.maxLogBytes,
                )
                logSession.sender = PositionLogSender(logSession.context, sendConfig)
            }

            SESSION_STOP -> {
                val logSession = controller.session ?: return true
                val config = logSession.config
                // The config is kept in a local so the flush below still has it after the session
                // is marked not ready.
                logSession.config = null

                // Flush any pending entries before dropping the session config.
                if (config != null) logSession.tryFlush(config)
                logSession.sender?.shutdown()
                logSession.sender = null
            }

            STORE_START -> {
                val posLogStore = msg.obj as? PosLogStore ?: return true
                controller.fileStore?.source = posLogStore
            }

            STORE_STOP -> {
                controller.fileStore?.source = null
            }

            DEQUEUE_ENTRY -> {
                // Elements that are not SelroRixData are dropped; a non-array payload skips
                // the whole message.
                val queue = (msg.obj as? Array<*>)
                    ?.mapNotNull { it as? SelroRixData }
                    ?.toTypedArray()
                    ?: return true

                val logSession = controller.session
                val sessionConfig = logSession?.config
                // Entries reach the task queue only while a session config is set; the file append
                // below runs either way.
                if (logSession != null && sessionConfig != null) {
                    for (data in queue) {
                        logSession.taskQueue.post { evaluator ->
                            evaluator.processLine(data.toLogLine())
                        }
                    }
                    val now = SystemClock.elapsedRealtime()
                    when (val last = logSession.lastSendTime) {
                        0L -> logSession.lastSendTime = now
                        else -> if (now - last >= sessionConfig.sendIntervalSec * 1000L) {
                            // The send time advances only on a successful flush, so a failed flush
                            // is retried on the next dequeue.
                            if (logSession.tryFlush(sessionConfig)) logSession.lastSendTime = now
                        }
                    }
                }

                val logFileLister = controller.fileStore
                val posLogStore = logFileLister?.source ?: return true
                // The latest file is chosen by name, so file names must sort in creation order.
                val latestFile = logFileLister.listBackupFiles().maxByOrNull { it.name }
                val formatter = logFileLister.timestampFormat
                // A negative maxFileSize turns rotation off and every entry goes to the latest
                // file; with rotation on, a latest file of 600000 bytes exceeds 512000 and a new
                // file is started.
                val currentFile = when {
                    // Create new file if there is no log file, or rotation is active and the latest file is too large.
                    latestFile == null ||
                        posLogStore.maxFileSize >= 0 &&
                        latestFile.length() > SelroRixController.MAX_FILE_SIZE_FOR_ROTATION ->
                        File(posLogStore.saveDir, "SelroRix_${
                            formatter.format(Calendar.getInstance(Locale.getDefault()).time)
                        }.log")

                    else -> latestFile
                }

                // Write the queued log entries to the target log file.
                // If no rotation is active and the target is empty, write the header first.
                try {
                    // The result is ignored; if the directory is missing, opening the stream
                    // throws an IOException caught below.
                    posLogStore.saveDir.mkdirs()
                    FileOutputStream(currentFile, true).use { fos ->
                        fos.writer(Charsets.UTF_8).use { writer ->
                            writer.buffered().use { buf ->
                                if (fos.channel.size() == 0L && posLogStore.maxFileSize < 0) {
                                    buf.write("log,year,month,day,hour,min,sec,msec")
                                    buf.newLine()
                                }
                                queue.forEach {
                                    buf.write(it.toLogLine())
                                    buf.newLine()
                                }
                                buf.flush()
                            }
                        }
                    }
                } catch (e: IOException) {
                    // On a write failure these entries are lost, and the size check below still
                    // runs.
                    LogFormats.LOGW { "appendToStore: $currentFile" }
                }

                // Delete the oldest file to stay within the store's total size budget.
                if (posLogStore.maxFileSize >= 0) {
                    val fileCount = logFileLister.listBackupFiles().size
                    // With maxFileSize = 1536000 and 4 files, 1536000 <= 512000 * 3, so the oldest
                    // file is deleted; with 3 files nothing is deleted. At most one file is
                    // removed per message.
                    if (posLogStore.maxFileSize <=
                        SelroRixController.MAX_FILE_SIZE_FOR_ROTATION * (fileCount - 1)
                    ) {
                        val oldestFile = logFileLister.listBackupFiles().minByOrNull { it.name }
                        if (oldestFile == null) {
                            LogFormats.LOGW { "deleteOldestFile: no file to delete" }
                        } else if (!oldestFile.delete()) {
                            LogFormats.LOGW { "deleteOldestFile: failed to delete" }
                        }
                    }
                }
            }

            CLEAR_BACKUP -> {
                val logFileLister = controller.fileStore ?: return true
                // A failed delete is logged and the loop goes on with the remaining files.
                for (file in logFileLister.listBackupFiles()) {
                    if (!file.delete()) {
                        LogFormats.LOGW { "clearBackupFiles: failed to delete $file" }
                    }
                }
            }

            INITIALIZE -> {
                // Create the file store and the session if they do not exist yet
                controller.fileStore = controller.fileStore ?: LogFileLister()
                controller.session = controller.session ?: LogSession(context)
            }

            FINALIZE -> {
                // These two calls only post messages; quitSafely still delivers them because they
                // are already queued, so the sender shutdown and the task queue close are posted
                // after them and run last.
                controller.stopSession()
                controller.clearConfig()
                Handler(controller.looper).post {
                    controller.session?.apply {
                        sender?.shutdown()
                        taskQueue.close()
                    }
                }
                controller.looper.quitSafely()
            }

            else -> return false
        }
        return true
    }

    /**
     * These values must match the raw codes sent by SelroRixController.
     */
    private companion object {
        const val SESSION_START = 0
        const val SESSION_STOP = 1
        const val STORE_START = 2
        const val STORE_STOP = 3

        const val DEQUEUE_ENTRY = 10

        const val CLEAR_BACKUP = 40

        const val INITIALIZE = 98
        const val FINALIZE = 99
    }
}
