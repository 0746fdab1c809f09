/*
 * Each pass normalizes the paths and loads through U5.o_2.b. Under the entry's lock, the result is
 * published unless the entry's q flag is already set. Failures are counted, and the latest one is
 * kept.
 */
package app.retry.state

import W.T0_2
import W.e0_2
import android.content.Context
import app.retry.state.e_2
import app.retry.state.f_2

/**
 * Loads a composition until the result in [loadState] succeeds, asking [onRetry] before every
 * attempt after a failure. The last error is stored if no attempt succeeded.
 */
suspend fun loadWithRetry(
    onRetry: suspend (errorLoadAttempts: Int, error: Throwable) -> Boolean,
    context: Context,
    options: f_2,
    directory: String?,
    subDirectory: String?,
    extension: String,
    fileName: String,
    loadState: e0_2<e_2>
) {
    var errorLoadAttempts = 0
    var lastError: Throwable? = null
    while (!(loadState.value.r.value as Boolean)) {
        if (errorLoadAttempts > 0) {
            // lastError is non-null here, because the count only grows in the catch that sets it.
            // A false answer stops retrying.
            if (!onRetry(errorLoadAttempts, lastError!!)) {
                break
            }
        }
        
        try {
            // Blank values become null. For example, "fonts" becomes "fonts/".
            val cleanDir = directory?.takeIf { it.isNotBlank() }?.let { if (!it.endsWith("/")) "$it/" else it }
            val cleanSubDir = subDirectory?.takeIf { it.isNotBlank() }?.let { if (!it.endsWith("/")) "$it/" else it }
            // For example, "json" becomes ".json". A blank extension passes through unchanged.
            val cleanExt = extension.takeIf { it.isNotBlank() }?.let { if (!it.startsWith(".")) ".$it" else it } ?: extension
            
            val loadedComp = U5.o_2.b(context, options, cleanDir, cleanSubDir, cleanExt, fileName)
            val entry = loadState.value
            // The q check and both writes run under the entry's monitor, so another block
            // synchronized on it cannot interleave.
            synchronized(entry) {
                if (!(entry.q.value as Boolean)) {
                    (entry.o as T0_2<Any?>).value = loadedComp
                    entry.c.L(loadedComp)
                }
            }
        } catch (e: Throwable) {
            lastError = e
            errorLoadAttempts++
            continue
        }
    }
    // Reached after a break or once r is true. With no failure, lastError is null and nothing is
    // written.
    if (!(loadState.value.q.value as Boolean) && lastError != null) {
        val entry = loadState.value
        synchronized(entry) {
            if (!(entry.q.value as Boolean)) {
                (entry.p as T0_2<Any?>).value = lastError
                entry.c.L(pb.o_2(false, lastError))
            }
        }
    }
}
