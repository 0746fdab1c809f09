package com.sysazo.components.map3.render.manager.administrativepolygon

import app.location.Color2

/**
 * As a data class, two styles are equal when both color and width match.
 */
internal data class NTAdministrativeLineStyle(
        val color: Color2,
        val width: Float
)
