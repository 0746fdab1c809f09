/*
 * Holds one line style and converts its color for rendering.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import android.graphics.Color
import app.location.RgbaColor

/**
 * 通行不可区間ラインのスタイル定義。
 *
 * @property color 色
 * @property width 線の幅（dp単位）
 */
data class NTRoadImpassableLineStyle(
    val color: Int,
    val width: Float,
) {
    /**
     * Takes the red, green and blue bytes of color and forces alpha to 255, so any alpha bits are
     * ignored.
     */
    internal fun ntColor() = RgbaColor(
        Color.red(color),
        Color.green(color),
        Color.blue(color),
        255
    )
}
