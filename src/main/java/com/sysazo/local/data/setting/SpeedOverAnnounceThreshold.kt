/*
 * Defines announcement thresholds. Each threshold is a fixed kph margin, a percentage of a speed
 * limit, or OFF. borderVelocityKph adds the margin to a limit to give a border speed in kph. name
 * builds the label from string resources. findByKey restores an entry from its stored key.
 */
package com.sysazo.local.data.setting

import android.content.res.Resources
import com.sysazo.local.data.DataResources.string
import kotlin.math.roundToInt

/**
 * Fixed-margin entries read only velocityThreshold, and percentage entries read only percent; the
 * other field of each entry is never read by borderVelocityKph.
 */
enum class SpeedOverAnnounceThreshold(
    val key: String,
    private val nameResId: Int,
    private val velocityThreshold: Int,
    private val percent: Float
) {

    OFF(
        "OFF",
        string.speed_over_announce_threshold_off,
        999999,
        999999f
    ),
    OVER_0(
        "OVER_0KPH",
        string.speed_over_announce_threshold_0,
        0,
        Float.MIN_VALUE
    ),
    OVER_10(
        "OVER_10KPH",
        string.speed_over_announce_threshold_10,
        10,
        Float.MIN_VALUE
    ),
    OVER_15(
        "OVER_15KPH",
        string.speed_over_announce_threshold_15,
        15,
        Float.MIN_VALUE
    ),
    OVER_20(
        "OVER_20KPH",
        string.speed_over_announce_threshold_20,
        20,
        Float.MIN_VALUE
    ),
    OVER_30(
        "OVER_30KPH",
        string.speed_over_announce_threshold_30,
        30,
        Float.MIN_VALUE
    ),
    OVER_5PERCENT(
        "OVER_5PERCENT",
        string.speed_over_announce_threshold_5_percent,
        Int.MIN_VALUE,
        0.05f
    ),
    OVER_10PERCENT(
        "OVER_10PERCENT",
        string.speed_over_announce_threshold_10_percent,
        Int.MIN_VALUE,
        0.1f
    ),
    OVER_15PERCENT(
        "OVER_15PERCENT",
        string.speed_over_announce_threshold_15_percent,
        Int.MIN_VALUE,
        0.15f
    ),
    ;

    /**
     * Fixed margins are divided by the unit's magnificationFromKph and rounded, while percentages
     * multiply maxVelocityKph and round. With a factor of 1 and a 60 limit, OVER_10 gives 70 and
     * OVER_5PERCENT gives 60 + 3 = 63; a 45 limit with OVER_5PERCENT gives 45 + round(2.25) = 47.
     */
    fun borderVelocityKph(maxVelocityKph: Int, speedUnit: SpeedUnit): Int {
        // OFF reaches the else branch, which returns Int.MAX_VALUE at once and skips the addition
        // below.
        val over = when (this) {
            OVER_0,
            OVER_10,
            OVER_15,
            OVER_20,
            OVER_30 -> (velocityThreshold / speedUnit.magnificationFromKph).roundToInt()

            OVER_5PERCENT,
            OVER_10PERCENT,
            OVER_15PERCENT -> (maxVelocityKph * percent).roundToInt()

            else -> return Int.MAX_VALUE
        }

        return maxVelocityKph + over
    }

    /**
     * Fixed-margin labels pass the unit's name string as a format argument, while percentage
     * labels and OFF use the resource as it is.
     */
    fun name(resources: Resources, unit: SpeedUnit): String {
        return when (this) {
            OVER_0,
            OVER_10,
            OVER_15,
            OVER_20,
            OVER_30 -> resources.getString(nameResId, resources.getString(unit.nameResId))

            OVER_5PERCENT,
            OVER_10PERCENT,
            OVER_15PERCENT -> resources.getString(nameResId)

            else -> resources.getString(nameResId)
        }
    }

    companion object {
        /**
         * Returns null when no entry has the given key.
         */
        fun findByKey(target: String): SpeedOverAnnounceThreshold? {
            return SpeedOverAnnounceThreshold.values().find { it.key == target }
        }
    }
}
