/*
 * Wraps a native data source that stores renderables and collidables under string names. Add calls
 * send only the native handle of each object, so the Kotlin objects are not held here. Each method
 * takes one lock and forwards to a static native method. Boolean results from add, remove and
 * clear are dropped. create registers the disposer so the handle can be freed through the cleanup
 * registry, and release disposes and then zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeDataSource private constructor(
        instance: Long
) : NativeIDataSource {

    override var instance = instance
        private set

    /**
     * `instance` here is the constructor parameter. The lambda releases the original handle
     * whatever value the property holds later.
     */
    private val disposer = Disposer {
        ndkRelease(instance)
    }

    private val lock = ReentrantLock()

    /**
     * Queried from native code on every read, never cached. For example, two reads with an add
     * between them can return 3 and then 4.
     */
    override val renderableCount: Int
        get() {
            lock.withLock {
                return ndkGetRenderableCount(instance)
            }
        }

    override val collidableCount: Int
        get() {
            lock.withLock {
                return ndkGetCollidableCount(instance)
            }
        }

    override fun addRenderable(name: String, renderable: NativeIRenderable) {
        lock.withLock {
            // Only renderable.instance crosses to native code. A renderable whose handle is
            // already 0 is passed as 0.
            ndkAddRenderable(instance, name, renderable.instance)
        }
    }

    override fun addCollidable(name: String, collidable: NativeICollidable) {
        lock.withLock {
            ndkAddCollidable(instance, name, collidable.instance)
        }
    }

    override fun hasRenderable(name: String): Boolean {
        lock.withLock {
            return ndkHasRenderable(instance, name)
        }
    }

    override fun hasCollidable(name: String): Boolean {
        lock.withLock {
            return ndkHasCollidable(instance, name)
        }
    }

    override fun removeRenderable(name: String) {
        lock.withLock {
            ndkRemoveRenderable(instance, name)
        }
    }

    override fun removeCollidable(name: String) {
        lock.withLock {
            ndkRemoveCollidable(instance, name)
        }
    }

    override fun clear() {
        lock.withLock {
            ndkClear(instance)
        }
    }

    /**
     * Disposes under the lock before zeroing, so a concurrent call cannot use the handle during
     * release.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
        }
    }

    companion object {

        fun create(cleanupRegistry: CleanupRegistry): NativeDataSource {
            // The native object exists before the registry cast below. A failed cast leaves it
            // unregistered.
            val instance = ndkCreate()
            val dataSource = NativeDataSource(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(dataSource, dataSource.disposer)

            return dataSource
        }

        @JvmStatic
        private external fun ndkCreate(): Long

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @JvmStatic
        private external fun ndkGetRenderableCount(inst: Long): Int

        @JvmStatic
        private external fun ndkGetCollidableCount(inst: Long): Int

        @JvmStatic
        private external fun ndkAddRenderable(inst: Long, name: String, renderable: Long): Boolean

        @JvmStatic
        private external fun ndkAddCollidable(inst: Long, name: String, collidable: Long): Boolean

        @JvmStatic
        private external fun ndkHasRenderable(inst: Long, name: String): Boolean

        @JvmStatic
        private external fun ndkHasCollidable(inst: Long, name: String): Boolean

        @JvmStatic
        private external fun ndkRemoveRenderable(inst: Long, name: String): Boolean

        @JvmStatic
        private external fun ndkRemoveCollidable(inst: Long, name: String): Boolean

        @JvmStatic
        private external fun ndkClear(inst: Long): Boolean
    }
}
