/*
 * Wraps a native texture descriptor created from an Android Bitmap, and hands out a wrapper only
 * when native creation returns a nonzero handle. Release runs the disposer under a lock and then
 * zeroes the handle, so later reads of instance see 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import android.graphics.Bitmap
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeImageBufferTextureDescriptor private constructor(inst: Long) : NativeReference {

    override var instance = inst

        private set
    /**
     * Captures the constructor value instead of the mutable property, so disposal targets the
     * original handle even after instance is zeroed.
     */
    private val disposer = Disposer { ndkRelease(inst) }
    private val lock = ReentrantLock()

    companion object {
        @JvmStatic
        private external fun ndkCreateWithBitmap(bitmap: Bitmap): Long

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        fun createWithBitmap(bitmap: Bitmap): NativeImageBufferTextureDescriptor? {
            val ndkInstance = ndkCreateWithBitmap(bitmap)
            // A zero handle means native creation failed, so callers get null instead of a wrapper
            // around 0.
            return if (ndkInstance != 0L) NativeImageBufferTextureDescriptor(ndkInstance) else null
        }
    }

    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0L
        }
    }
}
