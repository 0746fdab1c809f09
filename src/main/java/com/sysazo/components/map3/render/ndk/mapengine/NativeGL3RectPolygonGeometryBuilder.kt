/*
 * Wraps a native builder for a rectangle polygon: construction creates it from the two corners,
 * and build turns it into a NativeRectPolygonGeometry and then destroys it.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.common.location.NTGeoLocation

class NativeGL3RectPolygonGeometryBuilder private constructor(bottomLeft: NTGeoLocation, topRight: NTGeoLocation) {

    companion object {
        fun builder(bottomLeft: NTGeoLocation, topRight: NTGeoLocation): NativeGL3RectPolygonGeometryBuilder {
            return NativeGL3RectPolygonGeometryBuilder(bottomLeft, topRight)
        }
    }

    private external fun ndkCreate(
            latMin: Double, lonMin: Double,
            latMax: Double, lonMax: Double): Long

    private external fun ndkDestroy(builder: Long): Boolean

    private external fun ndkBuild(builder: Long): Long

    /**
     * Created at construction; bottomLeft supplies the minimum and topRight the maximum latitude
     * and longitude.
     */
    val instance: Long = ndkCreate(
            bottomLeft.latitude, bottomLeft.longitude,
            topRight.latitude, topRight.longitude)

    fun build(): NativeRectPolygonGeometry {
        val result = ndkBuild(instance)
        // The native builder no longer exists after this, so call build at most once per instance.
        ndkDestroy(instance)
        return NativeRectPolygonGeometry(result)
    }
}
