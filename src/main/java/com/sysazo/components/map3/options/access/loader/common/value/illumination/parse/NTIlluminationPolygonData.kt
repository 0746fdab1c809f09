/*
 * Groups one polygon's vertex locations, its NTIlluminationMainProperties, a list of RGBA colours
 * and an OffsetLocation held as bbox into one immutable value.
 */
package com.sysazo.components.map3.options.access.loader.common.value.illumination.parse

import com.sysazo.components.common.location.NTGeoLocation
import map.location.OffsetLocation
import app.location.RgbaColor

data class NTIlluminationPolygonData(
    val locationsList: List<NTGeoLocation>,
    val property: NTIlluminationMainProperties,
    val brightColors: List<RgbaColor>,
    val bbox: OffsetLocation
)
