package app.render.gl

import cache.CleanupRegistry
import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidableBuilder

/**
 * One line string of a route that taps are tested against; [geometry] points back to the route
 * geometry it belongs to, so a hit can be traced to it.
 */
class RouteGeometryPart private constructor(private val collidable: NativeLineCollidable) : CollidableMarker {

    @JvmField
    var geometry: Any? = null

    /** Releases the native collidable only. */
    override fun destroy() {
        collidable.release()
    }

    override fun getNative(): NativeICollidable = collidable

    override fun add(label: LabelResult?) = Unit

    companion object {
        /** points: longitude/latitude pairs in degrees, longitude first. */
        @JvmStatic
        fun create(registry: CleanupRegistry, points: List<Double>, priority: Int): RouteGeometryPart? {
            val collidable = NativeLineCollidableBuilder.builder()
                .setLocations(points, false)
                .setPriority(priority.toLong())
                .build(registry)
            return RouteGeometryPart(collidable)
        }
    }
}
