/*
 * Derives values from a position sample: acceleration against another sample, altitude,
 * coordinate, a 0-359 heading and a filtered speed. validVelocity rejects a sample whose
 * acceleration against a reference exceeds 10 or whose speed is out of range. kph and
 * velocityByUnit turn a rejected speed into 0.
 */
package com.sysazo.local.components.navi.ext

import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.local.data.Coord
import com.sysazo.local.data.Velocity
import com.sysazo.local.data.setting.SpeedUnit
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 加速度
 * @return 加速度[m/s^2]
 */
fun LibraPositionData.acceleration(diffPositionData: LibraPositionData): Float? {
    val diffGpgLlTimeStamp = diffPositionData.positioningResult?.orgGpsData?.timeStamp ?: return null
    val gpgLlTimeStamp = positioningResult?.orgGpsData?.timeStamp ?: return null
    // The timestamps are divided by 1000 to get seconds, and velocity is divided by 10 to get m/s.
    // Equal timestamps make the float division give Infinity or NaN, and validVelocity rejects
    // both.
    val differenceTimeStamp = abs(gpgLlTimeStamp - diffGpgLlTimeStamp).div(1000F)
    return abs(velocity - diffPositionData.velocity).div(10F).div(differenceTimeStamp)
}

fun LibraPositionData.alt(): Int {
    val altitude = positioningResult?.altitude ?: 0
    // Values above 1,000,000 count as invalid and become 0, and the rest are divided by 100 and
    // rounded, so 12345 gives 123.
    return (if (altitude > 1000000) 0 else altitude).div(100.0).roundToInt()
}

fun LibraPositionData.coord(): Coord = Coord(
    positioningData.latitudePosition,
    positioningData.longitudePosition,
    alt()
)

/**
 * Negative directions are wrapped by adding 360, so -90 gives 270.
 */
fun LibraPositionData.degree(): Int {
    return if (this.direction >= 0) {
        this.direction
    } else {
        360 + this.direction
    }
}

fun LibraPositionData.validVelocity(diffPositionData: LibraPositionData? = null, isMax300kph: Boolean = true): Long? {
    val velocity = velocity
    // A missing timestamp makes acceleration null, which is treated as 0 and passes.
    if (diffPositionData != null && !((acceleration(diffPositionData) ?: 0F) <= 10F)) {
        return null
    }
    // 300km/h in units of 0.1 m/s
    val validMaxVelocity = if (isMax300kph) {
        833L
    } else {
        Int.MAX_VALUE.toLong()
    }
    // Zero or negative speeds are rejected as well as those above the cap.
    return if (velocity in 1..validMaxVelocity) {
        velocity
    } else {
        null
    }
}

fun LibraPositionData.kph(isMax300kph: Boolean = true): Int {
    return Velocity(validVelocity(isMax300kph = isMax300kph) ?: 0L).kph
}

fun LibraPositionData.velocityByUnit(unit: SpeedUnit): Int {
    // Unlike kph, there is no 300 km/h cap here.
    return Velocity(validVelocity(isMax300kph = false) ?: 0L).velocityByUnit(unit)
}
