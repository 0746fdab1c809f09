/*
 * Ties each gauge to a key, its maximum value and the meter image drawn for it; findByKey restores
 * a gauge from its key.
 */
package com.sysazo.local.data.setting

import com.sysazo.local.data.DataResources.drawable

enum class GaugeType(val key: String, val max: Int, val meterImageResource: Int) {
    GAUGE_180("180", 180, drawable.speedometer_gauge_180km),
    GAUGE_270("270", 270, drawable.speedometer_gauge_270km),
    GAUGE_360("360", 360, drawable.speedometer_gauge_360km);

    companion object {
        /**
         * Unknown keys fall back to GAUGE_180 rather than null, so callers always get a gauge.
         */
        fun findByKey(target: String): GaugeType {
            return GaugeType.entries.find { it.key == target } ?: GAUGE_180
        }
    }
}
