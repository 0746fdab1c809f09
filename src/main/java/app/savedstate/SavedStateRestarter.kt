/*
 * Holds saved-state bookkeeping for an owner and attaches it exactly once. attach requires the
 * owner's lifecycle to still be INITIALIZED and not yet attached. It then runs the callback and
 * registers a kind-0 LifecycleEventHandler that toggles started.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.savedstate.owner.AttachCallback
import app.savedstate.owner.SavedStateOwner
import app.util.listeners.ListenerList

class SavedStateRestarter
(
    public val owner: SavedStateOwner,
    public val onAttach: AttachCallback,
) {

    public val providers: ListenerList<Any> = ListenerList<Any>(3)

    public val components: MutableMap<String, Any> = mutableMapOf()

    public var attached: Boolean = false

    public var savedState: Bundle? = null

    public var restored: Boolean = false

    // Starts true, so the holder counts as started until the first ON_STOP.
    public var started: Boolean = true

    public fun attach() {
        if (owner.lifecycle.currentState != Lifecycle.State.INITIALIZED) throw IllegalStateException("Restarter must be created only during owner's initialization stage".toString())
        if (attached) throw IllegalStateException("SavedStateRegistry was already attached.".toString())
        onAttach.invoke()
        owner.lifecycle.addObserver(LifecycleEventHandler(this, 0))
        // Set last, so if the callback throws, attached stays false and no observer is added.
        attached = true
    }
}
