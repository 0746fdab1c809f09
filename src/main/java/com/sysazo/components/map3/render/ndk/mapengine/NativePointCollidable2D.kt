/*
 * Wraps a native point collidable created from a point geometry handle and a priority. The
 * object's disposer is registered with the cleanup registry, which ties the native memory to this
 * object. release disposes under a lock and then zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativePointCollidable2D private constructor(
    instance: Long,
    val geometry: NativeIPointGeometry,
    val priority: Long
) : NativeIPointCollidable {

    private var isInstance = instance

    override val instance: Long get() = isInstance

    // Releases the native instance this object was created with
    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    /**
     * Zeroes the handle after disposal, so instance reads 0L afterwards.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            isInstance = 0L
        }
    }

    override fun setLineLeftShift(leftShift: Double) {
    }

    companion object {

        fun create(
            cleanupRegistry: CleanupRegistry,
            geometry: NativeIPointGeometry,
            priority: Long
        ): NativePointCollidable2D {
            // The geometry is non-null here, so its current handle is always passed. The cast in
            // also needs a CleanupRegistryImpl and throws ClassCastException otherwise, after
            // ndkCreate has already run.
            val instance = ndkCreate(geometry.instance, priority)
            return NativePointCollidable2D(
                instance,
                geometry,
                priority
            ).also {
                (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer)
            }
        }

        @JvmStatic
        private external fun ndkCreate(
            geometry: Long,
            priority: Long
        ): Long

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

    }

}
