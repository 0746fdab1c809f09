package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import kotlin.concurrent.withLock
import java.util.concurrent.locks.ReentrantLock

/**
 * Wraps a native vertex buffer handle. The disposer holds the handle passed at construction, not
 * the wrapper, so the wrapper can become unreachable and the registry can free it.
 */
class NativeGL3VertexBuffer private constructor(
        override var instance: Long
) : NativeIVertexBuffer {

    private val disposer = instance.let { ptr -> Disposer { ndkRelease(ptr) } }

    private val lock = ReentrantLock()

    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
        }
    }

    override fun getCount(): Int {
        return ndkGetCount(instance)
    }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3VertexBuffer {
            val nativeGL3VertexBuffer = NativeGL3VertexBuffer(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(nativeGL3VertexBuffer, nativeGL3VertexBuffer.disposer)
            return nativeGL3VertexBuffer
        }

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @JvmStatic
        private external fun ndkGetCount(inst: Long): Int
    }
}
