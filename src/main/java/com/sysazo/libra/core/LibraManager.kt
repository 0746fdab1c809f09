/*
 * Sets up the LibraService and routes its notifications to drivers registered on the app side.
 * init() gives the service an anonymous initializer built from NaviInitializer values. It then
 * reads the current positioning and navigation dynamic settings, overwrites some flags, writes
 * them back and starts follow-road navigation. The notification driver handed to the service reads
 * listenerInfo afresh on each callback, so drivers registered later receive later events without
 * re-initializing. Follow-road events skip listenerInfo and go to naviCallback.
 */
package com.sysazo.libra.core

import app.guide.GuideStatus
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.libra.properties.LibraGpsLogProperties
import com.sysazo.libra.properties.LibraNavigationProperties
import com.sysazo.libra.properties.LibraOnlineRouteSearchProperties
import com.sysazo.libra.properties.LibraOnlineVoicePlaybackProperties
import com.sysazo.libra.properties.LibraPositioningProperties
import com.sysazo.libra.properties.LibraRouteSimulationProperties
import com.sysazo.libra.setting.LibraNavigationDynamicSetting
import com.sysazo.libra.setting.LibraPositioningDynamicSetting
import com.sysazo.local.components.navi.NaviContext
import com.sysazo.local.components.navi.NaviInitializer
import com.sysazo.local.components.navi.callback.NaviCallback
import com.sysazo.local.components.navi.manager.AbstractManager
import com.sysazo.local.components.navi.manager.driver.JaltatorNotificationDriver
import com.sysazo.local.components.navi.manager.driver.PositioningNotificationDriver
import com.sysazo.local.components.navi.setting.AppSpecificNavigationSetting
import com.sysazo.local.components.navi.setting.AppSpecificPositioningSetting
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Bridges LibraService callbacks to the registered jaltator and positioning drivers and, for
 * follow-road navigation, to the navi callback, and configures the service in init.
 */
