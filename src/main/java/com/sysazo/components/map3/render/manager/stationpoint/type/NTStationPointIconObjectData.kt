package com.sysazo.components.map3.render.manager.stationpoint.type

import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteIconPaint

/**
 * ポイントラベルのアイコンを表すクラスです.
 */
data class NTStationPointIconObjectData(
        val ntjCode: Long,
        val paint: NTNvPaletteIconPaint
)
