/*
 * Wraps a native unlit textured material handle, forwarding draw, release and parameter calls such
 * as texture, colour, colour matrix, colour offset and width to JNI functions. Construction goes
 * through create, which registers the instance and its disposer with the cleanup registry. A
 * single ReentrantLock guards each member method's native call, so calls on one instance never
 * overlap with each other or with release. Once released, the handle property is 0 and further
 * calls hand 0 to native code.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.location.RgbaColor
import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import math.Matrix2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeGL3UnlitTextureMaterialInstance private constructor(
    instance: Long
) : NativeIMaterialInstance {

    override var instance: Long = instance
        private set

    /**
     * The disposer captures the handle passed to the constructor, not the mutable property, so
     * zeroing the property in release does not change what gets freed.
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
        private external fun ndkSetColorOffset(inst: Long, r: Float, g: Float, b: Float, a: Float): Boolean
        @JvmStatic
        private external fun ndkSetColorMatrix(inst: Long, model: FloatArray): Boolean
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
        private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean
        @JvmStatic
        private external fun ndkSetTexture(inst: Long, texture: Long): Boolean
        @JvmStatic
        private external fun ndkSetWidth(inst: Long, width: Float): Boolean

        // The registry must be a CleanupRegistryImpl, or the cast throws ClassCastException.
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3UnlitTextureMaterialInstance {
            val result = NativeGL3UnlitTextureMaterialInstance(instance)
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
            // Dispose happens first and the handle is zeroed second, inside one locked block, so
            // no other locked call can observe a disposed but nonzero handle.
            disposer.dispose()
            instance = 0
        }
    }

    fun setColor(color: RgbaColor) {
        lock.withLock {
            val values = color.values
            // Indices 0 to 3 map to red, green, blue and alpha. A values array shorter than four
            // throws.
            ndkSetColor(instance, values[0], values[1], values[2], values[3])
        }
    }

    fun setColorMatrix(color: Matrix2) {
        lock.withLock {
            // The whole Matrix2 is flattened to its values array as a single native argument.
            ndkSetColorMatrix(instance, color.values)
        }
    }

    fun setColorOffset(color: RgbaColor) {
        lock.withLock {
            val values = color.values
            // Takes the same four-component layout as setColor, but sends it through the separate
            // offset entry point.
            ndkSetColorOffset(instance, values[0], values[1], values[2], values[3])
        }
    }

    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            ndkSetMatrix(instance, model.values, view.values, projection.values)
        }
    }

    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock {
            ndkSetMesh(instance, mesh.instance)
        }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock {
            ndkSetStencilTestEnable(instance, enable)
        }
    }

    fun setTexture(texture: NativeITexture2D) {
        lock.withLock {
            // Passes the texture's native handle. The Kotlin texture object is not retained by
            // this class.
            ndkSetTexture(instance, texture.instance)
        }
    }

    fun setWidth(width: Float) {
        lock.withLock {
            ndkSetWidth(instance, width)
        }
    }
}
