/*
 * Wraps a native polygon geometry handle so it can be freed either explicitly through release() or
 * by the cleanup registry, which is handed the same Disposer that release() uses.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativePolygonGeometry private constructor(instance: Long) : NativeIPolygonGeometry {

    /**
     * The lambda captures the constructor parameter, not the property, so it still frees the
     * original handle after release() sets the property to 0.
     */
    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    override var instance: Long = instance
        private set

    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
        }
    }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativePolygonGeometry {
            val geometry = NativePolygonGeometry(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(geometry, geometry.disposer)
            return geometry
        }

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean
    }
}
