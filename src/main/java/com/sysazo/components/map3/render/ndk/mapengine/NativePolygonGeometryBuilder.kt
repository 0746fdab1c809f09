/*
 * Collects polygon vertices in a native builder and turns them into a NativePolygonGeometry:
 * builder() allocates the native builder, addLocations appends points and can be chained, and
 * build() produces the geometry and frees the builder.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import com.sysazo.components.common.location.NTGeoLocation

class NativePolygonGeometryBuilder private constructor() {

    var instance: Long = ndkCreate()
        private set

    fun addLocations(locations: List<NTGeoLocation>): NativePolygonGeometryBuilder {
        val list = mutableListOf<Double>()
        // Points are flattened longitude first, so (lat 35, lon 139) and (lat 36, lon 140) become
        // [139.0, 35.0, 140.0, 36.0].
        locations.forEach { location ->
            list.add(location.longitude)
            list.add(location.latitude)
        }
        ndkAddLocations(instance, list.toDoubleArray())
        return this
    }

    fun build(cleanupRegistry: CleanupRegistry): NativePolygonGeometry? {
        val geometryInstance = ndkBuild(instance)
        // The builder handle is destroyed right after ndkBuild, whatever it returned; a geometry
        // handle of 0 yields null instead of a wrapper.
        ndkDestroy(instance)
        return if (geometryInstance != 0L) {
            NativePolygonGeometry.create(cleanupRegistry, geometryInstance)
        } else {
            null
        }
    }

    companion object {
        fun builder(): NativePolygonGeometryBuilder {
            return NativePolygonGeometryBuilder()
        }
    }

    private external fun ndkCreate(): Long

    private external fun ndkAddLocations(instance: Long, locations: DoubleArray): Boolean

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkDestroy(instance: Long): Boolean
}
