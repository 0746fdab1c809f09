package com.sysazo.components.map3.render.manager.stationpoint.type

import android.graphics.Bitmap
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint

/**
 * ポイントラベルのテキストを表すクラスです.
 */
data class NTStationPointTextObjectData(
        val ntjCode: Long,
        val paint: NTNvPaletteAnnotationPaint,
        val bitmap: Bitmap
)
