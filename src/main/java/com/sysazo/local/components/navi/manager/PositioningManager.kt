/*
 * Wraps the Libra service's positioning features: starting and stopping positioning, posture and
 * road-snapping requests, SelroRix logging and dynamic settings. init registers a notification
 * driver that records each position in lastPositionData and forwards position and guidance updates
 * to positioningCallback. Positioning is started again on every onResume. Each service call goes
 * through getLibraServiceInstanceSafety, and is skipped or returns null or false when no instance
 * is available.
 */
package com.sysazo.local.components.navi.manager

import android.content.Context
import app.guide.GuideStatus
import com.sysazo.components.positioning2.location.CacheSizeListener
import com.sysazo.components.routesearch.route.NTRouteSpotLocation
import com.sysazo.libra.core.LibraSelroRixOption
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.libra.setting.LibraPositioningDynamicSetting
import com.sysazo.libra.setting.LibraPositioningStarterSetting
import com.sysazo.local.components.navi.NaviContext
import com.sysazo.local.components.navi.api.PositioningApi
import com.sysazo.local.components.navi.callback.PositioningCallback
import com.sysazo.local.components.navi.ext.getLibraServiceInstanceSafety
import com.sysazo.local.components.navi.manager.driver.PositioningNotificationDriver
import positioning.DevicePosture

/**
 * 測位機能を管理する[PositioningApi]の実装クラスです。
 * @param positioningCallback [PositioningCallback]からの通知を受け取るインターフェースを渡す必要があります。
 */
internal class PositioningManager(
    naviContext: NaviContext,
    private val positioningCallback: PositioningCallback,
) : AbstractManager(naviContext), PositioningApi {

    /**
     * Built at construction but only takes effect once init adds it to the libra manager.
     */
    private val positioningNotificationDriver: PositioningNotificationDriver =
        createPositioningNotificationDriver()

    /**
     * Updated by both the position and the guidance notifications before the callback runs, so
     * callback code that reads it sees the new value.
     */
    override var lastPositionData: LibraPositionData? = null
        private set

    /**
     * Both stay empty until prepareSelroRix is called. While either is empty,
     * startSelroRix does nothing.
     */
    private var serviceName = ""
    private var uuid = ""

    private fun createPositioningNotificationDriver() =
        object : PositioningNotificationDriver {
            override fun onChangedPosition(positionData: LibraPositionData) {
                lastPositionData = positionData
                positioningCallback.onChangedPosition(positionData = positionData)
            }

            override fun onUpdateGuide(
                guidanceInfo: LibraGuidanceInfo,
                positionData: LibraPositionData,
                status: GuideStatus
            ) {
                lastPositionData = positionData
                positioningCallback.onUpdateGuide(
                    guidanceInfo = guidanceInfo,
                    positionData = positionData,
                    status = status
                )
            }
        }

    override fun init() {
        naviContext.libraManager.addPositioningNotificationDriver(
            driver = positioningNotificationDriver
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume whether or not positioning was already running.
        startPositioning()
    }

    override fun startPositioning() {
        getLibraServiceInstanceSafety()?.startPositioning()
    }

    override fun stopPositioning() {
        getLibraServiceInstanceSafety()?.stopPositioning()
    }

    override fun changeMFormatCacheSize(megaByte: Int, listener: CacheSizeListener) {
    }

    override fun setForcePosDevicePosture(posture: DevicePosture) {
        getLibraServiceInstanceSafety()?.setForcePosDevicePosture(posture)
    }

    /**
     * Returns null when no service instance is available, as well as when the service itself
     * returns null.
     */
    override fun getAdjustLocationOnRoad(
        location: NTRouteSpotLocation,
        distance: Int
    ): NTRouteSpotLocation? =
        getLibraServiceInstanceSafety()?.getAdjustLocationOnRoad(
            location,
            distance
        )

    /**
     * Reads the registered starter setting, changes only the exclusivity flag, and registers it
     * again. Positioning is then stopped and started so that it runs again after the change.
     * Nothing happens when no service instance is available.
     */
    override fun setFusedLocationProviderExclusiveAndRestart(isExclusive: Boolean) {
        getLibraServiceInstanceSafety()?.let { libraService ->
            val setting =
                libraService.getRegisteredStarterSetting(LibraPositioningStarterSetting::class.java)
            setting.setFusedLocationProviderExclusive(isExclusive)
            libraService.registerStarterSetting(setting)
            stopPositioning()
            startPositioning()
        }
    }

    /**
     * The values are stored without checks, so passing an empty string keeps startSelroRix
     * disabled.
     */
    override fun prepareSelroRix(serviceName: String, uuid: String) {
        this.serviceName = serviceName
        this.uuid = uuid
    }

    override fun startSelroRix(context: Context) {
        // Logging needs both values from prepareSelroRix. The log option always uses the
        // PRODUCTION server type.
        if (serviceName.isNotEmpty() && uuid.isNotEmpty()) {
            getLibraServiceInstanceSafety()?.startSelroRix(
                LibraSelroRixOption(
                    context,
                    LibraSelroRixOption.ServerType.PRODUCTION,
                    serviceName,
                    uuid
                )
            )
        }
    }

    override fun createAnalysisSelroRix(): Boolean {
        // Returns false both when the service reports failure and when no service instance is
        // available.
        return getLibraServiceInstanceSafety()?.createAnalysisSelroRix() ?: false
    }

    override fun deleteAnalysisSelroRix(filePath: String): Boolean {
        // As with creation, false can also mean that no service instance was available.
        return getLibraServiceInstanceSafety()?.deleteAnalysisSelroRix(filePath) ?: false
    }

    override fun stopSelroRix() {
        getLibraServiceInstanceSafety()?.stopSelroRix()
    }

    /**
     * Fetched from the service on each read rather than cached, and null when no instance is
     * available.
     */
    override val currentPositioningDynamicSetting: LibraPositioningDynamicSetting?
        get() = getLibraServiceInstanceSafety()?.getCurrentDynamicSetting(
            LibraPositioningDynamicSetting::class.java
        )

    /**
     * Reads the current setting, then returns early when it is null or already matches. Otherwise
     * it changes the value and sends it back. For example, enable = true while isMapMatchEnabled
     * is already true sends no update.
     */
    override fun setMapMatchEnabled(enable: Boolean) {
        val setting = currentPositioningDynamicSetting ?: return
        if (setting.isMapMatchEnabled == enable) return
        setting.isMapMatchEnabled = enable
        updatePositioningDynamicSetting(setting)
    }

    /**
     * Follows the same read, compare and update steps as setMapMatchEnabled, for the autonomous
     * sensor flag.
     */
    override fun setUseAutonomousSensorEnabled(enable: Boolean) {
        val setting = currentPositioningDynamicSetting ?: return
        if (setting.isAutonomousSensorEnabled == enable) return
        setting.isAutonomousSensorEnabled = enable
        updatePositioningDynamicSetting(setting)
    }

    /**
     * Hands the whole setting object to the service, so fields changed on it are sent along with
     * the one being set.
     */
    override fun updatePositioningDynamicSetting(dynamicSetting: LibraPositioningDynamicSetting) {
        getLibraServiceInstanceSafety()?.updateDynamicSetting(dynamicSetting)
    }
}
