/*
 * Wraps a native point-renderable handle created from optional geometry and material handles,
 * which are sent as 0L when null, plus a priority. The new object registers its disposer with the
 * cleanup registry. initialize binds it to a graphic context and release disposes it, both under
 * one ReentrantLock. Geometry and material references are kept only so the getters can return
 * them, and release clears them along with the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class NativePointRenderable private constructor(
    instance: Long,
    geometry: NativeIPointGeometry?,
    materialInstance: NativeIMaterialInstance?,
    priority: Long
) : NativeIPointRenderable {

    /**
     * initialize uses this handle. It reads 0L after release, while the disposer keeps the
     * constructor value.
     */
    private var isInstance = instance

    private var isGometry = geometry

    private var isMaterialInstance = materialInstance

    override val instance: Long get() = isInstance

    override val geometry: NativeIPointGeometry? get() = isGometry

    override val materialInstance: NativeIMaterialInstance? get() = isMaterialInstance

    override val priority: Long = priority

    // Releases the native instance this object was created with
    private val disposer = Disposer { ndkRelease(instance) }

    private val lock = ReentrantLock()

    override fun clearGeometry() {
    }

    override fun clearMaterialInstance() {
    }

    /**
     * Passes the context's native handle. After release, this call sends 0L as the renderable
     * handle.
     */
    override fun initialize(graphicContext: NativeGraphicContext) {
        lock.withLock {
            ndkInitialize(instance, graphicContext.instance)
        }
    }

    override fun release() {
        lock.withLock {
            disposer.dispose()
            isInstance = 0L

            isGometry = null
            isMaterialInstance = null
        }
    }

    override fun setMaterialInstance(materialInstance: NativeIMaterialInstance) {
    }

    companion object {

        fun create(
            cleanupRegistry: CleanupRegistry,
            geometry: NativeIPointGeometry?,
            materialInstance: NativeIMaterialInstance?,
            priority: Long
        ): NativePointRenderable {
            val instance = ndkCreate(
                geometry?.instance ?: 0L,
                materialInstance?.instance ?: 0L,
                priority
            )
            // The registry must be a CleanupRegistryImpl. Otherwise the cast throws
            // ClassCastException after the native handle already exists.
            return NativePointRenderable(
                instance,
                geometry,
                materialInstance,
                priority
            )
                .also {
                    (cleanupRegistry as CleanupRegistryImpl)
                        .register(it, it.disposer)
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

    }

}
