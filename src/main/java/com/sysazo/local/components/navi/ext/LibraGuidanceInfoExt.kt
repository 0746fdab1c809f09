/*
 * Picks a speed limit for the guidance point and converts it to the chosen display unit. It uses
 * the guidance maxSpeed when it is positive and falls back to a road-type default, and both paths
 * are capped by the car type's limit.
 */
package com.sysazo.local.components.navi.ext

import com.sysazo.libra.core.LibraRoadType
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.setting.CarType
import com.sysazo.local.data.setting.SpeedUnit
import kotlin.math.roundToLong

fun LibraGuidanceInfo.maxSpeedByUnit(
    roadType: LibraRoadType,
    unit: SpeedUnit,
    carType: CarType
): Int {
    val validMaxSpeedKph = validMaxSpeedSafety(roadType, carType)
    // Converts kph to 0.1 m/s units, so 60 kph gives 60 * 1000 / 3600 * 10 ≈ 166.7, which rounds
    // to 167.
    val velocity = Velocity((validMaxSpeedKph * 1000f / 3600f * 10).roundToLong())
    return velocity.velocityByUnit(unit)
}

private fun LibraGuidanceInfo.validMaxSpeed(settingCarType: CarType): Int? {
    // A maxSpeed of zero or less counts as unknown, so null is returned and the caller uses the
    // fallback.
    return maxSpeed.takeIf { it > 0 }?.let {
        val settingMaxSpeed = settingCarType.maxSpeedLimitKph
        minOf(it, settingMaxSpeed)
    }
}

fun LibraGuidanceInfo?.validMaxSpeedSafety(roadType: LibraRoadType, settingCarType: CarType): Int {
    this?.let {
        val speed = validMaxSpeed(settingCarType)
        if (speed != null) {
            return speed
        }
    }
    // The fallback is 100 kph on highways and 60 kph elsewhere, still capped, so a car limit of 80
    // on a highway gives 80.
    val safetyMaxSpeed = if (roadType == LibraRoadType.HIGHWAY) {
        100
    } else {
        60
    }
    return minOf(safetyMaxSpeed, settingCarType.maxSpeedLimitKph)
}