class LibraManager(
    naviContext: NaviContext,
    private val initializer: NaviInitializer,
    private val naviCallback: NaviCallback
) : AbstractManager(naviContext) {

    /**
     * Volatile so that a holder stored by one thread is seen by the thread that delivers service
     * callbacks. It stays null until a driver setter runs, and callbacks then deliver to nobody.
     */
    @Volatile
    private var listenerInfo: ListenerInfo? = null

    /**
     * Returns the existing holder or creates and stores one. Only the setters call this; callbacks
     * only read the field and never create it.
     */
    private fun getListenerInfo(): ListenerInfo {
        return this.listenerInfo ?: ListenerInfo().also { this.listenerInfo = it }
    }

    /**
     * CopyOnWriteArrayList lets the callbacks' forEach iterate a snapshot while drivers are added
     * from another thread.
     */
    inner class ListenerInfo {
        var jaltatorDriver: JaltatorNotificationDriver? = null
        var positioningDriverList: CopyOnWriteArrayList<PositioningNotificationDriver>? = null
    }

    /**
     * Each URL is libraBaseUri joined directly with a relative path, with no separator inserted.
     * For example, a base of "base/" gives "base/tts" for voice playback.
     */
    private fun createLibraOnlineServiceInitializer(initializer: NaviInitializer): AbsLibraOnlineServiceInitializer {
        return object : AbsLibraOnlineServiceInitializer(naviContext) {
            override fun getBaseUrl(): String {
                // Each getter reads initializer.urlInitializer when it is called, not when this
                // object is built.
                return initializer.urlInitializer.libraBaseUri + PATH_MAP_DEALER
            }

            override fun getTransportation(): LibraTransportation {
                return LibraTransportation.CAR
            }

            override fun getRouteSearchProperties(): LibraOnlineRouteSearchProperties {
                return LibraOnlineRouteSearchProperties()
            }

            override fun getVoicePlaybackProperties(): LibraOnlineVoicePlaybackProperties {
                return LibraOnlineVoicePlaybackProperties(initializer.urlInitializer.libraBaseUri + PATH_TTS)
            }

            override fun getPositioningProperties(): LibraPositioningProperties {
                val properties = LibraPositioningProperties()
                // This is the only positioning property changed from a default-constructed
                // instance.
                properties.setUsingPositioning2(true)
                return properties
            }

            override fun getNavigationProperties(): LibraNavigationProperties {
                val properties = LibraNavigationProperties()
                // The starter setting is passed through unchanged from the initial-setting
                // initializer.
                properties.setInitializeStarterSetting(initializer.initialSettingInitializer.libraNavigationStarterSetting)
                return properties
            }

            override fun getGpsLogProperties(): LibraGpsLogProperties {
                return LibraGpsLogProperties(initializer.urlInitializer.libraBaseUri + PATH_NAVI_LOG)
            }

            override fun getRouteSimulationProperties(): LibraRouteSimulationProperties {
                return LibraRouteSimulationProperties()
            }

            /**
             * Each call builds a new driver, but all of them share this manager's listenerInfo, so
             * registrations reach every instance.
             */
            override fun getNotificationDriver(): AbsLibraNotificationDriver {
                return createNotificationDriver()
            }

            // Supplies the request headers configured in the URL initializer
            override fun getRequestHeaderListener(): LibraRequestHeaderListener {
                // The lambda evaluates requestHeaderMap each time it is invoked, so later changes
                // in urlInitializer are picked up.
                return LibraRequestHeaderListener { initializer.urlInitializer.requestHeaderMap }
            }
        }
    }

    /**
     * Callbacks check listenerInfo and its fields at delivery time, so events that arrive before
     * any registration are dropped.
     */
    internal fun createNotificationDriver(): AbsLibraNotificationDriver {
        return object : AbsLibraNotificationDriver() {
            override fun onReadyGpsLog() {
                // All jaltator callbacks go to at most one driver, the last one set. Passing null
                // to setJaltatorNotificationDriver silences them.
                listenerInfo?.jaltatorDriver?.onReadyGpsLog()
            }

            override fun onStartedGpsLogging() {
                listenerInfo?.jaltatorDriver?.onStartedGpsLogging()
            }

            override fun onStoppedGpsLogging() {
                listenerInfo?.jaltatorDriver?.onStoppedGpsLogging()
            }

            /**
             * Error codes are forwarded unchanged.
             */
            override fun onFailedStartGpsLogging(aErrorCode: Int) {
                listenerInfo?.jaltatorDriver?.onFailedStartGpsLogging(aErrorCode)
            }

            override fun onFailedStopGpsLogging(aErrorCode: Int) {
                listenerInfo?.jaltatorDriver?.onFailedStopGpsLogging(aErrorCode)
            }

            /**
             * Follow-road events go straight to naviCallback and do not depend on any registered
             * driver.
             */
            override fun onStartedFollowRoadNavigation() = naviCallback.onStartedFollowRoadNavigation()

            override fun onStoppedFollowRoadNavigation() = naviCallback.onStoppedFollowRoadNavigation()

            override fun onFailedStartFollowRoadNavigation(aErrorCode: Int) =
                naviCallback.onFailedStartFollowRoadNavigation(aErrorCode)

            /**
             * Every registered driver gets the same positionData in the order the drivers were
             * added. A driver added twice is called twice.
             */
            override fun onChangedPosition(positionData: LibraPositionData) {
                listenerInfo?.positioningDriverList?.forEach { driver ->
                    driver.onChangedPosition(positionData)
                }
            }

            /**
             * Uses the same driver list as position changes, delivered through onUpdateGuide with
             * all three arguments.
             */
            override fun onUpdateGuideView(
                guidanceInfo: LibraGuidanceInfo,
                positionData: LibraPositionData,
                status: GuideStatus
            ) {
                listenerInfo?.positioningDriverList?.forEach { driver ->
                    driver.onUpdateGuide(guidanceInfo, positionData, status)
                }
            }
        }
    }

    /**
     * Replaces any earlier driver, creating the holder if needed.
     */
    fun setJaltatorNotificationDriver(driver: JaltatorNotificationDriver?) {
        getListenerInfo().jaltatorDriver = driver
    }

    /**
     * A null driver still creates the holder and an empty list but adds nothing. There is no
     * duplicate check.
     */
    fun addPositioningNotificationDriver(driver: PositioningNotificationDriver?) {
        val listenerInfo = getListenerInfo()
        val driverList = listenerInfo.positioningDriverList ?: CopyOnWriteArrayList<PositioningNotificationDriver>().also {
            listenerInfo.positioningDriverList = it
        }
        if (driver != null) {
            driverList.add(driver)
        }
    }

    /**
     * The returned object only takes effect once it is passed to updateNavigationDynamicSetting,
     * the same read-modify-update steps init uses.
     */
    fun getCurrentNavigationDynamicSetting(): LibraNavigationDynamicSetting {
        return LibraService.getInstance().getCurrentDynamicSetting(LibraNavigationDynamicSetting::class.java)
    }

    fun updateNavigationDynamicSetting(dynamicSetting: LibraNavigationDynamicSetting) {
        LibraService.getInstance().updateDynamicSetting(dynamicSetting)
    }

    /**
     * The steps run in a fixed order. The service is initialized before any getInstance call here,
     * and both settings are written back before navigation starts, so it starts with them applied.
     */
    override fun init() {
        // LibraServerのBaseUrlなどを登録する
        LibraService.initializeService(createLibraOnlineServiceInitializer(initializer))

        // 初期設定作成
        val positioningSetting = LibraService.getInstance().getCurrentDynamicSetting(
            LibraPositioningDynamicSetting::class.java
        )

        // Only the two map-matching flags are copied from the app-specific positioning setting.
        val positingSetting: AppSpecificPositioningSetting = initializer.initialSettingInitializer.appSpecificPositioningSetting
        positioningSetting.setMapMatchEnabled(positingSetting.isMapMatchEnabled)
        positioningSetting.set3DMapMatchingEnabled(positingSetting.is3dMapMatchEnabled)

        // ナビ設定作成
        val naviSetting = LibraService.getInstance().getCurrentDynamicSetting(
            LibraNavigationDynamicSetting::class.java
        )

        val appSetting: AppSpecificNavigationSetting = initializer.initialSettingInitializer.appSpecificNavigationSetting
        naviSetting.setSpeedCameraAlertEnabled(appSetting.isSpeedEnforcement)
        // Lane guidance, entry road names and both image downloads are switched off regardless of
        // app settings. Only the speed camera alert comes from appSetting.
        naviSetting.setOrdinaryWayLaneGuidanceEnabled(false)
        naviSetting.setEntryRoadNameGuidanceEnabled(false)
        naviSetting.setGuideImageDownloadEnabled(false)
        naviSetting.setSignboardImageDownloadEnabled(false)

        val service = LibraService.getInstance()
        // The guide language is set before the settings update and before navigation starts.
        service.changeGuideLanguage(appSetting.lang)
        service.updateDynamicSetting(positioningSetting)
        service.updateDynamicSetting(naviSetting)
        // The driver's follow-road callbacks pass start, stop and failure events on to
        // naviCallback.
        service.startFollowRoadNavigation()
    }

    /**
     * Relative paths are appended to libraBaseUri. PATH_MAP_DEALER also carries its query string.
     */
    companion object {
        private const val PATH_MAP_DEALER = "map/mapdealer?CTRY=jp"
        private const val PATH_NAVI_LOG = "jaltator"
        private const val PATH_TTS = "tts"
    }
}
