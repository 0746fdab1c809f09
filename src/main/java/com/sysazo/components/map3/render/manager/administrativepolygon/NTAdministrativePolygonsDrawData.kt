/*
 * Groups polygon data, a color and a line style into one immutable value with generated equality
 * and copy.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon

import app.location.RgbaColor
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvAdministrativePolygonsData

internal data class NTAdministrativePolygonsDrawData(
        val polygonsData: NTNvAdministrativePolygonsData,
        val color: RgbaColor,
        val lineStyle: NTAdministrativeLineStyle
)
