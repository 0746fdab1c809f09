package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import kotlin.concurrent.withLock
import java.util.concurrent.locks.ReentrantLock

/**
 * Wraps a native vertex buffer handle. The disposer reads instance when it runs, so release() must
 * dispose before zeroing it.
 */
class NativeGL3VertexBuffer private constructor(
        override var instance: Long
) : NativeIVertexBuffer {

    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    override fun release() {
        lock.withLock {
            // Dispose first. Zeroing instance first would make ndkRelease receive 0 instead of the
            // handle.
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
