package com.sysazo.local.components

import map.control.AnimationListener
import map.control.SnapshotCallback

import app.traffic.CameraFollowMode

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import app.guide.GuideStatus
import app.location.FloatRect
import app.location.LocationState

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.render.layer.route.BaseRouteLayer
import com.sysazo.components.positioning2.location.CacheSizeListener
import com.sysazo.components.routesearch.route.NTRouteSpotLocation
import com.sysazo.libra.core.LibraGuideLanguage
import com.sysazo.libra.core.data.LibraGuidanceInfo
import com.sysazo.libra.core.data.LibraPositionData
import com.sysazo.libra.setting.LibraNavigationDynamicSetting
import com.sysazo.libra.setting.LibraPositioningDynamicSetting
import com.sysazo.libra.sound.LibraTextVoice
import com.sysazo.local.common.data.Result
import com.sysazo.local.common.uuid.UuidUtils
import com.sysazo.local.components.logmap.LogMapApis
import com.sysazo.local.components.logmap.setting.LogMapType
import com.sysazo.local.components.map.MapApis
import com.sysazo.local.components.map.callback.MapCallback
import com.sysazo.local.components.navi.NaviApis
import com.sysazo.local.components.navi.NaviCallbackInitializer
import com.sysazo.local.components.navi.NaviInitializer
import com.sysazo.local.components.navi.callback.NaviCallback
import com.sysazo.local.components.navi.callback.PositioningCallback
import com.sysazo.local.components.navi.callback.TtsCallback
import com.sysazo.local.components.navi.setting.AppSpecificBackgroundPositioningSetting
import com.sysazo.local.components.navi.setting.AppSpecificNavigationSetting
import com.sysazo.local.components.state.AbstractNaviState
import com.sysazo.local.components.state.FollowNaviState
import com.sysazo.local.components.state.NaviStateType
import com.sysazo.local.components.state.TrackingMapState
import com.sysazo.local.data.Coord
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.TtsMediaType
import com.sysazo.local.data.log.LogLocation
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.pref.DebugPref
import com.sysazo.local.infra.pref.NaviSettingPref
import com.sysazo.local.infra.pref.UserInfoPref

import java.util.Locale

import positioning.DevicePosture

