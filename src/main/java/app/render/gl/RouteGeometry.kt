package app.render.gl

import cache.CleanupRegistry
import com.sysazo.components.map3.render.ndk.mapengine.NativeILineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometryBuilder

/**
 * A line geometry of one or more parts, each a flat list of latitude/longitude pairs. Null native
 * geometry means the native side built nothing.
 */
class RouteGeometry(
    parts: List<List<Double>>,
    registry: CleanupRegistry = RenderUtils.defaultContext
) : LineGeometry {

    private val geometry: NativeLineGeometry?

    init {
        val builder = NativeLineGeometryBuilder.builder()
        for (part in parts) {
            builder.addLocations(part)
        }
        geometry = builder.build(registry)
    }

    override fun getNative(): NativeILineGeometry? = geometry

    override fun destroy() {
        geometry?.release()
    }
}
