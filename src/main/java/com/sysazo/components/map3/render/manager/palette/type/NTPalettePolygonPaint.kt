package com.sysazo.components.map3.render.manager.palette.type

/**
 * Fill color, edge color and edge width of a polygon paint; an invisible paint hides the polygon.
 */
data class NTPalettePolygonPaint(
    var isVisible: Boolean = true,
    var color: Int = 0,
    var edgeColor: Int = 0,
    var edgeWidth: Float = 0f
) {
}
