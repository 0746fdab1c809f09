package com.sysazo.components.map3.render.manager.trafficinfo.helper

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot

/**
 * Parse request for the fine (smooth traffic) GeoJson of one mesh.
 */
data class NTTrafficFineParseTask(
    val requestId: Long,
    val mesh: String,
    val vicsGeoJsonRoot: NTAbstractGeoJsonRoot?
)
