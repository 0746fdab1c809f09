/*
 * Ties each car type to a stored key, a name resource and a maximum speed in kph; findByKey turns
 * a stored key back into an entry.
 */
package com.sysazo.local.data.setting

import com.sysazo.local.data.DataResources.string

enum class CarType(val key: String, val nameResId: Int, val maxSpeedLimitKph: Int) {
    NORMAL("NORMAL", string.car_type_normal, Int.MAX_VALUE),
    TRUCK("TRUCK", string.car_type_truck, 90),
    SCOOTER("SCOOTER", string.car_type_scooter, 30);

    companion object {
        /**
         * Returns null when no entry has the key.
         */
        fun findByKey(targetKey: String): CarType? {
            return entries.firstOrNull { it.key == targetKey }
        }
    }
}
