package app.logs

import android.content.Context
import app.poslog.PositionLogSender
import app.poslog2.PosLogConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ExecutionException
import java.util.concurrent.RejectedExecutionException

/**
 * The server side of SelroRixController: the running config, its sender and the entries queued
 * for the next send.
 */
class LogSession(@JvmField val context: Context) {

    /** Config of the running session; null while no session runs. */
    @JvmField
    var config: PosLogConfig? = null

    /** Elapsed-realtime millis of the last successful send; 0 before the first one. */
    @JvmField
    var lastSendTime: Long = 0L

    /** Sender of the running session. */
    @JvmField
    var sender: PositionLogSender? = null

    /** Queue the log lines pass through on their way to the next send. */
    @JvmField
    val taskQueue = LineTaskQueue()

    /**
     * Hands the lines queued so far to the sender. The queued lines are dropped once the sender
     * took them; false leaves nothing sent (no sender, or the sender could not take them).
     */
    fun tryFlush(config: PosLogConfig): Boolean {
        val sender = sender ?: return false
        val lines = taskQueue.drain()
        return sender.send(lines)
    }

    /** Lines waiting for the next send. */
    class PendingLines {
        private val lines = ArrayList<String>()

        fun processLine(line: String) {
            lines.add(line)
        }

        internal fun take(): List<String> {
            val taken = ArrayList(lines)
            lines.clear()
            return taken
        }
    }

    /** Runs the posted tasks in order on one thread, each on the pending lines. */
    class LineTaskQueue {
        private val pending = PendingLines()
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()

        fun post(task: (PendingLines) -> Unit) {
            try {
                executor.execute { task(pending) }
            } catch (e: RejectedExecutionException) {
                // The queue is closed: the session is finished and the line is not kept.
            }
        }

        /** Takes every line posted before this call. */
        fun drain(): List<String> {
            return try {
                executor.submit<List<String>> { pending.take() }.get()
            } catch (e: RejectedExecutionException) {
                emptyList()
            } catch (e: ExecutionException) {
                emptyList()
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                emptyList()
            }
        }

        fun close() {
            executor.shutdown()
        }
    }
}
