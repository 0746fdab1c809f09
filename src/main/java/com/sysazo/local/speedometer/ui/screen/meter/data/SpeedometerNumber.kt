/*
 * Pairs each decimal digit 0 through 9 with two drawable resource ids, one for the plain image and
 * one for the blurred variant. Each entry keeps its digit in a private field. The companion finds
 * an entry from that digit.
 */
package com.sysazo.local.speedometer.ui.screen.meter.data

import com.sysazo.local.speedometer.R

enum class SpeedometerNumber(
    private val number: Int,
    val imageRes: Int,
    val blurImageRes: Int,
) {
    NUM_0(0, R.drawable.speedometer_number_0, R.drawable.speedometer_blur_number_0),
    NUM_1(1, R.drawable.speedometer_number_1, R.drawable.speedometer_blur_number_1),
    NUM_2(2, R.drawable.speedometer_number_2, R.drawable.speedometer_blur_number_2),
    NUM_3(3, R.drawable.speedometer_number_3, R.drawable.speedometer_blur_number_3),
    NUM_4(4, R.drawable.speedometer_number_4, R.drawable.speedometer_blur_number_4),
    NUM_5(5, R.drawable.speedometer_number_5, R.drawable.speedometer_blur_number_5),
    NUM_6(6, R.drawable.speedometer_number_6, R.drawable.speedometer_blur_number_6),
    NUM_7(7, R.drawable.speedometer_number_7, R.drawable.speedometer_blur_number_7),
    NUM_8(8, R.drawable.speedometer_number_8, R.drawable.speedometer_blur_number_8),
    NUM_9(9, R.drawable.speedometer_number_9, R.drawable.speedometer_blur_number_9);

    companion object {
        /**
         * Scans all ten entries in order and returns the first match. Any value outside 0..9 gives
         * null; for example, 42 or -1 finds no entry.
         */
        fun findByNumber(target: Int): SpeedometerNumber? =
            entries.firstOrNull { it.number == target }
    }
}
