package com.sysazo.local.components.logmap.setting

import androidx.annotation.ColorRes
import app.traffic.MapMode
import com.sysazo.local.components.R

/**
 * How the log map is shown: the detail screen lets the user move a flat map, playback and its
 * capture follow the log with a tilted camera and no touch.
 */
enum class LogMapType(
    val mapMode: MapMode,
    val defaultTilt: Float,
    val isTouchEnabled: Boolean,
    @ColorRes val filterColor: Int,
    val isRoadVisible: Boolean,
) {
    LOG_DETAIL(MapMode.SATELLITE, 0.0f, true, R.color.log_map_filter_color_light, true),
    LOG_PLAYBACK(MapMode.SATELLITE, 45.0f, false, R.color.log_map_filter_color, false),
}
