/*
 * Holds the colors and pixel widths of a road width line drawn as an inner (foreground) stroke and
 * an outer (background) stroke.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt

/**
 * Default widths convert from dp to pixels by the display density; at density 2.0 the inner width
 * becomes 8 px and the outer 16 px. Widths passed in are used as given.
 */
class NTRoadWidthLineStyle(val mContext: Context, @ColorInt val inColor: Int = DEFAULT_IN_COLOR, @ColorInt val outColor: Int = DEFAULT_OUT_COLOR, val inWidth: Float = DEFAULT_IN_WIDTH * mContext.resources.displayMetrics.density, val outWidth: Float = DEFAULT_OUT_WIDTH * mContext.resources.displayMetrics.density) {

    companion object {
        /**
         * デフォルトの前景色
         */
        @ColorInt private val DEFAULT_IN_COLOR = Color.rgb(40, 40, 40)

        /**
         * デフォルトの背景色
         */
        @ColorInt private val DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255)

        /**
         * デフォルトの前景色の幅
         */
        private const val DEFAULT_IN_WIDTH = 4f

        /**
         * デフォルトの背景色の幅
         */
        private const val DEFAULT_OUT_WIDTH = 8f
    }

}
