/*
 * Value holder that pairs an integer key with an optional line geometry and floor data, which
 * defaults to a fresh NTFloorData.
 */
package com.sysazo.components.map3.render.layer.route

import com.sysazo.components.common.location.NTFloorData
import app.render.gl.LineGeometry

data class RouteGeometryData(@JvmField val key: Int, @JvmField val geometry: LineGeometry?, @JvmField val floorData: NTFloorData = NTFloorData()) {

    override fun toString(): String {
        return "NTRouteGeometryData(key=$key, geometry=$geometry, floorData=$floorData)"
    }
}
