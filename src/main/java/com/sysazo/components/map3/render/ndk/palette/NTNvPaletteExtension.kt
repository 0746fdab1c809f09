/*
 * Wraps a native palette-extension object held as a Long handle and forwards dash-interval and
 * zero-width-line settings to native functions, with each of those calls made under one
 * ReentrantLock. The public constructor creates the native object. retain returns a new wrapper
 * around the handle that ndkRetain gives back, and release frees this wrapper's handle and sets it
 * to 0.
 */
package com.sysazo.components.map3.render.ndk.palette

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NTNvPaletteExtension {

    private var instance: Long = 0L

    private val lock = ReentrantLock()

    private constructor(ptr: Long) {
        instance = ptr
    }

    /**
     * The private constructor stores 0 first, and then the handle from ndkCreate replaces it.
     */
    constructor() : this(0) {
        instance = ndkCreate()
    }

    // インスタンスの取得
    fun getInstance(): Long = instance

    fun release() {
        lock.withLock {
            ndkRelease(instance)
            instance = 0L
        }
    }

    fun retain(): NTNvPaletteExtension {
        lock.withLock {
            // The new wrapper holds its own handle and has its own lock, separate from this one.
            return NTNvPaletteExtension(ndkRetain(instance))
        }
    }

    fun getAdjustableDashIntervals(): FloatArray {
        lock.withLock {
            // A null native result becomes an empty array, so callers never get null.
            return ndkGetAdjustableDashIntervals(instance) ?: emptyArray<Float>().toFloatArray()
        }
    }

    fun setAdjustableDashIntervals(dashIntervals: FloatArray) {
        lock.withLock {
            ndkSetAdjustableDashIntervals(instance, dashIntervals)
        }
    }

    fun isEnableZeroWidthLine(): Boolean {
        lock.withLock {
            return ndkIsEnableZeroWidthLine(instance)
        }
    }

    fun setEnableZeroWidthLine(enable: Boolean) {
        lock.withLock {
            ndkSetEnableZeroWidthLine(instance, enable)
        }
    }

    private external fun ndkRelease(inst: Long): Boolean

    private external fun ndkRetain(inst: Long): Long

    private external fun ndkCreate(): Long

    private external fun ndkGetAdjustableDashIntervals(inst: Long): FloatArray?

    private external fun ndkSetAdjustableDashIntervals(inst: Long, intervals: FloatArray): Boolean

    private external fun ndkIsEnableZeroWidthLine(inst: Long): Boolean

    private external fun ndkSetEnableZeroWidthLine(inst: Long, enable: Boolean): Boolean
}
