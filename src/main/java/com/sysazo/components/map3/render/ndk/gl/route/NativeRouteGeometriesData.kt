package com.sysazo.components.map3.render.ndk.gl.route

import app.render.gl.RouteGeometry

import com.sysazo.components.common.location.NTFloorData
import com.sysazo.components.map3.render.layer.route.RouteGeometryData

/**
 * Wraps a native collection of route geometries and converts it, in one pass, into
 * RouteGeometryData objects. The conversion frees the native data at the end.
 */
class NativeRouteGeometriesData(
    inst: Long,
) {
    var instance: Long = inst
        private set

    private external fun ndkDestroy(inst: Long): Boolean

    private external fun ndkGetGeometriesCount(inst: Long): Int

    private external fun ndkGetTargetGeometryKey(inst: Long, targetIndex: Int): Int

    private external fun ndkGetTargetGeometryLocations(inst: Long, targetIndex: Int): DoubleArray

    private external fun ndkGetTargetGeometryFloorData(inst: Long, targetIndex: Int): NTFloorData?

    private fun destroy() {
        ndkDestroy(instance)
        instance = 0
    }

    fun toRouteGeometryDataList(): ArrayList<RouteGeometryData> {
        val numberOfGeometries = ndkGetGeometriesCount(instance)
        val list = ArrayList<RouteGeometryData>()
        // A count of zero or less leaves the list empty, but the native data is still freed below.
        for (i in 0 until numberOfGeometries) {
            val nativeKey = ndkGetTargetGeometryKey(instance, i)
            val nativeRouteLinks = ndkGetTargetGeometryLocations(instance, i)
            // The native result is a flat DoubleArray of locations. It is wrapped as one inner
            // list, so each RouteGeometry holds a single segment.
            val geometry = RouteGeometry(listOf(nativeRouteLinks.toList()))
            val floorData = ndkGetTargetGeometryFloorData(instance, i)
            // Missing floor data falls back to a default NTFloorData(), so every entry has a floor
            // value.
            val data = RouteGeometryData(nativeKey, geometry, floorData ?: NTFloorData())
            list.add(data)
        }
        // The native data is freed and the handle set to 0 after the loop, so each object is
        // converted only once.
        destroy()
        return list
    }
}
