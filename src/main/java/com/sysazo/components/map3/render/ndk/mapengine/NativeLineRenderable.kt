/*
 * Wraps a native line-renderable handle. create asks native code for the handle, passing the
 * geometry and material handles (0L when null), and registers the object's disposer with the
 * cleanup registry. Each later setter forwards the current handle plus its argument to a JNI call.
 * Every mutating call and release takes the same ReentrantLock, so Kotlin fields and native state
 * change together and never interleave with release. Geometry and material objects are kept beside
 * their handles so the getters can return them. After release the handle reads 0L, and later calls
 * pass 0L to native code.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativeLineRenderable private constructor(
    instance: Long,
    geometry: NativeILineGeometry?,
    materialInstance: NativeIMaterialInstance?,
    priority: Long
) : NativeILineRenderable {

    /**
     * Every native call reads this handle. release sets it to 0L, while the disposer keeps the
     * value passed at construction.
     */
    private var isInstance: Long = instance

    private var isGoemetry: NativeILineGeometry? = geometry

    private var isMaterialInstance: NativeIMaterialInstance? = materialInstance

    override val instance: Long get() = isInstance

    override val geometry: NativeILineGeometry? get() = isGoemetry

    override val materialInstance: NativeIMaterialInstance? get() = isMaterialInstance

    override val priority: Long = priority

    // Releases the native instance this object was created with
    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    /**
     * Updates the stored reference and the native binding under one lock so the getters and native
     * state agree. A null geometry is sent as handle 0L.
     */
    private fun applyGeometry(geometry: NativeILineGeometry?) {
        lock.withLock {
            isGoemetry = geometry
            ndkSetGeometry(instance, geometry?.instance ?: 0L)
        }
    }

    private fun applyMaterialInstance(materialInstance: NativeIMaterialInstance?) {
        lock.withLock {
            isMaterialInstance = materialInstance
            ndkSetMaterialInstance(instance, materialInstance?.instance ?: 0L)
        }
    }

    override fun clearGeometry() {
        applyGeometry(null)
    }

    override fun clearMaterialInstance() {
        applyMaterialInstance(null)
    }

    override fun initialize(graphicContext: NativeGraphicContext) {
        lock.withLock {
            ndkInitialize(instance, graphicContext.instance)
        }
    }

    /**
     * Disposes first, then zeroes the handle and drops both references. All of it runs under the
     * lock, so no setter can use the handle in the middle of release.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            isInstance = 0L

            isGoemetry = null
            isMaterialInstance = null
        }
    }

    override fun setGeometry(geometry: NativeILineGeometry) {
        applyGeometry(geometry)
    }

    /**
     * Copies the list into a primitive IntArray because the JNI call takes an int array, not a
     * boxed list.
     */
    fun setLineColorArray(colorArray: List<Int>) {
        lock.withLock {
            ndkSetLineColorArray(instance, colorArray.toIntArray())
        }
    }

    fun setLineWidthArray(widthArray: List<Float>) {
        lock.withLock {
            ndkSetLineWidthArray(instance, widthArray.toFloatArray())
        }
    }

    override fun setMaterialInstance(materialInstance: NativeIMaterialInstance) {
        applyMaterialInstance(materialInstance)
    }

    fun setSuspendHeightZ(height: Float) {
        lock.withLock {
            ndkSetSuspendHeightZ(instance, height)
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
         * Non-null geometry and material must already have live handles. Null ones are passed to
         * native code as 0L.
         */
        fun create(
            cleanupRegistry: CleanupRegistry,
            geometry: NativeILineGeometry?,
            materialInstance: NativeIMaterialInstance?,
            priority: Long
        ): NativeLineRenderable {
            val instance = ndkCreate(
                geometry?.instance ?: 0L,
                materialInstance?.instance ?: 0L,
                priority
            )
            // The registry must be a CleanupRegistryImpl. Otherwise the cast inside also throws
            // ClassCastException after ndkCreate has already created the native handle.
            return NativeLineRenderable(
                instance,
                geometry,
                materialInstance,
                priority
            ).also {
                (cleanupRegistry as CleanupRegistryImpl).register(it, it.disposer)
            }
        }

        @JvmStatic
        private external fun ndkCreate(
            geometry: Long,
            materialInstance: Long,
            priority: Long
        ): Long

        @JvmStatic
        private external fun ndkInitialize(inst: Long, graphicContext: Long): Boolean

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @JvmStatic
        private external fun ndkSetGeometry(
            inst: Long,
            geometry: Long
        ): Boolean

        @JvmStatic
        private external fun ndkSetLineColorArray(
            inst: Long,
            colorArray: IntArray
        ): Boolean

        @JvmStatic
        private external fun ndkSetLineWidthArray(
            inst: Long,
            widthArray: FloatArray
        ): Boolean

        @JvmStatic
        private external fun ndkSetMaterialInstance(
            inst: Long,
            materialInstance: Long
        ): Boolean

        @JvmStatic
        private external fun ndkSetSuspendHeightZ(
            inst: Long,
            height: Float
        ): Boolean

        @JvmStatic
        private external fun ndkUseArrow(
            inst: Long,
            isUse: Boolean
        ): Boolean

        @JvmStatic
        private external fun ndkUseCaps(
            inst: Long,
            isUse: Boolean
        ): Boolean

    }

}
