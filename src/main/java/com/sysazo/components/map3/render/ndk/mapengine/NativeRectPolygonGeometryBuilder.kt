/*
 * Creates a native rectangle geometry from two corner locations: the native builder is allocated
 * as soon as builder() constructs this object, and build() turns it into a registered
 * NativeRectPolygonGeometry and frees the builder.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import cache.CleanupRegistry
import com.sysazo.components.common.location.NTGeoLocation

class NativeRectPolygonGeometryBuilder private constructor(bottomLeft: NTGeoLocation,
                                                                    topRight: NTGeoLocation) {

    /**
     * Arguments go latitude first, with bottomLeft as the minimum and topRight as the maximum
     * corner, the opposite axis order to addLocations in NativePolygonGeometryBuilder.
     */
    var instance: Long = ndkCreate(bottomLeft.latitude,
        bottomLeft.longitude,
        topRight.latitude,
        topRight.longitude)
        private set

    fun build(cleanupRegistry: CleanupRegistry): NativeRectPolygonGeometry {
        val polygonGeometry = ndkBuild(instance)
        // The builder is freed right after building, and the geometry handle is wrapped as
        // returned, so the result is never null.
        ndkDestroy(instance)
        return NativeRectPolygonGeometry.create(cleanupRegistry, polygonGeometry)
    }

    companion object {
        fun builder(bottomLeft: NTGeoLocation,
                    topRight: NTGeoLocation): NativeRectPolygonGeometryBuilder {
            return NativeRectPolygonGeometryBuilder(bottomLeft, topRight)
        }
    }

    private external fun ndkCreate(minLatitude: Double,
                                   minLongitude: Double,
                                   maxLatitude: Double,
                                   maxLongitude: Double): Long

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkDestroy(instance: Long): Boolean
}
