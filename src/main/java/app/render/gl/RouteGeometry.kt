package app.render.gl

import cache.CleanupRegistry
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.mapengine.NativeILineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometryBuilder

/**
 * A line geometry of one or more parts, each a flat list of latitude/longitude pairs. Null native
 * geometry means the native side built nothing.
 */
class RouteGeometry(private val geometry: NativeLineGeometry?) : LineGeometry {

    constructor(
        parts: List<List<Double>>,
        registry: CleanupRegistry = RenderUtils.defaultContext
    ) : this(NativeLineGeometryBuilder.builder().apply {
        for (part in parts) {
            addLocations(part)
        }
    }.build(registry))

    override fun getNative(): NativeILineGeometry? = geometry

    override fun destroy() {
        geometry?.release()
    }

    companion object {
        /**
         * One part per line of locations in degrees, sent longitude first as the native builder
         * takes them. Null when the native side built nothing.
         */
        @JvmStatic
        fun create(registry: CleanupRegistry, lines: List<List<NTGeoLocation>>): RouteGeometry? {
            val builder = NativeLineGeometryBuilder.builder()
            for (line in lines) {
                builder.addLocations(line.flatMap { listOf(it.longitude, it.latitude) }, false)
            }
            return builder.build(registry)?.let { RouteGeometry(it) }
        }
    }
}
