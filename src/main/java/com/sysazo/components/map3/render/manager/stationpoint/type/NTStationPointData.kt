package com.sysazo.components.map3.render.manager.stationpoint.type

import app.traffic.Language
import com.sysazo.components.common.location.NTGeoLocation

/**
 * 駅/ポイントを表すクラスです.
 */
data class NTStationPointData(
        val nodeId: String,
        val relLineIds: List<String>,
        val nodeNames: Map<Language, String>,
        val corpIds: List<String>,
        val location: NTGeoLocation
)
