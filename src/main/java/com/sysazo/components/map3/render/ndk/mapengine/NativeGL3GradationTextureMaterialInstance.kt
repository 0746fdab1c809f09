/*
 * Wraps a native material handle and forwards settings to static JNI functions: area, split,
 * colors per level, grid line settings, camera, matrices, mesh and texture go in through setters,
 * and draw renders from the native state. One ReentrantLock covers every native call, including
 * release, so calls from different threads run one at a time and release cannot overlap a draw.
 * Instances come only from create, which registers the disposer with the cleanup registry. release
 * runs that same disposer and then sets the handle to 0. Each wrapper throws away the Boolean that
 * its native call returns.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.location.RgbaColor
import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import com.sysazo.components.common.graphics.NTPoint
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import math.Matrix2

/**
 * グラデーションテクスチャー素材インスタンス
 *
 */
class NativeGL3GradationTextureMaterialInstance private constructor(
    instance: Long,
) : NativeIMaterialInstance {

    /**
     * Native handle passed to every JNI call. Only release changes it, setting it to 0, so any
     * later call passes 0 to the native side.
     */
    override var instance: Long = instance
        private set

    /**
     * The lambda reads the constructor argument, not the property, so it releases the original
     * handle even after release has zeroed the property. release and the cleanup registry both
     * hold this same Disposer.
     */
    private val disposer = Disposer { ndkRelease(instance) }

    /**
     * One lock for all native calls on this handle, so a setter on one thread cannot interleave
     * with draw or release on another.
     */
    private val lock = ReentrantLock()

    override fun draw() {
        lock.withLock { ndkDraw(instance) }
    }

    /**
     * Disposing and zeroing both happen while the lock is held. Any other call therefore runs
     * either before ndkRelease with the live handle or afterwards with 0, never in between.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
        }
    }

    /**
     * Sends the data area and then the draw area, each as its min corner then its max corner, and
     * each corner as latitude then longitude: eight doubles in all. The corners are read before
     * the lock is taken, and the Long that ndkSetArea returns is ignored.
     */
    fun setArea(dataArea: NTGeoRect, drawArea: NTGeoRect) {
        val dataPoint1 = dataArea.minLocation
        val dataPoint2 = dataArea.maxLocation
        val drawPoint1 = drawArea.minLocation
        val drawPoint2 = drawArea.maxLocation
        lock.withLock { ndkSetArea(instance, dataPoint1.latitude, dataPoint1.longitude, dataPoint2.latitude, dataPoint2.longitude, drawPoint1.latitude, drawPoint1.longitude, drawPoint2.latitude, drawPoint2.longitude) }
    }

    /**
     * Passes the camera's native handle from getNative. Only this object's lock is held, not any
     * lock of the camera.
     */
    fun setCamera(camera: NTNvProjectionCamera) {
        lock.withLock { ndkSetCamera(instance, camera.getNative()) }
    }

    /**
     * RgbaColor.values is read as r, g, b, alpha, but the native call takes alpha first. For example,
     * [0.2, 0.4, 0.6, 1.0] is sent as alpha 1.0, r 0.2, g 0.4, b 0.6.
     */
    fun setColor(level: Int, color: RgbaColor) {
        val values = color.values
        lock.withLock { com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance.Companion.ndkSetColor(instance, level, values[3], values[0], values[1], values[2]) }
    }

    /**
     * Uses the same alpha-first reordering as setColor, but reads the color values inside the
     * lock.
     */
    fun setGridLineColor(color: RgbaColor) {
        lock.withLock {
            val values = color.values
            com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance.Companion.ndkSetGridLineColor(instance, values[3], values[0], values[1], values[2])
        }
    }

    fun setGridLineEnabled(enabled: Boolean) {
        lock.withLock { com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance.Companion.ndkSetGridLineEnabled(instance, enabled) }
    }

    fun setGridLineGap(gap: Float) {
        lock.withLock { com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance.Companion.ndkSetGridLineGap(instance, gap) }
    }

    fun setGridLineWidth(width: Float) {
        lock.withLock { com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance.Companion.ndkSetGridLineWidth(instance, width) }
    }

    /**
     * Passes the values arrays of the three matrices straight through as FloatArray arguments, in
     * model, view, projection order.
     */
    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance.Companion.ndkSetMatrix(
                instance, model.values, view.values, projection.values
            )
        }
    }

    /**
     * Sends the mesh's native handle. Only this object's lock is held, not any lock of the mesh.
     */
    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock { ndkSetMesh(instance, mesh.instance) }
    }

    /**
     * Sends the data split and then the texture split, each as x then y. These integers fill the
     * width and height parameters of ndkSetSplit.
     */
    fun setSplit(dataSplit: NTPoint, textureSplit: NTPoint) {
        lock.withLock {
            com.sysazo.components.map3.render.ndk.mapengine.NativeGL3GradationTextureMaterialInstance.Companion.ndkSetSplit(
                instance, dataSplit.x, dataSplit.y,
                textureSplit.x, textureSplit.y
            )
        }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock { ndkSetStencilTestEnable(instance, enable) }
    }

    /**
     * As with setMesh, only the texture's handle is passed, and only this object's lock is held.
     */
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
        private external fun ndkSetArea(inst: Long, dataAreaMinLat: Double, dataAreaMinLon: Double, dataAreaMaxLat: Double, dataAreaMaxLon: Double, drawAreaMinLat: Double, drawAreaMinLon: Double, drawAreaMaxLat: Double, drawAreaMaxLon: Double): Long

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetCamera(inst: Long, camera: Long): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetColor(inst: Long, level: Int, alpha: Float, r: Float, g: Float, b: Float): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetGridLineColor(inst: Long, alpha: Float, r: Float, g: Float, b: Float): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetGridLineEnabled(inst: Long, enabled: Boolean): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetGridLineGap(inst: Long, gap: Float): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetGridLineWidth(inst: Long, width: Float): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetMatrix(inst: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetMesh(inst: Long, mesh: Long): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetSplit(inst: Long, dataSplitW: Int, dataSplitH: Int, textureSplitW: Int, textureSplitH: Int): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean

        @Suppress("KotlinJniMissingFunction")
        @JvmStatic
        private external fun ndkSetTexture(inst: Long, texture: Long): Boolean

        /**
         * The only way to build an instance, since the constructor is private. The cast throws
         * ClassCastException for any CleanupRegistry that is not a CleanupRegistryImpl.
         */
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3GradationTextureMaterialInstance {
            return NativeGL3GradationTextureMaterialInstance(instance).also { (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer) }
        }
    }
}
