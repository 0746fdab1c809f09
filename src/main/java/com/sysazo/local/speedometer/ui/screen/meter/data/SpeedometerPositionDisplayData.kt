/*
 * Bundles the readings one speedometer screen shows for a single position update, such as speed,
 * heading difference, coordinates, altitude, satellite counts and optional recording figures, into
 * one immutable value.
 */
package com.sysazo.local.speedometer.ui.screen.meter.data

import com.sysazo.local.data.Coord
import com.sysazo.local.speedometer.data.DegreeDiff

/**
 * As a data class it gets value-based equals, hashCode and copy, so two snapshots with equal
 * fields compare equal.
 */
data class SpeedometerPositionDisplayData(
    val speed: Int,
    val degreeDiff: DegreeDiff,
    val coord: Coord,
    val alt: Int,
    val averageSpeed: Int,
    val maxSpeed: Int,
    val speedLimit: Int,
    val isSpeedLimitVisible: Boolean,
    val acceleration: Float,
    val isUseCradle: Boolean,
    val distance: String,
    val satelliteCount: Int,
    val satelliteTotalCount: Int,
    val accuracy: Int,
    val isOverSpeed: Boolean,
    val backgroundAnimationCoefficient: Float,
    val recordingMaxSpeed: Int?,
    val recordingAverageSpeed: Int?,
    val recordingDistance: String?,
)
