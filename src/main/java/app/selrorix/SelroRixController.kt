package app.selrorix

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import positioning.log.SelroRixData
import app.logs.LogFileLister
import app.logs.LogSession

/**
 * Keeps the state of the positioning log: the file store and the [LogSession].
 *
 * Requests are posted to [LogMessageHandler], which handles them in order on the
 * controller's own handler thread.
 */
class SelroRixController(context: Context) {

    @JvmField
    val handler: Handler
    var looper: Looper
    /** File store for the current cycle. */
    var fileStore: LogFileLister? = null

    /** Log session for the current cycle. */
    var session: LogSession? = null

    /** Whether the file store exists and has a log store assigned. */
    val isFileStoreReady: Boolean get() = fileStore?.source != null
    /** Whether the [LogSession] exists and has a config assigned. */
    val isSessionReady: Boolean get() = session?.config != null

    init {
        val callback = LogMessageHandler(
            controller = this,
            context = context,
        )
        // The hash code keeps thread names distinct between controller instances.
        val thread = HandlerThread("SelroRixController@${hashCode()}")
        thread.start()
        looper = thread.looper
        handler = Handler(looper, callback)
        // Create the file store and the session on the handler thread
        Message.obtain(handler, 98).sendToTarget()
    }

    /** Queues log entries for the handler thread. */
    fun enqueue(data: Array<SelroRixData>) {
        // Code 10 is DEQUEUE_ENTRY; the array is read later on the handler thread, so changes made
        // to it before then are seen.
        Message.obtain(handler, 10, data).sendToTarget()
    }

    /** Detaches the log store from the file store; handled in order with [enqueue]. */
    fun clearConfig() = Message.obtain(handler, 3).sendToTarget()

    /** Requests shutdown of the running [LogSession]. Scheduled on the handler thread, returns immediately. */
    fun stopSession() = Message.obtain(handler, 1).sendToTarget()

    companion object {
        /** Size in bytes above which a new log file is started. */
        const val MAX_FILE_SIZE_FOR_ROTATION = 512000
    }
}
