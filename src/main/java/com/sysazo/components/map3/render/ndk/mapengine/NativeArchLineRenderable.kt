/*
 * Wraps a native line renderable built with arch parameters. create makes the native object from
 * the geometry and material handles (0 when absent), the priority and the arch values. It then
 * registers the disposer with the cleanup registry. Every initializer, setter and release call
 * holds the same lock, so a change to the handle or the references never interleaves with a native
 * call on another thread. The Kotlin geometry and material fields mirror what was last sent to
 * native code.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeArchLineRenderable private constructor(
        instance: Long,
        geometry: NativeILineGeometry?,
        materialInstance: NativeIMaterialInstance?,
        override val priority: Long
) : NativeILineRenderable {

    override var instance = instance
        private set

    override var geometry = geometry
        private set

    override var materialInstance = materialInstance
        private set

    /**
     * Inside this lambda, `instance` is the constructor parameter, not the property. The lambda
     * therefore releases the handle given at construction, even after release sets the property to
     * 0. It refers to no field of the renderable.
     */
    private val disposer = Disposer {
        ndkRelease(instance)
    }

    private val lock = ReentrantLock()

    override fun initialize(graphicContext: NativeGraphicContext) {
        lock.withLock {
            ndkInitialize(instance)
        }
    }

    /**
     * Passes through applyGeometry, so the Kotlin field and the native link are changed together
     * under the lock.
     */
    override fun setGeometry(geometry: NativeILineGeometry) {
        applyGeometry(geometry)
    }

    override fun setMaterialInstance(materialInstance: NativeIMaterialInstance) {
        applyMaterialInstance(materialInstance)
    }

    override fun clearGeometry() {
        applyGeometry(null)
    }

    override fun clearMaterialInstance() {
        applyMaterialInstance(null)
    }

    /**
     * The order is dispose first, then clear state. After this, instance is 0 and both references
     * are null, and later setters pass 0 as the handle.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
            geometry = null
            materialInstance = null
        }
    }

    private fun applyGeometry(geometry: NativeILineGeometry?) {
        lock.withLock {
            this.geometry = geometry
            // A null geometry is sent as handle 0. clearGeometry uses this to detach the geometry
            // on the native side.
            ndkSetGeometry(instance, geometry?.instance ?: 0)
        }
    }

    private fun applyMaterialInstance(materialInstance: NativeIMaterialInstance?) {
        lock.withLock {
            this.materialInstance = materialInstance
            // A null material is sent as handle 0, in the same way as applyGeometry.
            ndkSetMaterialInstance(instance, materialInstance?.instance ?: 0)
        }
    }

    /**
     * ラインカラーの色を指定する
     *
     * @param colorArray 色配列
     */
    fun setLineColorArray(colorArray: List<Int>) {
        lock.withLock {
            // The list is copied into a primitive IntArray, because the native method takes an
            // array and not a boxed list.
            ndkSetLineColorArray(instance, colorArray.toIntArray())
        }
    }

    /**
     * ラインの幅を指定する
     *
     * @param widthArray 幅指定配列
     */
    fun setLineWidthArray(widthArray: List<Float>) {
        lock.withLock {
            // Converted to a FloatArray for the same reason as the color list.
            ndkSetLineWidthArray(instance, widthArray.toFloatArray())
        }
    }

    /**
     * Z軸のオフセットを指定する
     *
     * @param height 高さ
     */
    fun setHeightZ(height: Float) {
        lock.withLock {
            ndkSetHeightZ(instance, height)
        }
    }

    fun useArrow(useArrow: Boolean) {
        lock.withLock {
            ndkUseArrow(instance, useArrow)
        }
    }

    fun useCap(useCap: Boolean) {
        lock.withLock {
            ndkUseCaps(instance, useCap)
        }
    }

    companion object {

        /**
         * archDivision and archHeightRatio default to 0L and 0f and go to native code unchanged.
         * The priority is kept on the Kotlin side as well, through the constructor.
         */
        fun create(cleanupRegistry: CleanupRegistry, geometry: NativeILineGeometry?, materialInstance: NativeIMaterialInstance?, priority: Long, archDivision: Long = 0L, archHeightRatio: Float = 0f): NativeArchLineRenderable {
            val instance = ndkCreate(
                    geometry?.instance ?: 0,
                    materialInstance?.instance ?: 0,
                    priority,
                    archDivision,
                    archHeightRatio
            )
            val renderable = NativeArchLineRenderable(instance, geometry, materialInstance, priority)
            (cleanupRegistry as CleanupRegistryImpl).register(renderable, renderable.disposer)

            return renderable
        }

        @JvmStatic
        private external fun ndkCreate(geometry: Long, materialInstance: Long, priority: Long, archDivision: Long, archHeightRatio: Float): Long

        @JvmStatic
        private external fun ndkInitialize(inst: Long): Boolean

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @JvmStatic
        private external fun ndkSetGeometry(inst: Long, geometry: Long): Boolean

        @JvmStatic
        private external fun ndkSetMaterialInstance(inst: Long, materialInstance: Long): Boolean

        @JvmStatic
        private external fun ndkSetLineColorArray(inst: Long, colorArray: IntArray): Boolean

        @JvmStatic
        private external fun ndkSetLineWidthArray(inst: Long, widthArray: FloatArray): Boolean

        @JvmStatic
        private external fun ndkSetHeightZ(inst: Long, height: Float): Boolean

        @JvmStatic
        private external fun ndkUseArrow(inst: Long, isUse: Boolean): Boolean

        @JvmStatic
        private external fun ndkUseCaps(inst: Long, isUse: Boolean): Boolean
    }
}
