/*
 * Wraps a native polygon renderable that draws a geometry with a material instance at a fixed
 * priority. create() makes the native object from the optional geometry and material handles and
 * registers its Disposer with the cleanup registry. The setters and clear methods swap either
 * input on both the Kotlin and the native side. One lock serialises these swaps, initialize() and
 * release(), so release() cannot interleave with an update.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativePolygonRenderable private constructor(
    instance: Long,
    geometry: NativeIPolygonGeometry?,
    materialInstance: NativeIMaterialInstance?,
    override val priority: Long) : NativeIPolygonRenderable {

    /**
     * Captures the constructor parameter, so the original handle is freed even after release() has
     * zeroed the property.
     */
    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    override var instance: Long = instance
        private set

    override var geometry = geometry
        private set

    override var materialInstance = materialInstance
        private set

    /**
     * Stores the wrapper before the native call, so the Kotlin field and the native binding change
     * together under the lock; a null geometry is sent as handle 0, which clearGeometry relies on.
     */
    private fun applyGeometry(geometry: NativeIPolygonGeometry?) {
        lock.withLock {
            this.geometry = geometry
            ndkSetGeometry(instance, geometry?.instance ?: 0)
        }
    }

    private fun applyMaterialInstance(materialInstance: NativeIMaterialInstance?) {
        lock.withLock {
            this.materialInstance = materialInstance
            ndkSetMaterialInstance(instance, materialInstance?.instance ?: 0)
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

    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
            // Dropping the wrappers means this object no longer holds references to the geometry
            // and material it used.
            geometry = null
            materialInstance = null
        }
    }

    override fun setGeometry(geometry: NativeIPolygonGeometry) {
        applyGeometry(geometry)
    }

    override fun setMaterialInstance(materialInstance: NativeIMaterialInstance) {
        applyMaterialInstance(materialInstance)
    }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry,
                   geometry: NativeIPolygonGeometry?,
                   materialInstance: NativeIMaterialInstance?,
                   priority: Long): NativePolygonRenderable {
            // Missing inputs are passed to the native constructor as handle 0.
            val instance = ndkCreate(geometry?.instance ?: 0, materialInstance?.instance ?: 0)

            val renderable =
                NativePolygonRenderable(instance,
                    geometry,
                    materialInstance,
                    priority)
            (cleanupRegistry as CleanupRegistryImpl).register(renderable, renderable.disposer)
            return renderable
        }

        @JvmStatic
        private external fun ndkCreate(geometry: Long, materialInstance: Long): Long

        @JvmStatic
        private external fun ndkInitialize(instance: Long, graphicContext: Long): Boolean

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean

        @JvmStatic
        private external fun ndkSetGeometry(instance: Long, geometry: Long): Boolean

        @JvmStatic
        private external fun ndkSetMaterialInstance(instance: Long, materialInstance: Long): Boolean
    }

}
