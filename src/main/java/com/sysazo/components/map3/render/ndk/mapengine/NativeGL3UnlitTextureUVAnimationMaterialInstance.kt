/*
 * Wraps a native unlit textured material whose UV animation is driven by a time value, forwarding
 * draw, release, texture, colour, colour matrix, colour offset, line width and time to JNI
 * functions. create registers each instance and its disposer with the cleanup registry before
 * handing it out. Every member method except setStencilTestEnable takes a shared lock around its
 * native call, so those calls on one instance are serialized with each other and with release.
 * After release the handle reads 0 and later locked calls forward 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.location.RgbaColor
import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import math.Matrix2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeGL3UnlitTextureUVAnimationMaterialInstance private constructor(
    instance: Long
) : NativeIMaterialInstance {

    override var instance: Long = instance
        private set

    /**
     * Built from the constructor parameter, so this disposer keeps the original handle even though
     * release later writes 0 to the property.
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
        private external fun ndkSetTexture(inst: Long, texture: Long): Boolean
        @JvmStatic
        private external fun ndkSetTime(inst: Long, lineWidth: Float): Boolean

        // The cast requires a CleanupRegistryImpl and throws ClassCastException for any other
        // registry type.
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3UnlitTextureUVAnimationMaterialInstance {
            val result = NativeGL3UnlitTextureUVAnimationMaterialInstance(instance)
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
            // Freeing and zeroing happen together under the lock, so concurrent locked calls see
            // the old handle only before it is freed.
            disposer.dispose()
            instance = 0
        }
    }

    fun setColor(color: RgbaColor) {
        lock.withLock {
            val values = color.values
            // The four values are forwarded by index as red, green, blue and alpha. An array with
            // fewer than four entries throws.
            ndkSetColor(instance, values[0], values[1], values[2], values[3])
        }
    }

    fun setColorMatrix(color: Matrix2) {
        lock.withLock {
            ndkSetColorMatrix(instance, color.values)
        }
    }

    fun setColorOffset(color: RgbaColor) {
        lock.withLock {
            val values = color.values
            // Same indexing as setColor, routed to the offset setter instead.
            ndkSetColorOffset(instance, values[0], values[1], values[2], values[3])
        }
    }

    fun setLineWidth(width: Float) {
        lock.withLock {
            ndkSetLineWidth(instance, width)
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

    /**
     * This override takes no lock and makes no native call, so stencil state is never sent for
     * this material.
     */
    override fun setStencilTestEnable(enable: Boolean) {
        // Ignored by this material.
    }

    fun setTexture(texture: NativeITexture2D) {
        lock.withLock {
            // Sends only the texture's native handle across JNI.
            ndkSetTexture(instance, texture.instance)
        }
    }

    fun setTime(sec: Float) {
        lock.withLock {
            // The caller's seconds value is passed through unchanged as the float time argument.
            // Any scaling or wrapping happens in native code.
            ndkSetTime(instance, sec)
        }
    }
}
