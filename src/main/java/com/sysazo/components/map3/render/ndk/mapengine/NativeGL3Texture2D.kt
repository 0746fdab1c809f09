/*
 * Holds a native 2D texture handle and reads its size and pointer value through native calls under
 * a ReentrantLock. create() registers the wrapper's Disposer with the cleanup registry, so the
 * native texture is freed by release() or by that registry.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeGL3Texture2D private constructor(instance: Long) : NativeITexture2D {
    /**
     * Captures only the constructor's Long, so it frees the original handle even after release()
     * zeroes instance.
     */
    private val disposer: Disposer
    private val lock = ReentrantLock()
    /**
     * Only release() changes this, setting it to 0L. Getters called afterward pass 0L to native
     * code.
     */
    override var instance: Long
        private set

    init {
        this.instance = instance
        // Frees the native texture once when disposed, either explicitly or by the cleanup registry
        this.disposer = Disposer { ndkRelease(instance) }
    }

    override fun getTexHeight(): Int {
        lock.withLock {
            return ndkGetTexHeight(instance)
        }
    }

    override fun getTexWidth(): Int {
        lock.withLock {
            return ndkGetTexWidth(instance)
        }
    }

    fun getTexturePtr(): Int {
        lock.withLock {
            return ndkGetTexturePtr(instance)
        }
    }

    override fun release() {
        lock.withLock {
            this.disposer.dispose()
            this.instance = 0L
        }
    }

    companion object {
        @JvmStatic
        private external fun ndkGetTexHeight(instance: Long): Int

        @JvmStatic
        private external fun ndkGetTexWidth(instance: Long): Int

        @JvmStatic
        private external fun ndkGetTexturePtr(instance: Long): Int

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean

        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3Texture2D {
            val ret = NativeGL3Texture2D(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(ret, ret.disposer)
            return ret
        }
    }
}
