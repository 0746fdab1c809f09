package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Takes ownership of an already-built native handle. It is normally produced by
 * NativePointGeometryBuilder.build.
 */
class NativePointGeometry private constructor(
    instance: Long
) : NativeIPointGeometry {

    private var isInstance: Long = instance

    override val instance: Long get() = isInstance

    // Releases the native instance held at the time of disposal
    private val disposer = Disposer { ndkRelease(this.instance) }

    private val lock = ReentrantLock()

    /**
     * The disposer reads this.instance, so it must run before the handle is set to 0L. Reversing
     * the order would release 0L.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            isInstance = 0L
        }
    }

    companion object {

        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativePointGeometry {
            return NativePointGeometry(
                instance
            ).also { (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer) }
        }

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

    }

}
