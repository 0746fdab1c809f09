/*
 * Maps integer keys to route color pairs, each a center and an outside color resource, and picks a
 * color from a ratio of a high-speed count to a denominator; both lookups fall back to COLOR_01.
 */
package com.sysazo.local.components.map.route.data

import androidx.annotation.ColorRes
import com.sysazo.local.components.R

/**
 * ルート色.
 */
enum class LogRouteFeatureColor(
    val key: Int,
    @ColorRes val centerColorRes: Int,
    @ColorRes val outsideColorRes: Int
) {
    COLOR_01(1, R.color.log_route_center_color_01, R.color.log_route_outside_color_01),
    COLOR_02(2, R.color.log_route_center_color_02, R.color.log_route_outside_color_02),
    COLOR_03(3, R.color.log_route_center_color_03, R.color.log_route_outside_color_03),
    COLOR_04(4, R.color.log_route_center_color_04, R.color.log_route_outside_color_04),
    COLOR_05(5, R.color.log_route_center_color_05, R.color.log_route_outside_color_05),
    COLOR_06(6, R.color.log_route_center_color_06, R.color.log_route_outside_color_06),
    COLOR_07(7, R.color.log_route_center_color_07, R.color.log_route_outside_color_07),
    COLOR_08(8, R.color.log_route_center_color_08, R.color.log_route_outside_color_08),
    COLOR_09(9, R.color.log_route_center_color_09, R.color.log_route_outside_color_09),
    /**
     * DASH reuses the COLOR_01 resources, so only its key, 99, sets it apart.
     */
    DASH(99, R.color.log_route_center_color_01, R.color.log_route_outside_color_01);

    companion object {

        /**
         * Returns the entry whose key equals targetKey, so 99 gives DASH; any unlisted key, such
         * as 0 or 10, gives COLOR_01.
         */
        fun findByKey(targetKey: Int): LogRouteFeatureColor {
            return values().firstOrNull { it.key == targetKey } ?: COLOR_01
        }

        /**
         * A denominator of 0 makes the integer division throw ArithmeticException.
         */
        fun findByHighSpeedCount(count: Int, denominator: Int): LogRouteFeatureColor {
            // values() has ten entries, DASH included, so the index is count in tenths of denominator.
            // Example: denominator 100, count 35 gives index 3, COLOR_04. A denominator under 10
            // still spreads over the colors.
            val index = count * values().size / denominator
            // A negative index, from a negative count, gives COLOR_01, and any index from 8 up
            // gives COLOR_09 (count 95 of 100 gives 9), so DASH is never returned here.
            return when {
                index <= 0 -> COLOR_01
                index == 1 -> COLOR_02
                index == 2 -> COLOR_03
                index == 3 -> COLOR_04
                index == 4 -> COLOR_05
                index == 5 -> COLOR_06
                index == 6 -> COLOR_07
                index == 7 -> COLOR_08
                index >= 8 -> COLOR_09
                else -> COLOR_01
            }
        }
    }
}
