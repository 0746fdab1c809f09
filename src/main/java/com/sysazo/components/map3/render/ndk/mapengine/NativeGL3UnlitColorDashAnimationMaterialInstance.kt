/*
 * Wraps a native material handle for animated dashed lines. The create method builds the object
 * and registers its disposer with the cleanup registry. Each setter then forwards its value to a
 * matching JNI function while holding one lock per object. The handle lives in instance, which
 * release sets to 0 after the disposer frees the native side. The values are kept on the native
 * side, and draw renders with whatever mesh, matrices, colors, widths and timing were last sent.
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
 * Built only through create, so every object has its disposer registered before any caller can see
 * it.
 */
class NativeGL3UnlitColorDashAnimationMaterialInstance private constructor(
    instance: Long
) : NativeIMaterialInstance {

    /**
     * Native handle passed as the first argument of every ndk call; only release changes it,
     * setting it to 0.
     */
    override var instance: Long = instance
        private set

    // Captures the constructor value, so the disposer keeps no reference to this object
    private val disposer: Disposer = Disposer { ndkRelease(instance) }

    companion object {

        /**
         * Registers the new object so its disposer can run even if release is never called; the
         * cast throws ClassCastException for any CleanupRegistry that is not a
         * CleanupRegistryImpl.
         */
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3UnlitColorDashAnimationMaterialInstance {
            val material = NativeGL3UnlitColorDashAnimationMaterialInstance(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(material, material.disposer)
            return material
        }

        /**
         * The JNI entry points are static and take the handle as an argument, so the native side
         * needs no reference to this Kotlin object.
         */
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
        private external fun ndkSetAnimationSpeed(inst: Long, patternInterval: Float): Boolean

        @JvmStatic
        private external fun ndkSetMainColor(inst: Long, r: Float, g: Float, b: Float, a: Float): Boolean

        @JvmStatic
        private external fun ndkSetSubColor(inst: Long, r: Float, g: Float, b: Float, a: Float): Boolean

        @JvmStatic
        private external fun ndkSetEdgeColor(inst: Long, r: Float, g: Float, b: Float, a: Float): Boolean

        @JvmStatic
        private external fun ndkSetLineInnerWidth(inst: Long, lineInnerWidth: Float): Boolean

        @JvmStatic
        private external fun ndkSetPatternInterval(inst: Long, patternInterval: Float): Boolean

        @JvmStatic
        private external fun ndkSetSharpness(inst: Long, patternInterval: Float): Boolean

        @JvmStatic
        private external fun ndkSetTime(inst: Long, time: Float): Boolean
    }

    /**
     * One lock guards every native call and release, so a setter or draw on another thread never
     * overlaps the disposal and zeroing of the handle.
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
     * Sends the backing float arrays of the three matrices in the order model, view, projection.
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

    fun setAnimationSpeed(animationSpeed: Float) {
        lock.withLock {
            ndkSetAnimationSpeed(instance, animationSpeed)
        }
    }

    /**
     * Reads the color's values by index as red, green, blue, alpha; values needs at least four
     * entries, otherwise an ArrayIndexOutOfBoundsException is thrown, and withLock still releases
     * the lock.
     */
    fun setMainColor(color: RgbaColor) {
        lock.withLock {
            ndkSetMainColor(instance, color.values[0], color.values[1], color.values[2], color.values[3])
        }
    }

    fun setSubColor(color: RgbaColor) {
        lock.withLock {
            ndkSetSubColor(instance, color.values[0], color.values[1], color.values[2], color.values[3])
        }
    }

    fun setEdgeColor(color: RgbaColor) {
        lock.withLock {
            ndkSetEdgeColor(instance, color.values[0], color.values[1], color.values[2], color.values[3])
        }
    }

    fun setInnerWidth(innerWidth: Float) {
        lock.withLock {
            ndkSetLineInnerWidth(instance, innerWidth)
        }
    }

    fun setPatternInterval(patternInterval: Float) {
        lock.withLock {
            ndkSetPatternInterval(instance, patternInterval)
        }
    }


    /**
     * Disposes the native resource first and then zeroes the handle, both under the lock; any
     * later call on this object passes 0 as the handle.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0L
        }
    }

    fun setSharpness(sharpness: Float) {
        lock.withLock {
            ndkSetSharpness(instance, sharpness)
        }
    }

    /**
     * Forwards elapsed seconds unchanged; no clamping or wrapping happens on this side.
     */
    fun setTime(elapesdSec: Float) {
        lock.withLock {
            ndkSetTime(instance, elapesdSec)
        }
    }
}
