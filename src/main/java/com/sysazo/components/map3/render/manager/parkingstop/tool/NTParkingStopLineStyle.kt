/*
 * Bundles a Context with an inner and an outer stroke style, which default to solid strokes whose
 * widths scale with screen density.
 */
package com.sysazo.components.map3.render.manager.parkingstop.tool

import android.content.Context
import android.graphics.Color
import stroke.SolidStrokeStyle
import stroke.StrokeStyle

class NTParkingStopLineStyle(
    val context: Context,
    val inStyle: StrokeStyle = createDefaultInStyle(context),
    val outStyle: StrokeStyle = createDefaultOutStyle(context)
) {

    companion object {

        fun createDefaultInStyle(context: Context): SolidStrokeStyle {
            val density = context.resources.displayMetrics.density
            // At density 2.0 this gives an 8 px dark gray stroke, and the outer default below
            // gives a 16 px white one.
            return SolidStrokeStyle(Color.rgb(40, 40, 40), 4f * density, true)
        }

        fun createDefaultOutStyle(context: Context): SolidStrokeStyle {
            val density = context.resources.displayMetrics.density
            return SolidStrokeStyle(Color.rgb(255, 255, 255), 8f * density, true)
        }
    }

}
