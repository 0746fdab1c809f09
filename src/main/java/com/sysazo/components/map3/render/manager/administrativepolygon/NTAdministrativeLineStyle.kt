/*
 * Holds a color and a float width as one immutable value.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon

import app.location.RgbaColor

internal data class NTAdministrativeLineStyle(
        val color: RgbaColor,
        val width: Float
)
