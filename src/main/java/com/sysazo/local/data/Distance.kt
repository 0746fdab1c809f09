/*
 * Formats a whole-meter distance for display in a chosen unit, switching between one decimal place
 * and a rounded integer.
 */
package com.sysazo.local.data

import com.sysazo.local.data.setting.DistanceUnit
import kotlin.math.roundToInt

/**
 * 距離の情報を表す。
 * @param meter 距離（単位: メートル）
 */
@JvmInline
value class Distance(
    val meter: Int = 0,
) {
    /**
     * ディスプレイに表示する距離を返す。
     * @param unit 距離の単位
     * @param includeComma コンマの区切りを行うかどうか
     * @return ディスプレイに表示する文字列
     */
    fun displayDistanceByUnit(
        unit: DistanceUnit = DistanceUnit.KILO_METER,
        includeComma: Boolean = true,
    ): String {
        // Float division keeps fractions, so 1500 m becomes 1.5 km before the unit factor is
        // applied.
        val distanceByUnit = unit.magnificationFromKm * (meter / 1000f)
        return when {
            // Values below 10 keep one decimal, so 9.96 prints as 10.0; larger values are rounded
            // and grouped when includeComma is true.
            distanceByUnit < 10 -> String.format("%.01f", distanceByUnit)
            includeComma -> String.format("%,d", distanceByUnit.roundToInt())
            else -> String.format("%d", distanceByUnit.roundToInt())
        }
    }
}
