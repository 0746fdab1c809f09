/*
 * Wraps a native line collidable handle that is either built from a line geometry and a priority
 * or adopted from an existing handle. Both factories register the wrapper with the cleanup
 * registry together with its disposer. The disposer captures the original handle value.
 * setLineLeftShift and release share one lock, so a shift cannot run while release is disposing
 * and zeroing the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeLineCollidable private constructor(inst: Long) : NativeILineCollidable {

    override var instance = inst
        private set
    /**
     * Uses inst rather than instance, so the wrapper itself need not stay reachable for the
     * registry's cleanup to free the handle.
     */
    private val disposer = Disposer { ndkRelease(inst) }
    private val lock = ReentrantLock()

    companion object {
        @JvmStatic
        private external fun ndkCreate(geometry: Long, priority: Long): Long

        @JvmStatic
        private external fun ndkSetLineLeftShift(instance: Long, leftShift: Double): Boolean

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean

        // The registry is cast to CleanupRegistryImpl, so passing any other CleanupRegistry
        // implementation throws ClassCastException.
        fun create(cleanupRegistry: CleanupRegistry, geometry: NativeILineGeometry, priority: Long) =
                ndkCreate(geometry.instance, priority)
                    .let { NativeLineCollidable(it) }
                    .also { (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer) }

        // Adopts a handle that was already built natively. NativeLineCollidableBuilder.build
        // passes its ndkBuild result here without checking it.
        fun create(cleanupRegistry: CleanupRegistry, instance: Long) =
                NativeLineCollidable(instance)
                    .also { (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer) }
    }

    override fun setLineLeftShift(leftShift: Double) {
        lock.withLock {
            ndkSetLineLeftShift(instance, leftShift)
        }
    }

    /**
     * Zeroing happens inside the lock, so any later setLineLeftShift forwards 0 instead of the
     * freed handle.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0L
        }
    }


}
