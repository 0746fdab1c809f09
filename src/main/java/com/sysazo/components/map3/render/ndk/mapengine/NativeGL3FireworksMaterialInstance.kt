/*
 * Wraps an existing native fireworks material handle and forwards mesh, matrices, seed texture,
 * time, zoom level, pixel ratio and stencil settings to static external functions under one
 * per-object lock. Instances come only from create, which registers the material's disposer with a
 * cleanup registry. Release runs that same disposer and then zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

import math.Matrix2

class NativeGL3FireworksMaterialInstance private constructor(instance: Long) : NativeIMaterialInstance {

    // Frees the native material created for the given handle.
    private val disposer = Disposer {
        // Reads the constructor parameter, not the instance property, so the disposer holds the
        // original handle and does not depend on the property's later value.
        ndkRelease(instance)
        Unit
    }

    /**
     * Handle passed to every native call; 0 after release.
     */
    override var instance: Long = 0
        private set
    private val lock = ReentrantLock()

    init {
        this.instance = instance
    }

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    /**
     * Disposes first, then clears the handle. Both steps run under the lock, so no draw or setter
     * can run between them.
     */
    override fun release() {
        lock.withLock {
            disposer.dispose()
            instance = 0
        }
    }

    fun setDevicePixelRatio(devicePixelRatio: Float) {
        lock.withLock {
            ndkSetDevicePixelRatio(instance, devicePixelRatio)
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

    fun setSeedTexture(texture: NativeITexture2D) {
        lock.withLock {
            ndkSetSeedTexture(instance, texture.instance)
        }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock {
            ndkSetStencilTestEnable(instance, enable)
        }
    }

    fun setTime(time: Float) {
        lock.withLock {
            ndkSetTime(instance, time)
        }
    }

    fun setZoomLevel(zoomLevel: Float) {
        lock.withLock {
            ndkSetZoomLevel(instance, zoomLevel)
        }
    }

    companion object {

        /**
         * These natives are static, so each takes the handle explicitly.
         */
        @JvmStatic
        private external fun ndkDraw(instance: Long): Boolean

        @JvmStatic
        external fun ndkRelease(instance: Long): Boolean

        @JvmStatic
        private external fun ndkSetDevicePixelRatio(instance: Long, devicePixelRatio: Float): Boolean

        @JvmStatic
        private external fun ndkSetMatrix(instance: Long, modelValues: FloatArray, viewValues: FloatArray, projectionValues: FloatArray): Boolean

        @JvmStatic
        private external fun ndkSetMesh(instance: Long, meshInstance: Long): Boolean

        @JvmStatic
        private external fun ndkSetSeedTexture(instance: Long, textureInstance: Long): Boolean

        @JvmStatic
        private external fun ndkSetStencilTestEnable(instance: Long, enable: Boolean): Boolean

        @JvmStatic
        private external fun ndkSetTime(instance: Long, time: Float): Boolean

        @JvmStatic
        private external fun ndkSetZoomLevel(instance: Long, zoomLevel: Float): Boolean

        /**
         * The registry must be a CleanupRegistryImpl, or the cast throws ClassCastException before
         * the material is returned; the given handle is wrapped, not created.
         */
        fun create(cleanupRegistry: CleanupRegistry, instance: Long) : NativeGL3FireworksMaterialInstance {
            val material = NativeGL3FireworksMaterialInstance(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(material, material.disposer)
            return material
        }
    }

}
