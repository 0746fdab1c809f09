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

    // Releases the native instance passed at construction
    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    /**
     * The disposer holds the original handle, so it releases that handle even though the
     * handle is then set to 0L.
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
