/*
 * Wraps a native index buffer handle whose only query is the index count. That count is read from
 * native code on every access under the object's lock. create registers the disposer with the
 * cleanup registry, and release disposes and sets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

class NativeGL3IndexBuffer private constructor(instance: Long) : NativeIIndexBuffer {

    override var instance: Long = instance
        private set

    private val disposer = Disposer { ndkRelease(instance) }
    private val lock = ReentrantLock()

    override val count: Int
        get() = lock.withLock {
            ndkGetCount(instance)
        }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3IndexBuffer {
            val buffer = NativeGL3IndexBuffer(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(buffer, buffer.disposer)
            return buffer
        }
        @JvmStatic private external fun ndkRelease(instance: Long): Boolean
        @JvmStatic private external fun ndkGetCount(inst: Long): Int
    }

    override fun release() = lock.withLock {
        disposer.dispose()
        instance = 0
        Unit
    }
}
