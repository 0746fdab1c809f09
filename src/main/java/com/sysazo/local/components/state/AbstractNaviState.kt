/*
 * Base for navigation states, pairing a NaviStateType with lifecycle hooks and thin forwarding
 * calls to NaviApis. onStartState, onFinishState, onUpdateGuide and onCompletedReroute do nothing
 * here, so subclasses override only the events they need. The remaining methods pass calls
 * straight to the positioning, libra manager, jaltator, background positioning and TTS APIs held
 * by naviApis. No state is kept in this class itself; settings, last position and logging status
 * are read back from those APIs on each call.
 */
package com.sysazo.local.components.state

import android.content.Context
import androidx.annotation.StringRes
import com.sysazo.components.positioning2.location.CacheSizeListener
import com.sysazo.components.routesearch.route.NTRouteSpotLocation
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.libra.search.LibraGuidanceRoute
import com.sysazo.libra.setting.LibraNavigationDynamicSetting
import com.sysazo.libra.setting.LibraPositioningDynamicSetting
import com.sysazo.local.components.navi.NaviApis
import com.sysazo.local.data.Coord
import com.sysazo.local.data.TtsMediaType
import app.guide.GuideStatus
import positioning.DevicePosture

abstract class AbstractNaviState(
    private val context: Context,
    val naviState: NaviStateType,
    private val naviApis: NaviApis
) {

    /**
     * oldStateType is nullable, unlike newStateType in onFinishState, so a start can arrive with
     * no prior state.
     */
    open fun onStartState(oldStateType: NaviStateType?) {}

    open fun onFinishState(newStateType: NaviStateType) {}

    open fun onUpdateGuide(
        guidanceInfo: LibraGuidanceInfo,
        location: LibraPositionData,
        status: GuideStatus
    ) {
    }

    open fun onCompletedReroute(newRoute: LibraGuidanceRoute, oldRoute: LibraGuidanceRoute) {}

    fun stopPositioning() {
        naviApis.positioningApi.stopPositioning()
    }

    fun startPositioning() {
        naviApis.positioningApi.startPositioning()
    }

    fun getCurrentNavigationDynamicSetting(): LibraNavigationDynamicSetting {
        return naviApis.libraManager.getCurrentNavigationDynamicSetting()
    }

    /**
     * Nullable, unlike the navigation setting getter above, so callers must handle null.
     */
    fun getCurrentPositioningDynamicSetting(): LibraPositioningDynamicSetting? {
        return naviApis.positioningApi.currentPositioningDynamicSetting
    }

    /**
     * Returns the positioning API's cached position, which may be null.
     */
    fun getLastPositionData(): LibraPositionData? {
        return naviApis.positioningApi.lastPositionData
    }

    /**
     * Location and distance are passed through unchanged; a null result from the positioning API
     * is returned as is.
     */
    fun getAdjustLocationOnRoad(
        location: NTRouteSpotLocation,
        distance: Int
    ): NTRouteSpotLocation? {
        return naviApis.positioningApi
            .getAdjustLocationOnRoad(location, distance)
    }

    fun setMapMatchEnabled(enabled: Boolean) {
        naviApis.positioningApi.setMapMatchEnabled(enabled)
    }

    fun updateNavigationDynamicSetting(dynamicSetting: LibraNavigationDynamicSetting) {
        naviApis.libraManager.updateNavigationDynamicSetting(dynamicSetting)
    }

    fun updatePositioningDynamicSetting(dynamicSetting: LibraPositioningDynamicSetting) {
        naviApis.positioningApi.updatePositioningDynamicSetting(dynamicSetting)
    }

    /**
     * This is the only use of the constructor's context.
     */
    fun startSelroRix() {
        naviApis.positioningApi.startSelroRix(context)
    }

    fun stopSelroRix() {
        naviApis.positioningApi.stopSelroRix()
    }

    fun setForcePosDevicePosture(posture: DevicePosture) {
        naviApis.positioningApi.setForcePosDevicePosture(posture)
    }

    fun changeMFormatCacheSize(
        megaByte: Int,
        listener: CacheSizeListener
    ) {
        naviApis.positioningApi.changeMFormatCacheSize(megaByte, listener)
    }

    /**
     * Only ever passes true; nothing in this class calls setUseAutonomousSensorEnabled(false).
     */
    fun startAutonomousSensor() {
        naviApis.positioningApi.setUseAutonomousSensorEnabled(true)
    }

    fun createAnalysisSelroRix(): Boolean {
        return naviApis.positioningApi.createAnalysisSelroRix()
    }

    fun deleteAnalysisSelroRix(filePath: String): Boolean {
        return naviApis.positioningApi.deleteAnalysisSelroRix(filePath)
    }

    fun prepareSelroRix(serviceName: String, uuid: String) {
        naviApis.positioningApi.prepareSelroRix(serviceName, uuid)
    }

    /**
     * GPS logging goes through the jaltator API, separate from the positioning-log methods above.
     */
    fun startGpsLogging() {
        naviApis.jaltatorApi.startGpsLogging()
    }

    /**
     * Reads the jaltator API's flag on each call, so the result follows that API's own state.
     */
    fun isDuringGpsLogging(): Boolean {
        return naviApis.jaltatorApi.isDuringGpsLogging
    }

    fun stopGpsLogging() {
        naviApis.jaltatorApi.stopGpsLogging()
    }

    fun bindBackgroundPositioningService() {
        naviApis.backgroundPositioningApi.bindBackgroundPositioningService()
    }

    fun unbindBackgroundPositioningService() {
        naviApis.backgroundPositioningApi.unbindBackgroundPositioningService()
    }

    fun setFusedLocationProviderExclusiveAndRestart(isExclusive: Boolean) {
        naviApis.positioningApi.setFusedLocationProviderExclusiveAndRestart(isExclusive)
    }

    /**
     * TTS priority is sent as the ordinal of mediaType.priority, so the order of that enum's
     * constants sets the number. For example, its first constant maps to 0.
     */
    fun playMessage(@StringRes messageResId: Int, mediaType: TtsMediaType, coord: Coord? = null) {
        naviApis.ttsApi.playMessage(messageResId, mediaType.priority.ordinal, coord)
    }

    /**
     * Same priority mapping as the resource-ID overload, but for literal text; coord defaults to
     * null.
     */
    fun playMessage(message: String, mediaType: TtsMediaType, coord: Coord? = null) {
        naviApis.ttsApi.playMessage(message, mediaType.priority.ordinal, coord)
    }
}
