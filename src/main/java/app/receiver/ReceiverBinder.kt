/*
 * Base for objects that manage a broadcast receiver, a range pair, menu item wrappers or a file
 * and URI dispatch, all through two untyped slots. Each constructor fills the slots differently,
 * and each method casts them to the types it expects, so a method works only on an instance built
 * with the matching constructor. register always unregisters first, so a binder holds at most one
 * registration at a time.
 */
package app.receiver

import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.view.MenuItem
import app.messaging.MessageReceiver
import collection.ItemMap
import dispatch.FileUriDispatch
import host.ReceiverHost
import java.io.File
import loader.Dispatch
import loader.DispatchFactory
import loader.DispatchRegistry
import menu.ActionMenuItem
import wrapper.MenuItemWrapper

abstract class ReceiverBinder : DispatchFactory {
    // Shared slots; what they hold depends on the constructor that was used.
    @JvmField
    var payload: Any? = null

    @JvmField
    var attachment: Any? = null

    constructor(context : Context, clazz : Class<*>) {
        this.attachment = context
        this.payload = clazz
    }

    constructor(myContext : Context) {
        attachment = myContext
    }

    constructor() {
        payload = IntArray(2)
    }

    constructor(host: ReceiverHost) {
        this.payload = host
    }

    constructor(unused: Int)

    abstract fun intentFilter(): IntentFilter
    abstract val base : Int
    abstract fun computeIndices(id: Int): IntArray?
    abstract fun resolveIndices(count: Int): IntArray?
    abstract fun refresh()

    fun unregister() {
        val rcv = attachment as MessageReceiver?
        if (rcv != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the exception is swallowed so the slot is still cleared.
            try {
                (payload as ReceiverHost).context.unregisterReceiver(rcv)
            } catch (e: IllegalArgumentException) {
                // The receiver was not registered.
            }
            attachment = null
        }
    }

    fun register() {
        unregister()

        val filter = intentFilter()
        // With no actions, the method returns right after unregistering and leaves the attachment
        // slot null.
        if (filter.countActions() == 0) return

        if ((attachment as MessageReceiver?) == null) {
            attachment = MessageReceiver(this, 2)
        }
        (payload as ReceiverHost).context.registerReceiver(attachment as MessageReceiver, filter)
    }

    fun getText(): String {
        // The slot is null until a string is stored, and reading it before then throws, as an
        // unset lateinit would.
        val text = attachment as String?
        if (text != null) {
            return text
        }
        throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    fun setRange(start: Int, end: Int): IntArray? {
        // Writes into the array that the no-argument constructor created, so every call returns
        // the same instance; for example, setRange(3, 7) yields [3, 7], while setRange(5, 5)
        // returns null and leaves the array untouched.
        return if (start >= 0 && end >= 0 && start != end) {
            val r = payload as IntArray
            r[0] = start
            r[1] = end
            r
        } else {
            null
        }
    }

    override fun createPresenter(registry: DispatchRegistry): Dispatch {
        val clazz = payload as Class<*>
        val fileDispatch = registry.build(File::class.java, clazz)
        val uriDispatch = registry.build(Uri::class.java, clazz)
        return FileUriDispatch(attachment as Context, fileDispatch, uriDispatch, clazz)
    }

    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is ActionMenuItem) {
            // The wrapper cache is created on first use, and each ActionMenuItem keeps its one
            // wrapper across calls.
            if ((payload as ItemMap?) == null) {
                payload = ItemMap(0)
            }
            var wrapped = (payload as ItemMap).get(item) as MenuItem?
            if (wrapped == null) {
                wrapped = MenuItemWrapper(attachment as Context, item)
                (payload as ItemMap).put(item, wrapped)
            }
            return wrapped
        }
        return item
    }
}
