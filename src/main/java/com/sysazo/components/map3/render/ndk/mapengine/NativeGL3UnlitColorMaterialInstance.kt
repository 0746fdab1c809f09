/*
 * Wraps a native unlit solid-colour material handle and forwards drawing and parameter changes to
 * JNI functions in the companion object. Instances come only from create, which gives the object
 * and its disposer to the cleanup registry before returning it. Every member method takes the same
 * lock around its native call, so draw, setters and release on one object run one at a time. After
 * release the handle property reads 0, and later calls pass 0 to native code.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.location.RgbaColor
import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import math.Matrix2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeGL3UnlitColorMaterialInstance private constructor(
    instance: Long
) : NativeIMaterialInstance {

    override var instance: Long = instance
        private set

    /**
     * The lambda reads the constructor parameter rather than the property, so it frees the handle
     * given at construction even after release has set the property to 0.
     */
    private val disposer = Disposer { ndkRelease(instance) }
    private val lock = ReentrantLock()

    companion object {
        @JvmStatic
        private external fun ndkDraw(inst: Long): Boolean
        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean
        @JvmStatic
        private external fun ndkSetColor(inst: Long, r: Float, g: Float, b: Float, a: Float): Boolean
        @JvmStatic
        private external fun ndkSetLineLeftShift(inst: Long, leftShift: Float): Boolean
        @JvmStatic
        private external fun ndkSetLineWidth(inst: Long, lineWidth: Float): Boolean
        @JvmStatic
        private external fun ndkSetMatrix(
            inst: Long,
            model: FloatArray,
            view: FloatArray,
            projection: FloatArray
        ): Boolean
        @JvmStatic
        private external fun ndkSetMesh(inst: Long, mesh: Long): Boolean
        @JvmStatic
        private external fun ndkSetSolidFlag(inst: Long, solidFlag: Boolean): Boolean
        @JvmStatic
        private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean

        // The cast throws ClassCastException for any registry that is not a CleanupRegistryImpl.
        // Registration finishes before the object is returned, so callers never see an
        // unregistered instance.
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3UnlitColorMaterialInstance {
            val result = NativeGL3UnlitColorMaterialInstance(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(result, result.disposer)
            return result
        }
    }

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    override fun release() {
        lock.withLock {
            // The native object is disposed before the handle is cleared, and both steps run under
            // the lock. A draw or setter on another thread therefore sees either the live handle
            // or 0, never a freed handle that is still nonzero.
            disposer.dispose()
            instance = 0
        }
    }

    fun setColor(color: RgbaColor) {
        lock.withLock {
            val values = color.values
            // The colour must hold at least four values, passed as red, green, blue and alpha in
            // index order. Fewer values throw ArrayIndexOutOfBoundsException.
            ndkSetColor(instance, values[0], values[1], values[2], values[3])
        }
    }

    fun setLineLeftShift(leftShift: Float) {
        lock.withLock {
            ndkSetLineLeftShift(instance, leftShift)
        }
    }

    fun setLineWidth(lineWidth: Float) {
        lock.withLock {
            ndkSetLineWidth(instance, lineWidth)
        }
    }

    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            // Each matrix goes to native code as its values array, in model, view, projection
            // order.
            ndkSetMatrix(instance, model.values, view.values, projection.values)
        }
    }

    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock {
            // Only the mesh's native handle crosses JNI. The mesh object itself is not kept here.
            ndkSetMesh(instance, mesh.instance)
        }
    }

    fun setSolidFlag(solidFlag: Boolean) {
        lock.withLock {
            ndkSetSolidFlag(instance, solidFlag)
        }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock {
            ndkSetStencilTestEnable(instance, enable)
        }
    }
}
