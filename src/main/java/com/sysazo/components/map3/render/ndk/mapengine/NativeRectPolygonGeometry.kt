/*
 * Wraps the native handle of a rectangular polygon geometry built from two corners. The handle is
 * freed by release() or by the cleanup registry through the same Disposer. Unlike
 * NativePolygonGeometry, its constructor is internal, so code in the same module can wrap a handle
 * without registering it.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeRectPolygonGeometry internal constructor(instance: Long) : NativeIPolygonGeometry {

    private val lock = ReentrantLock()

    /**
     * Frees the constructor-parameter handle, which release() zeroing the property does not
     * change.
     */
    private val disposer = Disposer { ndkRelease(instance) }

    override var instance: Long = instance
        private set

    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
        }
    }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry,
                   instance: Long): NativeRectPolygonGeometry {
            val geometry = NativeRectPolygonGeometry(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(geometry, geometry.disposer)
            return geometry
        }

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean
    }
}
