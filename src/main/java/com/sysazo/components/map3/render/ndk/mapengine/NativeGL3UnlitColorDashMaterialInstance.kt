/*
 * Wraps a native material handle for dashed or solid lines. The create method registers the
 * object's disposer with the cleanup registry. Setters forward color, widths, a left shift, a
 * solid flag and dash intervals to JNI under a per-object lock, and draw renders with the state
 * last sent. The release method frees the native side through the disposer and then sets instance
 * to 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import app.location.RgbaColor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import math.Matrix2

/**
 * The private constructor makes create the only way in, so disposal is registered before the
 * object is returned.
 */
class NativeGL3UnlitColorDashMaterialInstance private constructor(
    instance: Long
) : NativeIMaterialInstance {

    override var instance: Long = instance
        private set

    // Captures the constructor value, so the disposer keeps no reference to this object
    private val disposer: Disposer = Disposer { ndkRelease(instance) }

    companion object {

        /**
         * The cast to CleanupRegistryImpl throws ClassCastException if the registry is any other
         * implementation.
         */
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3UnlitColorDashMaterialInstance {
            val material = NativeGL3UnlitColorDashMaterialInstance(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(material, material.disposer)
            return material
        }

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @JvmStatic
        private external fun ndkDraw(inst: Long): Boolean

        @JvmStatic
        private external fun ndkSetMesh(inst: Long, mesh: Long): Boolean

        @JvmStatic
        private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean

        @JvmStatic
        private external fun ndkSetMatrix(inst: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

        @JvmStatic
        private external fun ndkSetLineWidth(inst: Long, lineWidth: Float): Boolean

        @JvmStatic
        private external fun ndkSetDecimalZoomLevel(inst: Long, decimalZoomLevel: Float): Boolean

        @JvmStatic
        private external fun ndkSetColor(inst: Long, r: Float, g: Float, b: Float, a: Float): Boolean

        @JvmStatic
        private external fun ndkSetSolidFlag(inst: Long, solidFlag: Boolean): Boolean

        @JvmStatic
        private external fun ndkSetLineLeftShift(inst: Long, leftShift: Float): Boolean

        @JvmStatic
        private external fun ndkSetDashIntervals(inst: Long, dashIntervals: FloatArray): Boolean
    }

    /**
     * Serializes all native calls and release on this object, so no call can run while the handle
     * is being disposed and zeroed.
     */
    private val lock = ReentrantLock()

    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock {
            ndkSetMesh(instance, mesh.instance)
        }
    }

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock {
            ndkSetStencilTestEnable(instance, enable)
        }
    }

    /**
     * Passes the backing arrays of the model, view and projection matrices, in that order.
     */
    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            ndkSetMatrix(instance, model.values, view.values, projection.values)
        }
    }

    fun setLineWidth(lineWidth: Float) {
        lock.withLock {
            ndkSetLineWidth(instance, lineWidth)
        }
    }

    fun setDecimalZoomLevel(decimalZoomLevel: Float) {
        lock.withLock {
            ndkSetDecimalZoomLevel(instance, decimalZoomLevel)
        }
    }

    /**
     * Splits the color's values into red, green, blue and alpha by indexes 0 to 3, so values must
     * hold at least four entries.
     */
    fun setColor(color: RgbaColor) {
        lock.withLock {
            ndkSetColor(instance, color.values[0], color.values[1], color.values[2], color.values[3])
        }
    }

    fun setSolidFlag(solidFlag: Boolean) {
        lock.withLock {
            ndkSetSolidFlag(instance, solidFlag)
        }
    }

    fun setLineLeftShift(leftShift: Float) {
        lock.withLock {
            ndkSetLineLeftShift(instance, leftShift)
        }
    }

    /**
     * Hands the caller's array itself to the native call, with no copy and no length check made
     * here.
     */
    fun setDashIntervals(dashIntervals: FloatArray) {
        lock.withLock {
            ndkSetDashIntervals(instance, dashIntervals)
        }
    }

    /**
     * Runs the disposer before zeroing the handle, under the same lock as every setter, so later
     * calls pass 0 as the handle.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0L
        }
    }
}
