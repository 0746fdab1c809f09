/*
 * Gathers several unrelated helpers behind four untyped fields whose meaning depends on how the
 * object was built. Built from component functions, it works as an easing strategy: each vector is
 * computed per component, and the value, velocity and end-velocity outputs are cached and reused.
 * Built with a kind code, it serves as an identity-keyed entry cache, a pair of queues for
 * outgoing messages, or a plain deque. Other methods expect the fields to already hold the types
 * they cast to, so a method called on an object set up for a different role fails with a
 * ClassCastException. The companion holds a lazily created singleton plus static helpers for
 * picking messages and preparing and awaiting speech parameters.
 */
package app.messaging

import android.content.Context
import android.graphics.Color
import android.os.Message
import android.util.Log
import app.animation.ComponentFunction
import app.animation.ComponentFunctions
import app.animation.EasingStrategy
import app.animation.Vector
import app.animation.VectorUtils
import app.cache.Entry
import app.channel.ClosedResult
import app.channel.FailedResult
import app.collection.Defaults
import app.collection.IdentityMap
import app.continuations.TailContinuation
import app.coroutines.CoroutineLauncher
import app.coroutines.ScopeFactory
import app.events.Event
import app.events.EventDrainJob
import app.holder.Holder
import app.map.render.MapRenderer
import app.session.KeyValuePair
import app.guide.SynthesisCallback
import app.tasks.CallableContinuation
import app.util.Empty
import app.util.Queues
import com.google.android.gms.tasks.Task
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData
import com.sysazo.components.texttospeech.NTTtsParameter
import com.sysazo.components.texttospeech.k
import pb.D_2
import rb.e_2
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.channels.ClosedSendChannelException

class SessionClient : EasingStrategy {
    /**
     * Holds the component functions for easing, the default Entry for the cache, or the executor
     * and coroutine context used by the queue and task methods.
     */
    @JvmField
    var context: Any? = null

    /**
     * Holds the identity map for the cache, the cached value vector, the wake-lock result, or the
     * tail of the task chain.
     */
    @JvmField
    var pending: Any? = null

    /**
     * Holds the last looked-up key, the cached velocity vector, the network-state result, a
     * message deque, or the lock for task chaining.
     */
    @JvmField
    var current: Any? = null

    /**
     * Holds the last looked-up Entry, the cached end-velocity vector, or the event counter.
     */
    @JvmField
    var state: Any? = null

    // The kind selects which of the field layouts gets set up.
    constructor(kind: Int) {
        // Kind 3 prepares entryFor, with context as the default Entry and pending as the map. Kind
        // 11 creates three queues. Every other kind, including the 0 used by getInstance, leaves
        // only state set, to an ArrayDeque.
        when (kind) {
            3 -> {
                context = Entry()
                Defaults.EMPTY
                pending = IdentityMap<Any?, Any?>()
            }
            11 -> {
                val empty = Empty.INSTANCE
                pending = Queues.create()
                current = Queues.create()
                state = Queues.create()
                context = empty
            }
            else -> {
                context = null
                pending = null
                current = null
                state = ArrayDeque<Any?>()
            }
        }
    }

    /**
     * The compute methods cast context to ComponentFunctions. The other fields start null and are
     * filled on first use.
     */
    constructor(functions: ComponentFunctions) {
        this.context = functions
    }

    // Uses the same component function for every component.
    constructor(function: ComponentFunction) : this(object : ComponentFunctions {
        override fun get(index: Int): ComponentFunction = function
    })

    constructor()

    override fun computeDurationTime(initialValue: Vector, targetValue: Vector, initialVelocity: Vector): Long {
        val count = initialValue.getComponentCount()
        var durationTime = 0L
        for (componentIndex in 0 until count) {
            // The overall duration is the longest of the component durations: components lasting
            // 300 and 500 give 500, and zero components give 0.
            durationTime = max(
                durationTime,
                (context as ComponentFunctions).get(componentIndex).getDurationTime(
                    initialValue.getComponent(componentIndex),
                    targetValue.getComponent(componentIndex),
                    initialVelocity.getComponent(componentIndex)
                )
            )
        }
        return durationTime
    }

    // Returns the cached entry for the key, creating it from the defaults on first use.
    fun entryFor(key: Any?): Entry {
        // current and state memoize the last key and its entry, so repeated lookups of the same
        // key object skip the map. The key test uses reference identity, and the null check stops
        // a first call with a null key from returning null.
        var entry = state as Entry?
        if (current !== key || entry == null) {
            @Suppress("UNCHECKED_CAST")
            val map = pending as IdentityMap<Any?, Any?>
            var found = map.get(key)
            if (found == null) {
                // A new entry takes the first and second values the default entry has at creation
                // time. Entries created earlier keep what they received.
                val created = Entry()
                found = created
                val defaults = context as Entry
                created.first = defaults.first
                created.second = defaults.second
                map.set(key, found)
            }
            entry = found as Entry
            current = key
            state = entry
        }
        return entry
    }

