package com.sysazo.local.components.map.api

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.libra.core.data.LibraPositionData

interface MyLocationApi {
    /**
     * Moves the own-car position on the map to the given fix.
     */
    fun changeLocation(positionData: LibraPositionData, isAnimation: Boolean = false)

    /**
     * The last location given to changeLocation, or null before the first one.
     */
    fun getLocation(): NTGeoLocation?
}
