/*
 * Wraps a native heat-spot material handle, and each setter and draw passes the stored handle to
 * its native counterpart while holding a per-object lock, ignoring the native Boolean result.
 * create hands the wrapper and its disposer to the cleanup registry. release runs the disposer
 * under that lock and sets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import math.Matrix2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

class NativeGL3HeatSpotMaterialInstance private constructor(instance: Long) : NativeIMaterialInstance {

    override var instance: Long = instance
        private set

    /**
     * The lambda reads the constructor parameter, not the property, so it releases the original
     * handle even after release sets the property to 0.
     */
    private val disposer = Disposer { ndkRelease(instance) }
    private val lock = ReentrantLock()

    companion object {
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3HeatSpotMaterialInstance {
            val material = NativeGL3HeatSpotMaterialInstance(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(material, material.disposer)
            return material
        }
        @JvmStatic private external fun ndkRelease(instance: Long): Boolean
        @JvmStatic private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean
        @JvmStatic private external fun ndkSetMatrix(inst: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean
        @JvmStatic private external fun ndkSetMesh(inst: Long, mesh: Long): Boolean
        @JvmStatic private external fun ndkDraw(inst: Long): Boolean
        @JvmStatic private external fun ndkSetWeight(inst: Long, weight: Float): Boolean
    }

    fun setWeight(weight: Float) {
        lock.withLock {
            ndkSetWeight(instance, weight)
        }
    }

    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            ndkSetMatrix(instance, model.values, view.values, projection.values)
        }
    }

    override fun setStencilTestEnable(enable: Boolean) {
        lock.withLock {
            ndkSetStencilTestEnable(instance, enable)
        }
    }

    override fun setMesh(mesh: NativeIMesh) {
        lock.withLock {
            ndkSetMesh(instance, mesh.instance)
        }
    }

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    /**
     * Uses the same lock as draw, so release cannot run during another native call on this object;
     * later calls pass handle 0.
     */
    override fun release() = lock.withLock {
        disposer.dispose()
        instance = 0
        Unit
    }
}
