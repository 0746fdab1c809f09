/*
 * Wraps a road class and a congestion level as a key, where two keys match only when both fields
 * are the very same instances.
 */
package com.sysazo.components.map3.render.manager.trafficinfo

import app.traffic.RoadClass
import app.traffic.TrafficCongestion

class NTTrafficCongestionDataKey(
    private val detailRoadType: RoadClass,
    private val jamType: TrafficCongestion
) {

    constructor(data: NTTrafficCongestionData) : this(data.detailRoadType, data.jamType)

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        return if (other is NTTrafficCongestionDataKey) {
            // The smart cast picks the private overload, so this call does not recurse into
            // itself.
            equals(other)
        } else {
            false
        }
    }

    private fun equals(other: NTTrafficCongestionDataKey): Boolean {
        return detailRoadType === other.detailRoadType &&
            jamType === other.jamType
    }

    override fun hashCode(): Int {
        val detailRoadTypeInt: Int = detailRoadType.hashCode()
        // Matching keys hold identical references, so they always get equal hash codes.
        return detailRoadTypeInt * 10 xor jamType.hashCode()
    }
}
