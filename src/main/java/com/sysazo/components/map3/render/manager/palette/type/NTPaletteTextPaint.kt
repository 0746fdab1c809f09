/*
 * Mutable data holder with one visibility flag, true by default.
 */
package com.sysazo.components.map3.render.manager.palette.type

data class NTPaletteTextPaint(
    var isVisible: Boolean = true
) {
}
