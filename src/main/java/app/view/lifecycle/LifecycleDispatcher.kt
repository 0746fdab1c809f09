/*
 * Observes a lifecycle on behalf of a client. When the event that reaches the target state
 * arrives, it adds its observer to the client's observer set and runs the client's runnable. On
 * the event that o_2.a returns for that state, it removes the observer and runs the runnable
 * again. ON_DESTROY instead passes the observer to the client's removeObserver.
 */
package app.view.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleDispatcher(
    val clientInfo: ClientInfo,
    val state: Lifecycle.State,
    val observer: CodedTrafficIssue
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val clientInfo = this.clientInfo
        val state = this.state
        // Event that brings the lifecycle up to the target state
        val upEvent = when (state) {
            Lifecycle.State.CREATED -> Lifecycle.Event.ON_CREATE
            Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
            Lifecycle.State.RESUMED -> Lifecycle.Event.ON_RESUME
            else -> null
        }
        val runnable = clientInfo.runnable
        val observers = clientInfo.observers
        val observer = this.observer
        // For any state other than CREATED, STARTED or RESUMED, upEvent is null, so this branch
        // never matches.
        if (event == upEvent) {
            observers.add(observer)
            runnable.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // ON_DESTROY is checked before the o_2.a comparison and does not run the runnable.
            clientInfo.removeObserver(observer)
        } else if (event == androidx.lifecycle.o_2.a(state)) {
            observers.remove(observer)
            runnable.run()
        }
    }
}
