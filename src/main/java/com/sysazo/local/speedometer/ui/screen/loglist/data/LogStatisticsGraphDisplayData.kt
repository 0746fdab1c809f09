/*
 * Holds one graph entry: an Int label, a distance in kilometres and an optional second label.
 */
package com.sysazo.local.speedometer.ui.screen.loglist.data

data class LogStatisticsGraphDisplayData(
    val label: Int,
    val distanceKm: Float,
    val additionalLabel: Int? = null
)
