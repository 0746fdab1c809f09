/*
 * Wraps a native illumination material handle, and its setters push matrices, a mesh, a seed
 * texture and scalar or two-component parameters into the native material. draw then issues it.
 * Every call takes the object's lock and passes the current handle, and any native Boolean result
 * is discarded. create registers the disposer with the cleanup registry, and release disposes
 * under the lock and sets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import android.graphics.PointF
import app.location.RgbaColor
import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import math.Matrix2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

class NativeGL3IlluminationMaterialInstance private constructor(instance: Long) : NativeIMaterialInstance {

    override var instance: Long = instance
        private set

    /**
     * Captures the constructor parameter rather than the property, so disposal targets the
     * original handle even after release has zeroed the property.
     */
    private val disposer = Disposer { ndkRelease(instance) }
    private val lock = ReentrantLock()

    companion object {
        fun create(cleanupRegistry: CleanupRegistry, instance: Long): NativeGL3IlluminationMaterialInstance {
            val material = NativeGL3IlluminationMaterialInstance(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(material, material.disposer)
            return material
        }
        @JvmStatic private external fun ndkRelease(inst: Long): Boolean
        @JvmStatic private external fun ndkSetStencilTestEnable(inst: Long, enable: Boolean): Boolean
        @JvmStatic private external fun ndkSetMatrix(inst: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean
        @JvmStatic private external fun ndkSetMesh(inst: Long, mesh: Long): Boolean
        @JvmStatic private external fun ndkDraw(inst: Long): Boolean
        @JvmStatic private external fun ndkSetTime(inst: Long, time: Float): Boolean
        @JvmStatic private external fun ndkSetLineWidth(inst: Long, width: Float): Boolean
        @JvmStatic private external fun ndkSetColor(inst: Long, r: Float, g: Float, b: Float, a: Float)
        @JvmStatic private external fun ndkSetCellSize(inst: Long, width: Float, height: Float): Boolean
        @JvmStatic private external fun ndkSetWorldToPixelScale(inst: Long, scaleX: Float, scaleY: Float): Boolean
        @JvmStatic private external fun ndkSetSeedTexture(inst: Long, texture: Long): Boolean
        @JvmStatic private external fun ndkSetZoomLevel(inst: Long, zoomLevel: Float): Boolean
    }

    override fun setMatrix(model: Matrix2, view: Matrix2, projection: Matrix2) {
        lock.withLock {
            // Each Matrix2's values array is handed to native code as is, with no copy made on the
            // Kotlin side.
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
            // Only mesh.instance crosses over, and this wrapper keeps no reference to the mesh
            // object.
            ndkSetMesh(instance, mesh.instance)
        }
    }

    override fun draw() {
        lock.withLock {
            ndkDraw(instance)
        }
    }

    fun setTime(time: Float) {
        lock.withLock {
            ndkSetTime(instance, time)
        }
    }

    fun setLineWidth(width: Float) {
        lock.withLock {
            ndkSetLineWidth(instance, width)
        }
    }

    /**
     * RgbaColor.values is read as r, g, b, a from indices 0 to 3. An array shorter than four throws
     * before the native call. The expression body is Unit because ndkSetColor returns nothing.
     */
    fun setColor(color: RgbaColor) = lock.withLock {
        ndkSetColor(
            instance,
            color.values[0],
            color.values[1],
            color.values[2],
            color.values[3]
        )
    }

    fun setCellSize(size: PointF) {
        lock.withLock {
            // x becomes the cell width and y the height, so PointF(8f, 4f) passes width 8 and
            // height 4.
            ndkSetCellSize(instance, size.x, size.y)
        }
    }

    fun setWorldToPixelScale(scale: PointF) {
        lock.withLock {
            // The two axes are passed separately, so a non-uniform scale such as (2f, 0.5f)
            // reaches native code unchanged.
            ndkSetWorldToPixelScale(instance, scale.x, scale.y)
        }
    }

    fun setSeedTexture(texture: NativeITexture2D) {
        lock.withLock {
            // Passes only texture.instance, and no reference to the texture object is kept.
            ndkSetSeedTexture(instance, texture.instance)
        }
    }

    fun setZoomLevel(zoomLevel: Float) {
        lock.withLock {
            ndkSetZoomLevel(instance, zoomLevel)
        }
    }

    /**
     * Holding the lock keeps release from interleaving with draw or a setter, and the trailing
     * Unit makes the override return Unit.
     */
    override fun release() = lock.withLock {
        disposer.dispose()
        instance = 0
        Unit
    }
}
