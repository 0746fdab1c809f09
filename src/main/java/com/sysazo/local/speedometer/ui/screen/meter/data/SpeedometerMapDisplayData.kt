package com.sysazo.local.speedometer.ui.screen.meter.data

import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.TrackingMode

/**
 * Equality and hashCode cover all five properties, including the Float mapDirection.
 */
data class SpeedometerMapDisplayData(
    val trackingMode: TrackingMode,
    val mapDirection: Float,
    val isFollowMap: Boolean,
    val copyright: MapCopyright,
    val isMapExpand: Boolean,
)
