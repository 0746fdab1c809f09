/*
 * Wraps a native geometry collider created against a cleanup registry. Nearest-label lookups and
 * data-source swaps both run under one ReentrantLock, so on a single instance they never overlap.
 */
package app.render.gl

import cache.CleanupRegistry
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.mapengine.NativeGeometryCollider
import com.sysazo.components.map3.render.ndk.mapengine.NativeICollider
import java.util.concurrent.locks.ReentrantLock

class GeometryCollider(
    registry: CleanupRegistry = RenderUtils.defaultContext
) {

    val native: NativeICollider
        get() = collider
    val collider: NativeGeometryCollider

    val lock: ReentrantLock

    init {
        collider = NativeGeometryCollider.create(registry)
        lock = ReentrantLock()
    }

    fun findNearest(location: NTGeoLocation, radiusMeters: Double): LabelResult {
        lock.lock()
        try {
            return collider.findNearestWithExpandLocation(location, radiusMeters)
        } finally {
            lock.unlock()
        }
    }

    fun setDataSource(source: RenderableContainer) {
        // The native handle is read before the lock is taken, so only the collider call itself
        // runs under the lock.
        val nativeSource = source.native
        lock.lock()
        try {
            collider.setDataSource(nativeSource)
        } finally {
            lock.unlock()
        }
    }
}
