/*
 * Keeps a native collection of level-to-RGBA color pairs. Its handle is created when the object is
 * constructed and zeroed by destroy. Each method passes the current handle straight to native
 * code, so calls made after destroy send 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.location.RgbaColor

class NativeLevelColorMap {
    private var instance: Long
    fun getInstance() = instance

    init {
        instance = ndkCreate()
    }

    fun destroy() {
        // Native memory is freed only here, because this class registers no disposer and no
        // cleanup.
        ndkDestroy(instance)
        instance = 0L
    }

    fun clear() {
        ndkClear(instance)
    }

    fun getSize(): Int {
        return ndkGetSize(instance)
    }

    fun addLevelColor(level: Float, color: RgbaColor) {
        // Passes the first four entries of values as r, g, b and a, in that order.
        val colors = color.values
        ndkAddLevelColor(instance, level, colors[0], colors[1], colors[2], colors[3])
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkClear(inst: Long): Boolean

    private external fun ndkGetSize(inst: Long): Int

    private external fun ndkAddLevelColor(
        inst: Long,
        level: Float,
        r: Float,
        g: Float,
        b: Float,
        a: Float
    ): Boolean
}
