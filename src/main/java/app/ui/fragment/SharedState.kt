/*
 * Keeps four untyped slots whose meaning depends on the role the instance was built for, and each
 * group of methods casts the slots to the types its role expects. With kind 4 it tracks active
 * resources through a map and a reference queue drained on a worker thread; with kind 11 it serves
 * a depth-first dependency sort; any other kind sets up location-event timeouts on a main-looper
 * handler. The three-argument constructor sets up view-model lookup, and the four-value
 * constructor lets callers fill the slots for indoor mesh requests or animation cancelling. A
 * method called on an instance built for another role fails at its casts.
 */
package app.ui.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.d_2
import androidx.fragment.app.x_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.a0_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.d0_2
import androidx.lifecycle.e0_2
import app.location.messaging.LocationMessageHandler
import app.map.render.IndoorController
import autofill.CancelListener
import cache.ActiveResource
import cache.ActiveResourceRef
import cache.CarSpec
import cache.ResourceKey
import cache.ResourceManager
import collection.CompactMap
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult
import com.sysazo.components.map3.render.ndk.NTNvMesh
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader
import core.Component
import extras.ExtrasBase
import extras.MutableExtras
import java.lang.ref.ReferenceQueue
import java.util.LinkedList
import java.util.concurrent.Executors
import kotlin.reflect.KClass
import location.EventCallback
import location.LocationEvent
import location.LocationHub
import pool.BoundedPool
import sync.ExtrasLock
import threads.WorkerThreadFactory

/** Holds up to four values whose meaning depends on the constructor used. */
class SharedState : Component, CancelListener {

    /**
     * Timeout role: the lock for pauseTimeout and restoreTimeout; view-model role: the store;
     * resource role: the executor; mesh role: the heap mesh loader; cancel role: the animated
     * view.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Timeout role: the record now shown (current); resource role: the reference queue; view-model
     * role: the default extras.
     */
    @JvmField
    var third: Any? = null

    /**
     * Timeout role: the next record waiting to be shown; view-model role: the lock; mesh role: the
     * latest indoor meta result.
     */
    @JvmField
    var fourth: Any? = null

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The new ExtrasLock gives each instance its own monitor, so lookups through getViewModel run
     * one at a time.
     */
    constructor(store: e0_2, factory: a0_2, defaultExtras: ExtrasBase) {
        first = store
        second = factory
        third = defaultExtras
        fourth = ExtrasLock()
    }

