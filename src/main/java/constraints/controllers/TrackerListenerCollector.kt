/*
 * Bridges a controller's tracker into a coroutine producer. The new listener is registered under
 * the tracker's lock, and tracking starts when it becomes the first listener. The invoke call then
 * suspends until the producer scope closes.
 */
package constraints.controllers

import common.RemoveListenerTask
import constraints.trackers.TAG
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import work.MapMatchResultLists

// Registers a listener on the controller's tracker and removes it again once the scope closes.
class TrackerListenerCollector(val controller: ConstraintController) :
    suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val listener: CacheStatus = CacheStatus(this.controller, scope)
        val tracker = controller.tracker
        synchronized(tracker.lock) {
            // A duplicate add returns false, so nothing is started or sent for that listener.
            if (tracker.listeners.add(listener)) {
                // Only the first listener triggers reading the initial state and starting
                // tracking, and later listeners reuse the cached state.
                if (tracker.listeners.size == 1) {
                    tracker.state = tracker.readState()
                    MapMatchResultLists.get().debug(
                        TAG,
                        tracker.javaClass.simpleName + ": initial state = " + tracker.state
                    )
                    tracker.startTracking()
                }
                // Sends the current state at once, inside the lock, so a new listener holds a
                // value before any change arrives.
                listener.onStateChanged(tracker.state)
            }
        }

        val removeListenerTask: Function0<Unit> = RemoveListenerTask(13, controller, listener)
        scope.awaitClose(removeListenerTask)
    }
}
