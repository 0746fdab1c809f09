/*
 * Holds a native material handle and forwards alpha, the gradient color map, matrices, mesh, the
 * stencil setting and the texture to static JNI functions, and draw renders from the native state.
 * It follows the same pattern as the gradation texture material. One ReentrantLock wraps every
 * native call and the release, a Disposer is shared between release and the cleanup registry, and
 * the private constructor is reached only through create.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import math.Matrix2

/**
 * ヒートマップ素材インスタンス
 *
 */
class NativeGL3HeatMapMaterialInstance private constructor(
    instance: Long,
) : NativeIMaterialInstance {

    override var instance: Long = instance
        private set

    /**
     * Captures the constructor argument, so the original handle is released even after release
     * sets the property to 0.
     */
    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    override fun draw() {
        lock.withLock { ndkDraw(instance) }
    }

    /**
     * Disposing and zeroing happen under the lock, so a concurrent draw or setter runs either
     * wholly before, with the live handle, or after, with 0.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
        }
    }

    fun setAlpha(alpha: Float) {
        lock.withLock { ndkSetAlpha(instance, alpha) }
    }

    /**
     * Passes the native handle from the color map's getInstance. The color map object itself is
     * not kept here.
     */
    fun setGradientColorMap(colorMap: NativeLevelColorMap) {
        lock.withLock { ndkSetGradientColorMap(instance, colorMap.getInstance()) }
    }

    /**
     * Matrix values go in model, view, projection order as FloatArray arguments.
     */
    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock { ndkSetMatrix(instance, model.values, view.values, projection.values) }
    }

    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock { ndkSetMesh(instance, mesh.instance) }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock { ndkSetStencilTestEnable(instance, enable) }
    }

    fun setTexture(texture: NativeITexture2D) {
        lock.withLock { ndkSetTexture(instance, texture.instance) }
    }

    companion object {

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkDraw(inst: Long): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetAlpha(inst: Long, alpha: Float): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetGradientColorMap(inst: Long, colorMap: Long): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetMatrix(inst: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetMesh(inst: Long, mesh: Long): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetTexture(inst: Long, texture: Long): Boolean

        /**
         * The cast throws ClassCastException for any other registry implementation. Registering
         * makes the registry hold the same disposer that release uses.
         */
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3HeatMapMaterialInstance {
            return NativeGL3HeatMapMaterialInstance(instance).also { (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer) }
        }
    }
}
