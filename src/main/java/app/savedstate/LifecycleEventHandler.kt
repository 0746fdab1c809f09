/*
 * A lifecycle observer whose behavior is chosen by kind. Kind 0 treats target as a
 * SavedStateRestarter and sets started on ON_START and clears it on ON_STOP. Any other kind treats
 * target as a TaskQueueOwner and records the event's target state. When a task queue exists, it
 * also copies that state into every pending task and resumes it.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.task.TaskQueueOwner

class LifecycleEventHandler
(
    public val target: Any,
    public val kind: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(kind) {
            0 -> {
                // A target of the wrong type for its kind throws ClassCastException.
                val target = target as SavedStateRestarter
                if(event == Lifecycle.Event.ON_START) {
                    target.started = true
                } else if(event == Lifecycle.Event.ON_STOP) {
                    target.started = false
                }
            }
            else -> {
                val target = target as TaskQueueOwner
                target.lifecycleState = event.targetState
                if(target.taskQueue != null) {
                    for(ITaskContext in target.pendingTasks) {
                        ITaskContext.lifecycleState = event.targetState
                        ITaskContext.resume()
                    }
                }
            }

        }
    }
}
