/*
 * Wraps a native line geometry handle. create registers each wrapper with the cleanup registry,
 * whose disposer frees the captured handle. release frees the handle explicitly under a lock and
 * then zeroes instance.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeLineGeometry private constructor(inst: Long) : NativeILineGeometry {

    override var instance = inst
        private set
    /**
     * Captures the handle value rather than the wrapper, so the wrapper can become unreachable.
     */
    private val disposer = Disposer { ndkRelease(inst) }
    private val lock = ReentrantLock()

    companion object {
        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        // Does not check inst for zero. NativeLineGeometryBuilder.build calls this only with a
        // nonzero handle.
        fun create(cleanupRegistry: CleanupRegistry, inst: Long): NativeLineGeometry {
            return NativeLineGeometry(inst).also {
                (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer)
            }
        }
    }

    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0L
        }
    }
}
