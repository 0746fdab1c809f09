/*
 * Hit-tests map geometry in native code. create allocates the native collider and registers the
 * wrapper with the cleanup registry. initialize and dispose bind it to a graphics context, and
 * setDataSource attaches the objects to test. The queries look for the nearest or intersecting
 * object around a geographic location, or for the key of the object under a screen point. All
 * instance methods share one ReentrantLock, so release cannot zero the handle while a query is
 * using it.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.render.gl.LabelResult
import cache.CleanupRegistry
import cache.CleanupRegistryImpl
import cache.Disposer
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.ndk.NTNvCamera
import kotlin.concurrent.withLock
import java.util.concurrent.locks.ReentrantLock

class NativeGeometryCollider private constructor(
        override var instance: Long
) : NativeIGeometryCollider {

    private val disposer = instance.let { ptr -> Disposer { ndkRelease(ptr) } }

    private val lock = ReentrantLock()

    override fun release() {
        lock.withLock {
            // The disposer holds the handle passed at construction, not the wrapper.
            disposer.dispose()
            // After release, later calls pass 0 as the handle to native code.
            instance = 0
        }
    }

    override fun initialize(graphicContext: NativeGraphicContext) {
        lock.withLock {
            ndkInitialize(instance, graphicContext.instance)
        }
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        lock.withLock {
            ndkDispose(instance, graphicContext.instance)
        }
    }

    override fun findNearestWithExpandLocation(location: NTGeoLocation, expand: Double): LabelResult {
        return lock.withLock {
            // Each location query borrows its own native result object, which is created, filled,
            // converted and destroyed while the lock is still held.
            NativeGeometryCollisionResult.use { result ->
                ndkFindNearestWithExpandLocation(instance, location.latitude, location.longitude, expand, result.instance)
                // Converting inside the use block matters because the result's native handle is
                // destroyed as soon as the block returns.
                result.toCollisionResult()
            }
        }
    }

    override fun intersectsExpandLocation(location: NTGeoLocation, expand: Double): LabelResult {
        return lock.withLock {
            NativeGeometryCollisionResult.use { result ->
                ndkIntersectsExpandLocation(instance, location.latitude, location.longitude, expand, result.instance)
                result.toCollisionResult()
            }
        }
    }

    override fun setDataSource(dataSource: NativeIDataSource) {
        lock.withLock {
            ndkSetDataSource(instance, dataSource.instance)
        }
    }

    override fun findCollisionObjectKey(camera: NTNvCamera, clientTarget: NTVector2, expand: Float): String? {
        return lock.withLock {
            // An empty key string becomes null, so callers get either a non-empty key or null.
            ndkFindCollisionObjectKey(instance, camera.native, clientTarget.x, clientTarget.y, expand).takeIf { it.isNotEmpty() }
        }
    }

    companion object {
        fun create(cleanupRegistry: CleanupRegistry): NativeGeometryCollider {
            val instance = ndkCreate()
            val nativeGeometryCollider = NativeGeometryCollider(instance)
            (cleanupRegistry as CleanupRegistryImpl).register(nativeGeometryCollider, nativeGeometryCollider.disposer)
            return nativeGeometryCollider
        }

        @JvmStatic
        private external fun ndkCreate(): Long

        @JvmStatic
        private external fun ndkRelease(inst: Long): Boolean

        @JvmStatic
        private external fun ndkInitialize(inst: Long, graphicContext: Long): Boolean

        @JvmStatic
        private external fun ndkDispose(inst: Long, graphicContext: Long): Boolean

        @JvmStatic
        private external fun ndkFindNearestWithExpandLocation(inst: Long, lat: Double, lon: Double, expand: Double, collisionResultInstance: Long): Boolean

        @JvmStatic
        private external fun ndkFindCollisionObjectKey(inst: Long, camera: Long, targetX: Float, targetY: Float, expand: Float): String

        @JvmStatic
        private external fun ndkIntersectsExpandLocation(inst: Long, lat: Double, lon: Double, expand: Double, collisionResultInstance: Long): Boolean

        @JvmStatic
        private external fun ndkSetDataSource(inst: Long, dataSource: Long): Boolean
    }
}
