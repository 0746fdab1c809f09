package com.sysazo.components.map3.render.manager.palette.type

/**
 * Scale of a symbol (icon) paint; an invisible paint hides the symbol.
 */
data class NTPaletteSymbolPaint(
    var isVisible: Boolean = true,
    var scale: Float = 1f
) {
}
