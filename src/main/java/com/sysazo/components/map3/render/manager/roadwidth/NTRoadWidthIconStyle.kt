/*
 * Describes how a road width icon and its label are drawn: the drawable, the icon and label
 * offsets, font, size, color, screen gravity and the zoom range in which the icon applies, with
 * defaults for every field except resId.
 */
package com.sysazo.components.map3.render.manager.roadwidth

import app.traffic.ScreenPosition
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.sysazo.components.map3.type.NTZoomRange

class NTRoadWidthIconStyle(
        @DrawableRes val resId: Int,
        val iconOffset: PointF = DEFAULT_OFFSET,
        val labelOffset: PointF = DEFAULT_OFFSET,
        val customFont: Typeface = DEFAULT_CUSTOM_FONT,
        val fontSize: Float = DEFAULT_FONT_SIZE,
        @ColorInt val color: Int = DEFAULT_COLOR,
        val zoomRange: NTZoomRange = NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM),
        val iconGravity: ScreenPosition = ScreenPosition.CENTER
) {

    companion object {
        private val DEFAULT_OFFSET = PointF(0.0f, 0.0f)
        private val DEFAULT_CUSTOM_FONT = Typeface.DEFAULT
        private const val DEFAULT_FONT_SIZE = 24f
        @ColorInt private const val DEFAULT_COLOR = Color.BLACK
        private const val DEFAULT_MIN_ZOOM = 15f
        private const val DEFAULT_MAX_ZOOM = 24f
    }

    /**
     * Delegates to zoomRange, so with the default range a zoom of 16 passes and 12 fails; whether
     * 15 and 24 themselves pass depends on NTZoomRange.contains.
     */
    fun isValidZoom(zoomLevel: Float): Boolean {
        return zoomRange.contains(zoomLevel)
    }
}
