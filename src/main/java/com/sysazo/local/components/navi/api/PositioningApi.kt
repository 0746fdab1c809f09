/*
 * Declares the positioning controls a caller drives. These cover starting and stopping
 * positioning, preparing, starting and stopping a SelroRix log, and toggles for map matching,
 * autonomous sensors, device posture and the fused provider. It also changes the dynamic setting,
 * snaps a route spot onto a road, and resizes the cache with a listener.
 */
package com.sysazo.local.components.navi.api

import android.content.Context
import com.sysazo.components.positioning2.location.CacheSizeListener
import com.sysazo.components.routesearch.route.NTRouteSpotLocation
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.libra.setting.LibraPositioningDynamicSetting
import positioning.DevicePosture

interface PositioningApi {
    val currentPositioningDynamicSetting: LibraPositioningDynamicSetting?

    val lastPositionData: LibraPositionData?

    fun prepareSelroRix(serviceName: String, uuid: String)
    /**
     * The log is named from the service name and uuid given to prepareSelroRix.
     */
    fun startSelroRix(context: Context)
    fun stopSelroRix()
    fun deleteAnalysisSelroRix(filePath: String): Boolean
    fun createAnalysisSelroRix(): Boolean

    fun setMapMatchEnabled(enable: Boolean)
    fun setUseAutonomousSensorEnabled(enable: Boolean)

    /**
     * The setting passed here is the one expected to be read back through
     * currentPositioningDynamicSetting, which is null until something is set.
     */
    fun updatePositioningDynamicSetting(dynamicSetting: LibraPositioningDynamicSetting)

    fun getAdjustLocationOnRoad(location: NTRouteSpotLocation, distance: Int): NTRouteSpotLocation?

    fun changeMFormatCacheSize(
        megaByte: Int,
        listener: CacheSizeListener
    )

    fun setForcePosDevicePosture(posture: DevicePosture)
    fun setFusedLocationProviderExclusiveAndRestart(isExclusive: Boolean)

    fun startPositioning()
    fun stopPositioning()
}
