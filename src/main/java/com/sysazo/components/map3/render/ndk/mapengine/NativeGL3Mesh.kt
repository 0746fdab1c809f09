/*
 * Wraps a native mesh handle and reports its first and count values, each fetched from native code
 * on every access under the object's lock. Neither value is stored on the Kotlin side, so each
 * read reflects the native mesh at the moment of the call. create registers the disposer with the
 * cleanup registry, and release disposes and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

class NativeGL3Mesh private constructor(instance: Long) : NativeIMesh {

    override var instance: Long = instance
        private set

    /**
     * Captures the constructor parameter, so the original handle is released even though release
     * then sets the property to 0.
     */
    private val disposer = Disposer { ndkRelease(instance) }
    private val lock = ReentrantLock()

    override val first: Int
        get() = lock.withLock {
            ndkGetFirst(instance)
        }

    override val count: Int
        get() = lock.withLock {
            ndkGetCount(instance)
        }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3Mesh {
            val mesh = NativeGL3Mesh(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(mesh, mesh.disposer)
            return mesh
        }

        @JvmStatic private external fun ndkRelease(instance: Long): Boolean
        @JvmStatic private external fun ndkGetVertexBuffer(inst: Long): Long
        @JvmStatic private external fun ndkGetIndexBuffer(inst: Long): Long
        @JvmStatic private external fun ndkGetFirst(inst: Long): Int
        @JvmStatic private external fun ndkGetCount(inst: Long): Int
    }

    override fun release() = lock.withLock {
        disposer.dispose()
        instance = 0
        Unit
    }
}