    fun hasAccessNetworkStatePermission(context: Context): Boolean {
        // The result is computed once per instance and cached as a Boolean in current, so later
        // calls ignore their context argument. A result of 0 means PERMISSION_GRANTED, and level 3
        // is Log.DEBUG, so the warning appears only when the permission is missing and debug
        // logging is enabled.
        if (current == null) {
            current = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0
        }
        if (!(current as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return current as Boolean
    }

    fun hasWakeLockPermission(context: Context): Boolean {
        // Works like the network-state check, but caches the WAKE_LOCK result in pending.
        if (pending == null) {
            pending = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0
        }
        if (!(pending as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d(
                "FirebaseMessaging",
                "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest"
            )
        }
        return pending as Boolean
    }

    override fun computeValueVector(
        playTime: Long,
        initialValue: Vector,
        targetValue: Vector,
        initialVelocity: Vector
    ): Vector {
        // The vector is created once from initialValue's shape and then overwritten on every call,
        // so every call returns the same object. Callers that keep a result must copy it, and the
        // loop follows the cached vector's component count.
        if (pending == null) {
            pending = VectorUtils.newInstance(initialValue)
        }
        val valueVector = pending as Vector
        for (componentIndex in 0 until valueVector.getComponentCount()) {
            (pending as Vector).setComponent(
                (context as ComponentFunctions).get(componentIndex).getValue(
                    playTime,
                    initialValue.getComponent(componentIndex),
                    targetValue.getComponent(componentIndex),
                    initialVelocity.getComponent(componentIndex)
                ), componentIndex
            )
        }
        return pending as Vector
    }

    override fun computeEndVelocityVector(initialValue: Vector, targetValue: Vector, initialVelocity: Vector): Vector {
        // Uses the same reuse pattern as the value vector, but caches the result in state and
        // shapes it from initialVelocity.
        if (state == null) {
            state = VectorUtils.newInstance(initialVelocity)
        }
        val endVelocityVector = state as Vector
        for (componentIndex in 0 until endVelocityVector.getComponentCount()) {
            (state as Vector).setComponent(
                (context as ComponentFunctions).get(componentIndex).getEndVelocity(
                    initialValue.getComponent(componentIndex),
                    targetValue.getComponent(componentIndex),
                    initialVelocity.getComponent(componentIndex)
                ), componentIndex
            )
        }
        return state as Vector
    }

    fun send(event: Event) {
        // A closed result rethrows its cause, or throws ClosedSendChannelException when there is
        // none. A failed result throws IllegalStateException.
        val result = (current as e_2).i(event)
        if (result is ClosedResult) {
            throw result.cause ?: ClosedSendChannelException("Channel was closed normally")
        }
        if (result is FailedResult) {
            throw IllegalStateException("Check failed.")
        }
        // Only the first queued event starts the drain job.
        if ((state as AtomicInteger).getAndIncrement() == 0) {
            val job = EventDrainJob(this, null)
            CoroutineLauncher.launch(context as D_2, null, null, job, 3)
        }
    }

    fun enqueue(message: Message) {
        @Suppress("UNCHECKED_CAST")
        val queue = current as LinkedBlockingDeque<Message>
        // offer never blocks. When the deque is full, it returns false and the message is dropped,
        // which is only logged.
        if (queue.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${queue.size}")
        } else {
            Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
        }
    }

    fun sendToService(messageCode: Int) {
        // drainTo empties the queue, so the earlier messages go out in order ahead of the new one.
        // The new message is added last, with arg1 and arg2 set to 0, and the whole batch is
        // handed to a coroutine launched in a scope built from context.
        val messages = ArrayList<Message>()
        @Suppress("UNCHECKED_CAST")
        (current as LinkedBlockingDeque<Message>).drainTo(messages)
        val message = Message.obtain(null, messageCode, 0, 0)
        messages.add(message)
        CoroutineLauncher.launch(
            ScopeFactory.create(context as CoroutineContext),
            null,
            null,
            KeyValuePair(this, messages, null),
            3
        )
    }

    fun submit(callable: Callable<*>): Task<*> {
        // pending is the tail of a serial chain: each callable runs on the executor after the
        // previous tail finishes. The lock keeps concurrent submissions from reading the same
        // tail. The caller gets the callable's own task, while the tail continuation becomes the
        // next starting point. A null lock throws a NullPointerException.
        synchronized(current!!) {
            @Suppress("UNCHECKED_CAST")
            val task = (pending as Task<Any?>).continueWith(
                context as ExecutorService,
                CallableContinuation(callable, 18)
            )
            val tail = TailContinuation(23)
            pending = task.continueWith(context as ExecutorService, tail)
            return task
        }
    }

    /**
     * Uses the same reuse pattern as the value vector, but caches the result in current.
     */
    override fun computeVelocityVector(
        playTime: Long,
        initialValue: Vector,
        targetValue: Vector,
        initialVelocity: Vector
    ): Vector {
        if (current == null) {
            current = VectorUtils.newInstance(initialVelocity)
        }
        val velocityVector = current as Vector
        for (componentIndex in 0 until velocityVector.getComponentCount()) {
            (current as Vector).setComponent(
                (context as ComponentFunctions).get(componentIndex).getVelocity(
                    playTime,
                    initialValue.getComponent(componentIndex),
                    targetValue.getComponent(componentIndex),
                    initialVelocity.getComponent(componentIndex)
                ), componentIndex
            )
        }
        return current as Vector
    }

    fun submitTask(callable: Callable<*>): Task<*> {
        // Works like submit, except that continueWithTask chains onto the task the continuation
        // returns instead of onto a plain value.
        synchronized(current!!) {
            @Suppress("UNCHECKED_CAST")
            val task = (pending as Task<Any?>).continueWithTask(
                context as ExecutorService,
                CallableContinuation(callable, 18)
            )
            val tail = TailContinuation(23)
            pending = task.continueWith(context as ExecutorService, tail)
            return task
        }
    }

    // Writes white into the RGB components and refreshes the renderer.
    fun resetColor() {
        // The method returns silently until both context and pending are set. current must be a
        // FloatArray with at least three slots. For example, Color.red(-1) is 255, which becomes
        // 1.0f. The alpha slot, if any, is left unchanged.
        if (context == null) {
            return
        }
        if (pending == null) {
            return
        }
        val red = Color.red(-1) / 255.0f
        val color = current as FloatArray
        color[0] = red
        color[1] = Color.green(-1) / 255.0f
        color[2] = Color.blue(-1) / 255.0f
        val renderer = (state as Holder).target as MapRenderer
        renderer.refresh()
    }

    companion object {
        /**
         * Written only by getInstance.
         */
        @JvmField
        var instance: SessionClient? = null

        // Returns the most recent message with the given code, or null if there is none.
        @JvmStatic
        fun latestMessage(client: SessionClient, messages: ArrayList<Message>, messageCode: Int): Message? {
            // getWhen is the message's uptime timestamp. When there are ties, maxByOrNull keeps
            // the first match, and when nothing matches it returns null.
            return messages.filter { it.what == messageCode }.maxByOrNull { it.getWhen() }
        }

        @JvmStatic
        fun toTtsParameters(datas: Array<NTTtsPhraseData>): Array<NTTtsParameter?> {
            // Int.MIN_VALUE marks a field as unset. An unset type falls back to 0, and other unset
            // fields leave the parameter's own default. The output has the same length and order
            // as the input.
            val parameters = arrayOfNulls<NTTtsParameter>(datas.size)
            for (i in datas.indices) {
                val data = datas[i]
                val parameter = NTTtsParameter(
                    if (data.type != Int.MIN_VALUE) data.type else 0,
                    data.phrase,
                    data.location
                )
                if (data.volume != Int.MIN_VALUE) {
                    parameter.setVolume(data.volume)
                }
                if (data.speed != Int.MIN_VALUE) {
                    parameter.setSpeed(data.speed)
                }
                if (data.pitch != Int.MIN_VALUE) {
                    parameter.setPitch(data.pitch)
                }
                if (data.depth != Int.MIN_VALUE) {
                    parameter.setDepth(data.depth)
                }
                if (data.isCacheInvalidation) {
                    parameter.setCacheInvalidation(true)
                }
                if (!data.advertiser.isEmpty()) {
                    parameter.setAdvertiser(data.advertiser)
                }
                parameters[i] = parameter
            }
            return parameters
        }

        @Synchronized
        @JvmStatic
        fun getInstance(): SessionClient {
            // The companion lock makes lazy creation happen at most once across threads.
            if (instance == null) {
                instance = SessionClient(0)
            }
            return instance!!
        }

        // Waits until every parameter is available or the timeout runs out.
        @JvmStatic
        fun speakAndWait(parameters: Array<NTTtsParameter?>, timeoutInSeconds: Int) {
            // The latch needs one count per parameter. Parameters for which controller.i returns
            // true count down right away, and the rest register a callback holding the latch. An
            // empty array returns at once. A timeout returns without reporting which parameters
            // are still pending, and an interrupt ends the wait after the thread's interrupt flag
            // is restored.
            val waitingLatch = CountDownLatch(parameters.size)
            for (parameter in parameters) {
                val controller = k.n

                if (controller.i(parameter, false)) {
                    waitingLatch.countDown()
                } else {
                    controller.l(parameter, SynthesisCallback(waitingLatch, 1))
                }
            }
            try {
                waitingLatch.await(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
