/*
 * Wraps a shared flow that buffers up to 16 events beyond its subscribers and drops the oldest
 * when full, so send never suspends.
 */
package app.flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class EventBus {

    val events: MutableSharedFlow<RouteAdditionalInfo> =
        MutableSharedFlow(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    suspend fun send(incident: RouteAdditionalInfo) {
        events.emit(incident)
    }

    fun trySend(incident: RouteAdditionalInfo) {
        // With DROP_OLDEST, tryEmit never fails, so ignoring its result loses nothing.
        events.tryEmit(incident)
    }
}