class ComponentsController(
    private val context: Context,
    private val naviApis: NaviApis,
    private val mapApis: MapApis,
    private val logMapApis: LogMapApis,
    private val authPref: AccountPref,
    private val userInfoPref: UserInfoPref,
    private val appPref: ApplicationSettingPref,
    private val naviPref: NaviSettingPref,
    private val debugPref: DebugPref,
    private val appUrlsHandler: AppUrlsHandler
) {

    /**
     * Set only by initState and replaced only by changeState; being lateinit, any delegating call
     * made before initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var currentState: AbstractNaviState
    /**
     * Keyed by each state's own naviState, so a lookup by type returns the matching state object;
     * after initState it holds exactly TRACKING_MAP and FOLLOW_NAVIGATION_MAP.
     */
    private val stateMap = HashMap<NaviStateType, AbstractNaviState>()

    private val callbackHelper = ComponentsCallbackHelper()
    /**
     * hide() hands out a read-only Observable, so subscribers cannot emit into the subject; both
     * the navigation and the positioning listeners push guidance into this same stream.
     */
    val updateGuideObservable = callbackHelper.updateGuidePublishSubject.hide()
    val changeMapPositionObservable = callbackHelper.changeMapPositionPublishSubject.hide()
    val changeMapCopyrightObservable = callbackHelper.changeMapCopyrightPublishSubject.hide()
    val initializedMapObservable = callbackHelper.initializedMapPublishSubject.hide()

    val changeLogMapCopyrightObservable = callbackHelper.changeLogMapCopyrightPublishSubject.hide()
    val startTouchScrollLogMapObservable = callbackHelper.startTouchScrollLogMapPublishSubject.hide()

    /**
     * The result and side effects depend on which state is current when this is called, since the
     * state decides how the message is played.
     */
    fun playMessage(messageResId: Int, mediaType: TtsMediaType, coord: Coord? = null) =
        currentState.playMessage(messageResId, mediaType, coord)

    fun playMessage(message: String, mediaType: TtsMediaType, coord: Coord? = null) =
        currentState.playMessage(message, mediaType, coord)

    /**
     * A state is stored under its own type, so adding a second state of the same type replaces the
     * first.
     */
    private fun addState(state: AbstractNaviState) {
        stateMap[state.naviState] = state
    }

    fun addLogMapView(mapViewGroup: ViewGroup) = logMapApis.logMapApi.addMapView(mapViewGroup)

    fun addMapView(mapViewGroup: ViewGroup) = mapApis.mapApi.addMapView(mapViewGroup)

    fun addRouteLogMap(route: BaseRouteLayer) = logMapApis.logMapApi.addRoute(route)

    fun addSweptPathLineLocation(coord: Coord) = mapApis.routeFeatureApi.addSweptPathLineLocation(coord)

    fun addSweptPathLineLocationList(coordList: List<Coord>) = mapApis.routeFeatureApi.addSweptPathLineLocationList(coordList)

    fun bindBackgroundPositioningService() = currentState.bindBackgroundPositioningService()

    fun changeLocation(locationData: LibraPositionData, isAnimation: Boolean = false) = mapApis.myLocationApi.changeLocation(locationData, isAnimation)

    @Synchronized
    private fun changeState(newState: NaviStateType) {
        val state = stateMap[newState] ?: return
        if (state.naviState == currentState.naviState) return
        currentState.onFinishState(newState)
        state.onStartState(currentState.naviState)
        currentState = state
    }

    fun changeMFormatCacheSize(megaByte: Int, sizeListener: CacheSizeListener) =
        currentState.changeMFormatCacheSize(megaByte, sizeListener)

    fun createAnalysisSelroRix() = currentState.createAnalysisSelroRix()

    private fun createLogMapCallback() = object : MapCallback {
        override fun onChangeCopyright(copyright: MapCopyright) =
            callbackHelper.changeLogMapCopyrightPublishSubject.onNext(Result.Success(copyright))

        override fun onStartTouchScroll(): Boolean {
            callbackHelper.startTouchScrollLogMapPublishSubject.onNext(Result.Success(Unit))
            return false
        }

        override fun onLongPress(x: Float, y: Float): Boolean = false

        override fun onStartLongPressScroll(): Boolean = false
        override fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType) {}
        override fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType) {}
        override fun onChangeMapPosition(locationState: LocationState) {}
        override fun onInitializedMap() {}
        override fun onSingleTap(x: Float, y: Float) = false
    }

    fun createLogDetailRouteFeature(
        initialLocationList: List<LogLocation>? = null,
        routeWidthTime: Int = 1
    ) = logMapApis.logMapApi.createLogDetailRouteFeature(initialLocationList, routeWidthTime)

    fun createLogPlaybackRouteFeature(initialLocationList: List<NTGeoLocation>? = null) =
        logMapApis.logMapApi.createLogPlaybackRouteFeature(initialLocationList)

    private fun createMapCallback() = object : MapCallback {
        override fun onChangeCopyright(copyright: MapCopyright) =
            callbackHelper.changeMapCopyrightPublishSubject.onNext(Result.Success(copyright))

        override fun onInitializedMap() =
            callbackHelper.initializedMapPublishSubject.onNext(Result.Success(Unit))

        override fun onChangeMapPosition(locationState: LocationState) =
            callbackHelper.changeMapPositionPublishSubject.onNext(Result.Success(locationState))

        override fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType) {}
        override fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType) {}
        override fun onStartTouchScroll(): Boolean = false
        override fun onLongPress(x: Float, y: Float): Boolean = false
        override fun onStartLongPressScroll(): Boolean = false
        override fun onSingleTap(x: Float, y: Float) = false
    }

    fun deleteAnalysisSelroRix(filePath: String) =
        currentState.deleteAnalysisSelroRix(filePath)

    /**
     * Fresh listener objects are created each time, and each one closes over this controller's
     * callbackHelper and state switching.
     */
    private fun createNaviCallbackInitializer() = NaviCallbackInitializer(
        createNaviListener(),
        createPositioningListener(),
        createTtsListener()
    )

    /**
     * The guide language here comes from the device locale: "en" gives EN_US and any other
     * language, e.g. "fr", gives JA_JP. The navigation setting below uses the app's language
     * setting instead, so the two can differ. For example, a device set to English with the app
     * set to JA yields EN_US here and JA_JP there.
     */
    private fun createNaviInitializer(versionName: String, notificationTapIntent: PendingIntent): NaviInitializer {
        val language = when {
            Locale.getDefault().language == Locale("en").language -> LibraGuideLanguage.EN_US
            else -> LibraGuideLanguage.JA_JP
        }
        val baseInitializer = NaviInitializer.BaseInitializer(
            language,
            UuidUtils.getUniversallyUniqueId(context),
            ""
        )
        // Header values, including the auth token entries and the GPS sequence, are read from
        // preferences once, at the moment this map is built.
        val urlInitializer = NaviInitializer.UrlInitializer(
            appUrlsHandler.urls.apiUrl,
            mapOf(
                "x-nt-platform" to "android",
                "x-ntj-user-auth-token" to authPref.get("x-ntj-user-auth-token"),
                "x-ntj-user-token-expires" to authPref.get("x-ntj-user-token-expires"),
                "x-ntj-user-token-jti" to authPref.get("x-ntj-user-token-jti"),
                "x-up-product" to "drive",
                "x-up-devcap-releaseversion" to versionName,
                "x-up-map-pattern" to "3.0",
                "x-up-device-os" to Build.VERSION.RELEASE,
                "x-up-phone-id" to "speedmeter",
                "x-up-universally-uniqueid" to UuidUtils.getUniversallyUniqueId(context),
                "x-up-map-edition" to "e3",
                "Authorization" to "Basic <BASIC_AUTH_CREDENTIALS>",
                "x-ntj-gps-seq" to userInfoPref.getGpsSeq()
            )
        )
        // The when must cover every AppLanguage value to compile as an expression, so adding a new
        // language forces a branch here.
        val settingInitializer = NaviInitializer.SettingInitializer(
            appSpecificNavigationSetting = AppSpecificNavigationSetting(
                when (appPref.getAppLanguage()) {
                    AppLanguage.JA -> LibraGuideLanguage.JA_JP
                    AppLanguage.EN -> LibraGuideLanguage.EN_US
                },
                naviPref.isSpeedEnforcementEnabled(),
            ),
            appSpecificBackgroundPositioningSetting = AppSpecificBackgroundPositioningSetting(
                tapIntent = notificationTapIntent,
            )
        )
        // Bundles the base, URL and initial setting parts into the one object that
        // naviApis.initialize takes.
        return NaviInitializer(
            baseInitializer = baseInitializer,
            urlInitializer = urlInitializer,
            initialSettingInitializer = settingInitializer,
        )
    }

    /**
     * Route-following start and stop drive the state machine: start moves to
     * FOLLOW_NAVIGATION_MAP, stop returns to TRACKING_MAP. A failed start does nothing, so the
     * current state stays as it was.
     */
    private fun createNaviListener() = object : NaviCallback {
        override fun onStartedFollowRoadNavigation() {
            changeState(NaviStateType.FOLLOW_NAVIGATION_MAP)
        }

        override fun onStoppedFollowRoadNavigation() {
            changeState(NaviStateType.TRACKING_MAP)
        }

        override fun onUpdateGuide(
            guidanceInfo: LibraGuidanceInfo,
            positionData: LibraPositionData,
            guideStatus: GuideStatus
        ) {
            // Subscribers get the update first, then the current state is told about it, so
            // anything the state does in response happens after the event is published.
            callbackHelper.updateGuidePublishSubject.onNext(
                Result.Success(
                    Triple(
                        guidanceInfo,
                        positionData,
                        guideStatus
                    )
                )
            )
            currentState.onUpdateGuide(guidanceInfo, positionData, guideStatus)
        }

        override fun onFailedStartFollowRoadNavigation(errorCode: Int) {}
    }

    /**
     * Unlike the navigation listener, guidance from positioning is only published and never
     * forwarded to the current state.
     */
    private fun createPositioningListener() = object : PositioningCallback {
        override fun onUpdateGuide(
            guidanceInfo: LibraGuidanceInfo,
            positionData: LibraPositionData,
            guideStatus: GuideStatus
        ) {
            callbackHelper.updateGuidePublishSubject.onNext(
                Result.Success(
                    Triple(
                        guidanceInfo,
                        positionData,
                        guideStatus
                    )
                )
            )
        }

        override fun onChangedPosition(positionData: LibraPositionData) {
            // A pure position change publishes null guidance and a null status in the Triple, so
            // subscribers must handle both nulls.
            callbackHelper.updateGuidePublishSubject.onNext(Result.Success(Triple(null, positionData, null)))
        }
    }

    /**
     * Finished speech is published as Success(voice); a failure is published as Error carrying the
     * voice and the error code as a Pair.
     */
    private fun createTtsListener() = object : TtsCallback {
        override fun onTtsFinish(voice: LibraTextVoice) =
            callbackHelper.ttsPublishSubject.onNext(Result.Success(voice))

        override fun onTtsFailed(libraTextVoice: LibraTextVoice, errorCode: Int) {
            callbackHelper.ttsPublishSubject.onNext(Result.Error(Pair(libraTextVoice, errorCode)))
        }

    }

    /**
     * Display scale factor for converting dp to pixels; for example, 2.0 means one dp equals two
     * pixels.
     */
    fun density() = context.resources.displayMetrics.density

    fun getAdjustLocationOnRoad(base: NTRouteSpotLocation, distance: Int) =
        currentState.getAdjustLocationOnRoad(base, distance)

    fun getCurrentLocation() = mapApis.myLocationApi.getLocation()

    fun getCurrentNavigationDynamicSetting() = currentState.getCurrentNavigationDynamicSetting()

    fun getCurrentPositioningDynamicSetting() = currentState.getCurrentPositioningDynamicSetting()

    fun getLastPositionData() = currentState.getLastPositionData()

    // 失敗する可能性(null許容)
    fun getTrackingMode() = mapApis.mapApi.getTrackingMode()

    // 失敗する可能性(null許容)
    fun isFollowMap() = mapApis.mapApi.isFollowMap()

    /**
     * Both states share the same naviApis. Tracking is started with a null previous state because
     * no state was active before it.
     */
    private fun initState() {
        val trackingMapState = TrackingMapState(context, NaviStateType.TRACKING_MAP, naviApis)
        addState(trackingMapState)

        val followNaviState =
            FollowNaviState(context, NaviStateType.FOLLOW_NAVIGATION_MAP, naviApis)
        addState(followNaviState)

        // The !! cannot fail here because TRACKING_MAP was added two lines above.
        currentState = stateMap[NaviStateType.TRACKING_MAP]!!
        currentState.onStartState(null)
    }

    /**
     * initState runs first so that currentState exists before the engine can deliver callbacks
     * that call changeState or currentState.onUpdateGuide.
     */
    fun initialize(versionName: String, notificationTapIntent: PendingIntent) {
        initState()
        naviApis.initialize(
            createNaviInitializer(versionName, notificationTapIntent),
            createNaviCallbackInitializer(),
        )
    }

    /**
     * The lifecycle owner is handed through to the log map; a new callback object is created on
     * each call.
     */
    fun initializeLogMap(lifecycle: LifecycleOwner) {
        logMapApis.initialize(
            lifecycleOwner = lifecycle,
            mapCallback = createLogMapCallback(),
        )
    }

    fun initializeMap(lifecycle: LifecycleOwner) {
        mapApis.initialize(
            lifecycleOwner = lifecycle,
            mapCallback = createMapCallback(),
        )
    }

    fun isDuringGpsLogging() = currentState.isDuringGpsLogging()

    fun updateNavigationDynamicSetting(naviDynamicSetting: LibraNavigationDynamicSetting) =
        currentState.updateNavigationDynamicSetting(naviDynamicSetting)

    fun updatePositioningDynamicSetting(positioningDynamicSetting: LibraPositioningDynamicSetting) =
        currentState.updatePositioningDynamicSetting(positioningDynamicSetting)

    fun logMapCopyright() = logMapApis.logMapApi.copyright()

    // 失敗する可能性(null許容)
    fun mapCopyright() = mapApis.mapApi.copyright()

    fun setFusedLocationProviderExclusiveAndRestart(isExclusive: Boolean) =
        currentState.setFusedLocationProviderExclusiveAndRestart(isExclusive)

    /**
     * Null zoom, direction, tilt or polar values are passed through unchanged; a duration of 0 by
     * default asks for the move with no animation time.
     */
    fun moveLogMap(
        location: NTGeoLocation,
        zoomIndex: Float? = null,
        direction: Float? = null, /* 地図の回転 */
        tilt: Float? = null, /* 地図の傾き */
        polar: Float? = null,
        duration: Long = 0,
    ) = logMapApis.logMapApi.move(location, zoomIndex, direction, tilt, polar, duration)

    fun prepareSelroRix(serviceName: String, uuid: String) =
        currentState.prepareSelroRix(serviceName, uuid)

    fun removeRouteLogMap(route: BaseRouteLayer) = logMapApis.logMapApi.removeRoute(route)

    fun removeSweptPathLine() = mapApis.routeFeatureApi.removeSweptPathLine()

    fun setDirection(direction: Float) = mapApis.mapApi.setDirection(direction)

    fun setForcePosDevicePosture(posture: DevicePosture) =
        currentState.setForcePosDevicePosture(posture)

    fun setIsShowSpeedEnforcementIcon(isShowOrbis: Boolean) =
        mapApis.routeMarkerApi.setIsShowOrbis(isShowOrbis)

    /**
     * The offset ratio is given as two Ints and passed to the log map unchanged; animation is off
     * unless asked for.
     */
    fun setLogMapCenterOffsetRatio(rx: Int, ry: Int, isAnimation: Boolean = false) =
        logMapApis.logMapApi.setCenterOffsetRatio(rx, ry, isAnimation)

    fun setLogMapType(logMapType: LogMapType) =
        logMapApis.logMapApi.setLogMapType(logMapType)

    fun setMapMatchEnabled(enable: Boolean) = currentState.setMapMatchEnabled(enable)

    /**
     * Every parameter is passed through in the same order; margin can be given as one FloatRect or
     * as separate side values, and both are forwarded as they are.
     */
    fun setRegionLogMap(
        locations: List<NTGeoLocation>,
        direction: Float? = null, /* 地図の回転 */
        tilt: Float? = null, /* 地図の傾き */
        polar: Float? = null,
        margin: FloatRect? = null,
        duration: Long = 0,
        animationListener: AnimationListener? = null,
        marginLeft: Int? = null,
        marginTop: Int? = null,
        marginRight: Int? = null,
        marginBottom: Int? = null,
    ) = logMapApis.logMapApi.setRegion(
        locations,
        direction,
        tilt,
        polar,
        margin,
        duration,
        animationListener,
        marginLeft,
        marginTop,
        marginRight,
        marginBottom,
    )

    /**
     * Unlike the log map helpers, main map tracking and zoom changes animate by default.
     */
    fun setTrackingMode(trackingMode: CameraFollowMode, isAnimation: Boolean = true) =
        mapApis.mapApi.setTrackingMode(trackingMode, isAnimation)

    /**
     * Toggles the extra tile layer on the log map only; the main map's layer is switched
     * separately by setVisibleOpenStreetMap.
     */
    fun setVisibleLogOpenStreetMap(isVisible: Boolean = true) {
        if (isVisible) logMapApis.additionTileApi.showOpenStreetMap()
        else logMapApis.additionTileApi.hideOpenStreetMap()
    }

    fun setVisibleOpenStreetMap(isVisible: Boolean = true) {
        if (isVisible) mapApis.additionTileApi.showOpenStreetMap()
        else mapApis.additionTileApi.hideOpenStreetMap()
    }

    /**
     * The parameter is a mask flag: true hides annotations and false shows them.
     */
    fun setMaskOpenStreetMapAnnotation(isMask: Boolean) {
        // Only affects the main map's extra tile layer; the log map has no matching call here.
        if (isMask) mapApis.additionTileApi.maskOpenStreetMapAnnotation()
        else mapApis.additionTileApi.showOpenStreetMapAnnotation()
    }

    fun setZoomIndex(newZoomIndex: Float, isAnimation: Boolean = true) =
        mapApis.mapApi.setZoomIndex(newZoomIndex, isAnimation)

    fun setZoomIndexLogMap(newZoomIndex: Float, isAnimation: Boolean = false) =
        logMapApis.logMapApi.setZoomIndex(newZoomIndex, isAnimation)

    fun snapshotLogMap(callback: SnapshotCallback) = logMapApis.logMapApi.snapshot(callback)

    fun startAutonomousSensor() = currentState.startAutonomousSensor()

    fun startGpsLogging() = currentState.startGpsLogging()

    fun startPositioning() = currentState.startPositioning()

    fun startSelroRix() = currentState.startSelroRix()

    fun stopGpsLogging() = currentState.stopGpsLogging()

    fun stopPositioning() = currentState.stopPositioning()

    fun stopSelroRix() = currentState.stopSelroRix()

    fun unbindBackgroundPositioningService() = currentState.unbindBackgroundPositioningService()

    /**
     * Null guidance is ignored, so the nullable guidance from a position-only update can be passed
     * in directly without a check.
     */
    fun updateRouteMarker(guidanceInfo: LibraGuidanceInfo?) {
        guidanceInfo ?: return
        mapApis.routeMarkerApi.updateGuide(guidanceInfo)
    }

    fun zoomInLogMap() = logMapApis.logMapApi.zoomIn()

    fun zoomOutLogMap() = logMapApis.logMapApi.zoomOut()

}
