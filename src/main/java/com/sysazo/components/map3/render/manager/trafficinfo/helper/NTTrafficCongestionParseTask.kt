package com.sysazo.components.map3.render.manager.trafficinfo.helper

import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot

/**
 * Parse request for the congestion GeoJson (VICS and probe) of one mesh.
 */
data class NTTrafficCongestionParseTask(
    val requestId: Long,
    val mesh: String,
    val vicsGeoJsonRoot: NTAbstractGeoJsonRoot?,
    val probeGeoJsonRoot: NTAbstractGeoJsonRoot?
)
