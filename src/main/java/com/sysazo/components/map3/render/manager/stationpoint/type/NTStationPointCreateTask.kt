package com.sysazo.components.map3.render.manager.stationpoint.type

import app.location.MeshKey

/**
 * ポイントラベルを生成するためのタスクを表すクラスです.
 */
internal data class NTStationPointCreateTask(
        val requestId: Long,
        val meshPaletteLevel: MeshKey,
        val objectList: List<NTStationPointObjectData>
)
