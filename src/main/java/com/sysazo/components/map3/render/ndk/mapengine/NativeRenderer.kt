/*
 * Wraps a native renderer that draws a data source with a graphic context and a projection camera.
 * create() either makes a new native renderer or wraps a given handle, then registers its Disposer
 * with the cleanup registry. initialize, setDataSource, draw and dispose forward to native code
 * with the graphic context's handle. Each of them, like release(), runs under one lock, so these
 * calls are serialised against each other and against release().
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * ndk renderer wrapper
 */
class NativeRenderer private constructor(instance: Long) : NativeIRenderer {

    private val lock = ReentrantLock()

    private val disposer = Disposer { ndkRelease(instance) }

    override var instance: Long = instance
        private set

    /**
     * Sends the graphic context to the native side but leaves the handle and the Disposer
     * untouched; release() is what frees the native renderer.
     */
    override fun dispose(graphicContext: NativeGraphicContext) {
        lock.withLock {
            ndkDispose(instance, graphicContext.instance)
        }
    }

    override fun draw(graphicContext: NativeGraphicContext, mapViewProjectionCamera: NTNvProjectionCamera): Boolean {
        return lock.withLock {
            ndkDraw(instance, graphicContext.instance, mapViewProjectionCamera.getNative())
        }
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
        }
    }

    override fun setDataSource(dataSource: NativeIDataSource) {
        lock.withLock {
            ndkSetDataSource(instance, dataSource.instance)
        }
    }

    companion object {
        /**
         * The default ndkCreate() runs only when no handle is supplied, so create(registry) makes
         * a fresh native renderer and create(registry, handle) adopts an existing one.
         */
        fun create(cleanupRegistry: CleanupRegistry,
                   instance: Long = ndkCreate()
        ): NativeRenderer {
            val renderer = NativeRenderer(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(renderer, renderer.disposer)
            return renderer
        }

        @JvmStatic
        private external fun ndkCreate(): Long

        @JvmStatic
        private external fun ndkDispose(instance: Long, graphicContext: Long): Boolean

        @JvmStatic
        private external fun ndkDraw(instance: Long, graphicContext: Long, mapViewProjectionCamera: Long): Boolean

        @JvmStatic
        private external fun ndkInitialize(instance: Long, graphicContext: Long): Boolean

        @JvmStatic
        private external fun ndkRelease(instance: Long): Boolean

        @JvmStatic
        private external fun ndkSetDataSource(instance: Long, dataSource: Long): Boolean
    }

}
