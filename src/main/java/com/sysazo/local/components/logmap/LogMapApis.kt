/*
 * Contract for the log map: two API handles plus a single initialize call.
 */
package com.sysazo.local.components.logmap

import androidx.lifecycle.LifecycleOwner
import com.sysazo.local.components.logmap.api.LogAdditionTileApi
import com.sysazo.local.components.logmap.api.LogMapApi
import com.sysazo.local.components.map.callback.MapCallback

interface LogMapApis {
    val additionTileApi: LogAdditionTileApi
    val logMapApi: LogMapApi
    /**
     * Takes the owner whose lifecycle drives the map and the callback handed on to it.
     */
    fun initialize(lifecycleOwner: LifecycleOwner, mapCallback: MapCallback)
}
