/*
 * Holds one line feature as built by NTIlluminationMainInfo: converted locations, its properties,
 * brightened colors and the derived offset location.
 */
package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import app.location.RgbaColor
import com.sysazo.components.common.location.NTGeoLocation
import map.location.OffsetLocation

data class NTIlluminationLineData(
    val locations : List<NTGeoLocation>,
    val property : NTIlluminationMainProperties,
    val brightColors : List<RgbaColor>, // 高輝度の色リスト
    val bbox : OffsetLocation
)
