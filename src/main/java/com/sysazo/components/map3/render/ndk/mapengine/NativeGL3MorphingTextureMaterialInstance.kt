/*
 * Holds a native morphing-texture material handle and forwards drawing and parameter calls to
 * native functions. Every call shares one ReentrantLock, so a native call never overlaps with
 * release() zeroing the handle. Instances come only from create(), which registers the wrapper's
 * Disposer with the cleanup registry. The native material is therefore freed either by release()
 * or by that registry. The setters unpack RgbaColor and Matrix2 values into the flat float
 * arguments the native functions take.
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
 * Wraps a native material handle. Every call runs under the lock, and after
 * release() the handle reads as 0.
 */
class NativeGL3MorphingTextureMaterialInstance private constructor(instance: Long) : NativeIMaterialInstance {
    /**
     * Built in init from the constructor's handle. The lambda captures only that Long and not this
     * wrapper, so it still frees the original handle after instance has been zeroed.
     */
    private val disposer: Disposer
    private val lock = ReentrantLock()
    /**
     * Only release() changes this, setting it to 0L. Any call made after that passes 0L to native
     * code.
     */
    override var instance: Long
        private set

    init {
        this.instance = instance
        // Frees the native material once when disposed, either explicitly or by the cleanup registry
        this.disposer = Disposer { ndkRelease(instance) }
    }

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    override fun release() {
        lock.withLock {
            // Both steps run inside the lock, so no other method here can reach native code
            // between freeing the material and zeroing the handle.
            this.disposer.dispose()
            this.instance = 0L
        }
    }

    fun setCircleColor(inColor: RgbaColor, outColor: RgbaColor) {
        // Passes the inner color's values[0] to values[3] first, then the outer color's, in the r,
        // g, b, a order the native parameters name.
        lock.withLock { ndkSetCircleColor(instance, inColor.values[0], inColor.values[1], inColor.values[2], inColor.values[3], outColor.values[0], outColor.values[1], outColor.values[2], outColor.values[3]) }
    }

    fun setColor(color: RgbaColor) {
        lock.withLock { ndkSetColor(instance, color.values[0], color.values[1], color.values[2], color.values[3]) }
    }

    fun setColorMatrix(color: Matrix2) {
        // Hands color.values to native code as one array, unlike the RGBA setters, which pass four
        // separate floats.
        lock.withLock { ndkSetColorMatrix(instance, color.values) }
    }

    fun setColorOffset(color: RgbaColor) {
        lock.withLock { ndkSetColorOffset(instance, color.values[0], color.values[1], color.values[2], color.values[3]) }
    }

    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            // Reads the handle and all three arrays inside the lock, then passes them in model,
            // view, projection order.
            val instance = instance
            val values = model.values
            val values2 = view.values
            val values3 = projection.values
            ndkSetMatrix(instance, values, values2, values3)
        }
    }

    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock { ndkSetMesh(instance, mesh.instance) }
    }

    fun setMorphingRate(vertexRate: Float, textureRate: Float) {
        lock.withLock { ndkSetMorphingRate(instance, vertexRate, textureRate) }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock { ndkSetStencilTestEnable(instance, enable) }
    }

    fun setTexture(texture: NativeITexture2D) {
        lock.withLock { ndkSetTexture(instance, texture.instance) }
    }

    companion object {
        @JvmStatic
        private external fun ndkDraw(instance: Long): Boolean

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean

        @JvmStatic
        private external fun ndkSetCircleColor(instance: Long, inR: Float, inG: Float, inB: Float, inA: Float, outR: Float, outG: Float, outB: Float, outA: Float): Boolean

        @JvmStatic
        private external fun ndkSetColor(instance: Long, r: Float, g: Float, b: Float, a: Float): Boolean

        @JvmStatic
        private external fun ndkSetColorMatrix(instance: Long, model: FloatArray): Boolean

        @JvmStatic
        private external fun ndkSetColorOffset(instance: Long, r: Float, g: Float, b: Float, a: Float): Boolean

        @JvmStatic
        private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

        @JvmStatic
        private external fun ndkSetMesh(instance: Long, mesh: Long): Boolean

        @JvmStatic
        private external fun ndkSetMorphingRate(instance: Long, vertexRate: Float, textureRate: Float): Boolean

        @JvmStatic
        private external fun ndkSetStencilTestEnable(instance: Long, enable: Boolean): Boolean

        @JvmStatic
        private external fun ndkSetTexture(instance: Long, texture: Long): Boolean

        /**
         * The registry must be a CleanupRegistryImpl, or the cast throws ClassCastException.
         */
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3MorphingTextureMaterialInstance {
            val ret = NativeGL3MorphingTextureMaterialInstance(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(ret, ret.disposer)
            return ret
        }
    }
}