    /**
     * 4 selects resource tracking, 11 the graph sort, and any other value the location-timeout
     * role.
     */
    constructor(kind: Int) {
        when (kind) {
            4 -> {
                // A single thread keeps exactly one drain loop running for this instance.
                val executor = Executors.newSingleThreadExecutor(WorkerThreadFactory(1))
                second = HashMap<ResourceKey?, ActiveResourceRef>()
                third = ReferenceQueue<ActiveResource>()
                first = executor
                executor.execute {
                    // Keeps draining the reference queue until the thread is interrupted
                    while (!Thread.currentThread().isInterrupted) {
                        try {
                            while (true) {
                                // remove() blocks until a reference is enqueued, so this never
                                // returns and ties up the executor's thread.
                                cleanupReference((third as ReferenceQueue<*>).remove() as ActiveResourceRef)
                            }
                        } catch (e: InterruptedException) {
                            // Setting the flag again lets the outer loop see the interrupt and
                            // stop.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }
            11 -> {
                first = BoundedPool(10)
                // The adjacency lists that visit reads; third and fourth are a list and a set of
                // the types visit takes as result and marked.
                second = CompactMap<Any?, ArrayList<Any?>>(0)
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
            }
            else -> {
                first = Any()
                // Timeout messages go through this main-looper handler, so they arrive on the main
                // thread.
                second = Handler(Looper.getMainLooper(), LocationMessageHandler(this, 1))
            }
        }
    }

    /**
     * Leaves all four slots null.
     */
    constructor()

    companion object {
        @JvmField
        var instance: SharedState? = null

        // Lazily creates the shared instance with kind 3, which falls into the else branch, so the
        // singleton plays the location-timeout role.
        @JvmStatic
        fun getInstance(): SharedState {
            if (instance == null) {
                instance = SharedState(3)
            }
            return instance!!
        }
    }

    /**
     * When the key already had a reference, the old one loses its resource and is cleared; clear()
     * does not enqueue it, and with its resource gone cleanupReference would skip it anyway.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun activate(key: ResourceKey?, resource: ActiveResource?) {
        val ref = ActiveResourceRef(key, resource, third as ReferenceQueue<ActiveResource>)
        val previous = (second as HashMap<ResourceKey?, ActiveResourceRef>).put(key, ref)
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Returns false, doing nothing, when the record's callback yields null; otherwise cancels the
     * record's pending timeout and posts message 1 to LocationHub.handler with event as arg1 and
     * the callback's owner.
     */
    fun dismissRecord(record: LocationEvent, event: Int): Boolean {
        val callback = record.callback.get() as EventCallback?
        if (callback != null) {
            (second as Handler).removeCallbacksAndMessages(record)
            val handler = LocationHub.handler
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.owner))
            return true
        }
        return false
    }

    /**
     * Drops the map entry under the lock, then reports the resource to the ResourceManager only
     * when the reference is cacheable and still holds a resource.
     */
    @Suppress("UNCHECKED_CAST")
    fun cleanupReference(ref: ActiveResourceRef) {
        val resource: CarSpec = synchronized(this) {
            (second as HashMap<ResourceKey?, ActiveResourceRef>).remove(ref.key)
            if (!ref.isCacheable) {
                return
            }
            // The return leaves the whole method from inside the inline synchronized block,
            // releasing the lock.
            ref.resource ?: return
        }
        // Built and reported after the lock is released, so onReleased runs without holding this.
        val active = ActiveResource(resource, true, false, ref.key, fourth as ResourceManager)
        (fourth as ResourceManager).onReleased(ref.key, active)
    }

    /** Depth-first visit that appends [node] after everything it depends on. */
    @Suppress("UNCHECKED_CAST")
    fun visit(node: Any?, result: ArrayList<Any?>, marked: HashSet<Any?>) {
        // Example: with edges A to [B] and B to [C], visit(A) marks A, then B, appends C, then B,
        // then A, giving [C, B, A]; with A to [B] and B to [A], the second visit of A finds it
        // marked and throws.
        if (result.contains(node)) {
            return
        }
        if (marked.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        marked.add(node)
        val edges: ArrayList<Any?>? = (second as CompactMap<Any?, ArrayList<Any?>>).get(node)
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                visit(edges[i], result, marked)
            }
        }
        // Unmarking on the way out keeps only the current path marked, so a node reached along two
        // separate paths is not taken for a cycle; result.contains skips it instead.
        marked.remove(node)
        result.add(node)
    }

    /**
     * Returns the stored model when it is an instance of modelClass, first passing it to factory.d
     * if the factory is a c0_2; otherwise builds one from the default extras plus the key and
     * stores it.
     */
    fun getViewModel(modelClass: KClass<*>, key: String): Y_2 {
        synchronized(fourth as ExtrasLock) {
            val store = first as e0_2
            val existing = store.a[key] as Y_2?
            if (modelClass.isInstance(existing)) {
                val factory = second as a0_2
                if (factory is c0_2) {
                    factory.d(existing!!)
                }
                return existing as Y_2
            }
            val extras = MutableExtras(third as ExtrasBase)
            extras.set(d0_2.b, key)
            val factory = second as a0_2
            // c is tried first, then b, then a, each only when the previous one throws
            // AbstractMethodError.
            val created = try {
                factory.c(modelClass, extras)
            } catch (e: AbstractMethodError) {
                // Fall back to the Class-based overloads when the factory lacks the newer one
                try {
                    factory.b(modelClass.java, extras)
                } catch (e1: AbstractMethodError) {
                    factory.a(modelClass.java)
                }
            }
            // An entry that did not match modelClass is replaced here and cleared.
            val previous = (first as e0_2).a.put(key, created) as Y_2?
            previous?.`clear$lifecycle_viewmodel_release`()
            return created
        }
    }

    /**
     * Compares by identity, and is false when there is no current record or callback.
     */
    fun isCurrent(callback: EventCallback?): Boolean {
        val current = third as LocationEvent?
        return current != null && callback != null && current.callback.get() === callback
    }

    /**
     * Acts only on the current record; removing its queued messages stops the timeout while
     * paused, and a second call changes nothing.
     */
    fun pauseTimeout(callback: EventCallback?) {
        synchronized(first!!) {
            if (isCurrent(callback)) {
                val current = third as LocationEvent
                if (!current.paused) {
                    current.paused = true
                    (second as Handler).removeCallbacksAndMessages(current)
                }
            }
        }
    }

    /**
     * Rescheduling starts from the record's full duration again, not from the time left when
     * paused.
     */
    fun restoreTimeout(callback: EventCallback?) {
        synchronized(first!!) {
            if (isCurrent(callback)) {
                val current = third as LocationEvent
                if (current.paused) {
                    current.paused = false
                    scheduleTimeout(current)
                }
            }
        }
    }

    /**
     * Example: duration -2 schedules nothing, -1 becomes 1500 ms, 0 or -5 becomes 2750 ms, and
     * 4000 stays 4000 ms; earlier messages for the record are removed first, so one timeout at
     * most is pending.
     */
    fun scheduleTimeout(record: LocationEvent) {
        var duration = record.duration
        // -2 never times out; -1 and other non-positive values pick a preset delay
        if (duration == -2) {
            return
        }
        if (duration <= 0) {
            duration = if (duration == -1) {
                1500
            } else {
                2750
            }
        }
        val handler = second as Handler
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    /**
     * Promotes the waiting record to current and posts message 0 with its owner; when its callback
     * yields null nothing becomes current, and no timeout is scheduled here.
     */
    fun showNextRecord() {
        val next = fourth as LocationEvent?
        if (next != null) {
            third = next
            fourth = null
            val callback = next.callback.get() as EventCallback?
            if (callback != null) {
                val handler = LocationHub.handler
                handler.sendMessage(handler.obtainMessage(0, callback.owner))
            } else {
                third = null
            }
        }
    }

    /**
     * Does nothing without a loader, with no names, or when the first name's scale is below 3.
     */
    fun requestMeshes(meshNames: Array<String>) {
        val loader = second as INTMapIndoorLoader? ?: return
        if (meshNames.isNotEmpty()) {
            // Only the first name's scale is checked, and the result applies to the whole batch.
            if (NTNvMesh.getScale(meshNames[0]) >= 3) {
                val meta = fourth as NTMapIndoorMetaRequestResult?
                if (meta == null || !loader.isLatestMeta(meta.metaInfo.serial)) {
                    val current = fourth as NTMapIndoorMetaRequestResult?
                    val param = if (current == null) {
                        NTMapIndoorMetaRequestParam()
                    } else {
                        NTMapIndoorMetaRequestParam(current.metaInfo.serial)
                    }
                    val metaCacheData = loader.getMetaCacheData(param)
                    if (metaCacheData != null) {
                        val cached = fourth as NTMapIndoorMetaRequestResult?
                        if (cached == null || !cached.metaInfo.serial.equals(metaCacheData.metaInfo.serial)) {
                            fourth = metaCacheData
                            (third as IndoorController).target.refresh()
                        }
                    } else {
                        loader.addMetaRequestQueue(param)
                    }
                }
                // Read again because the block above may have replaced the meta result; while it
                // is still not the latest, no mesh is requested on this call.
                val latest = fourth as NTMapIndoorMetaRequestResult?
                if (latest != null && loader.isLatestMeta(latest.metaInfo.serial)) {
                    val missing = LinkedList<String>()
                    val meshLoader = first as NTNvHeapMeshLoader
                    for (name in meshNames) {
                        if (!meshLoader.hasCache(name)) {
                            missing.add(name)
                        }
                    }
                    if (missing.isEmpty()) {
                        return
                    }
                    for (name in missing) {
                        val param = NTMapIndoorMainRequestParam(name)
                        // Names found in the main cache go straight to the mesh loader; the rest
                        // are queued as main requests.
                        val mainCacheData = loader.getMainCacheData(param)
                        if (mainCacheData != null) {
                            meshLoader.push(name, mainCacheData.mainInfo.vFormat)
                            continue
                        }
                        loader.addMainRequestQueue(param)
                    }
                    return
                }
            }
        }
    }

    /**
     * Stops the view's animation and ends its transition in the container before calling d_2.a();
     * the verbose log is written only when the FragmentManager tag allows level 2.
     */
    override fun onCancel() {
        val view = first as View
        view.clearAnimation()
        (second as ViewGroup).endViewTransition(view)
        (third as d_2).a()
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Animation from operation " + (fourth as x_2?) + " has been cancelled.")
        }
    }
}
