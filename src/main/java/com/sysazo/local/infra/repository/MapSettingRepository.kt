/*
 * Reads and saves the map tracking mode through MapSettingPref, with no caching in between.
 */
package com.sysazo.local.infra.repository

import com.sysazo.local.data.TrackingMode
import com.sysazo.local.infra.pref.MapSettingPref

class MapSettingRepository(
    private val pref: MapSettingPref
) {

    val trackingMode: TrackingMode get() = pref.trackingMode

    fun saveTrackingMode(mode: TrackingMode) = pref.saveTrackingMode(mode)

}
