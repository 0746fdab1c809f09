package app.render.gl

import cache.CleanupRegistry
import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineCollidable

/**
 * A line that taps are tested against: the collider reading the same data source reports it by
 * its key when a tap falls on the line.
 */
class CollidableSegment private constructor(
    val geometry: LineGeometry,
    private val collidable: NativeLineCollidable
) : CollidableMarker {

    /** Releases the native collidable only; the geometry stays with its owner. */
    override fun destroy() {
        collidable.release()
    }

    override fun getNative(): NativeICollidable = collidable

    override fun add(label: LabelResult?) = Unit

    companion object {
        /** The geometry must have been built (its native geometry is not null). */
        @JvmStatic
        fun create(disposables: CleanupRegistry, routeGeometry: RouteGeometry, priority: Long = 0L): CollidableSegment =
            CollidableSegment(routeGeometry, NativeLineCollidable.create(disposables, routeGeometry.native!!, priority))
    }
}
