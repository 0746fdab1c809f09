/*
 * Defines speed-over thresholds as fixed kph margins, percentages of a limit, or OFF, each with a
 * stored key and a name resource. borderVelocityKph adds the margin to a limit, name formats the
 * label, and findByKey restores an entry from its key.
 */
package com.sysazo.local.data.setting

import android.content.res.Resources
import com.sysazo.local.data.DataResources.string
import kotlin.math.roundToInt

/**
 * velocityThreshold is read only by the fixed-margin entries, and percent only by the percentage
 * entries.
 */
enum class SpeedOverThreshold(
    val key: String,
    private val nameResId: Int,
    private val velocityThreshold: Int,
    private val percent: Float
) {
    OFF("OFF", string.speed_over_threshold_off, 999999, 999999f),
    OVER_0("OVER_0KPH", string.speed_over_threshold_0, 0, Float.MIN_VALUE),
    OVER_10("OVER_10KPH", string.speed_over_threshold_10, 10, Float.MIN_VALUE),
    OVER_15("OVER_15KPH", string.speed_over_threshold_15, 15, Float.MIN_VALUE),
    OVER_20("OVER_20KPH", string.speed_over_threshold_20, 20, Float.MIN_VALUE),
    OVER_5PERCENT("OVER_5PERCENT", string.speed_over_threshold_5_percent, Int.MIN_VALUE, 0.05f),
    OVER_10PERCENT("OVER_10PERCENT", string.speed_over_threshold_10_percent, Int.MIN_VALUE, 0.1f),
    OVER_15PERCENT("OVER_15PERCENT", string.speed_over_threshold_15_percent, Int.MIN_VALUE, 0.15f),
    ;

    /**
     * Fixed-margin labels get the unit's name string as a format argument; other entries use their
     * resource unformatted.
     */
    fun name(resources: Resources, unit: SpeedUnit): String =
        when (this) {
            OVER_0,
            OVER_10,
            OVER_15,
            OVER_20 -> resources.getString(nameResId, resources.getString(unit.nameResId))

            OVER_5PERCENT,
            OVER_10PERCENT,
            OVER_15PERCENT -> resources.getString(nameResId)

            else -> resources.getString(nameResId)
        }

    /**
     * With a factor of 1, OVER_20 on a 50 limit gives 70. OVER_15PERCENT gives 50 + 8 = 58,
     * because roundToInt rounds 7.5 up.
     */
    fun borderVelocityKph(maxVelocityKph: Int, speedUnit: SpeedUnit): Int {
        // OFF falls to the else branch and returns Int.MAX_VALUE without adding to the limit.
        val over = when (this) {
            OVER_0,
            OVER_10,
            OVER_15,
            OVER_20 -> (velocityThreshold / speedUnit.magnificationFromKph).roundToInt()

            OVER_5PERCENT,
            OVER_10PERCENT,
            OVER_15PERCENT -> (maxVelocityKph * percent).roundToInt()

            else -> return Int.MAX_VALUE
        }
        return maxVelocityKph + over
    }

    companion object {
        /**
         * Returns null when the key matches no entry.
         */
        fun findByKey(target: String): SpeedOverThreshold? {
            return values().find { it.key == target }
        }
    }
}
