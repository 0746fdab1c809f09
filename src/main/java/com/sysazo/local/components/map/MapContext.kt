/*
 * Owns the five map managers, hands them out as the feature APIs, and drives them from a host
 * lifecycle. initialize stores the callback and registers this object as an observer. On ON_CREATE
 * it builds one MapInitializer from the request header, app URLs and stored preferences, then
 * passes that same instance to every manager. Each later lifecycle event goes to all managers in
 * insertion order, with the map manager first.
 */
package com.sysazo.local.components.map

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.sysazo.local.components.map.api.AdditionTileApi
import com.sysazo.local.components.map.api.MapApi
import com.sysazo.local.components.map.api.MyLocationApi
import com.sysazo.local.components.map.api.RouteFeatureApi
import com.sysazo.local.components.map.api.RouteMarkerApi
import com.sysazo.local.components.map.callback.MapCallback
import com.sysazo.local.components.map.manager.AbstractMapManager
import com.sysazo.local.components.map.manager.AdditionTileManager
import com.sysazo.local.components.map.manager.MapManager
import com.sysazo.local.components.map.manager.MyLocationManager
import com.sysazo.local.components.map.manager.RouteFeatureManager
import com.sysazo.local.components.map.manager.RouteMarkerManager
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.infra.net.RequestHeader
import com.sysazo.local.infra.net.query.webQueryParam
import com.sysazo.local.infra.pref.MapSettingPref
import com.sysazo.local.infra.pref.NaviSettingPref
import map.control.MapHandle
import web.MapWebQueryListener
import web.WebHeaderListener

/**
 * [MapContext] マップ制御用Context
 * このクラス経由で各マネージャにアクセスする
 */
class MapContext(
    context: Context,
    val requestHeader: RequestHeader,
    private val appUrlsHandler: AppUrlsHandler,
    private val mapPref: MapSettingPref,
    private val naviPref: NaviSettingPref
) : ContextWrapper(context), MapApis, LifecycleObserver {

    companion object {
        private const val MAP_MANAGER = "MapManager"
        private const val MY_LOCATION_MANAGER = "MyLocationManager"
        private const val ROUTE_MARKER_MANAGER = "RouteMarkerManager"
        private const val ROUTE_FEATURE_MANAGER = "RouteFeatureManager"
        private const val ADDITION_TILE_MANAGER = "AdditionTileManager"
    }

    /**
     * Insertion order sets the order in which managers are initialized and receive every lifecycle
     * event. MapManager always comes first, and destroy uses the same order rather than the
     * reverse.
     */
    private val managerMap: LinkedHashMap<String, AbstractMapManager> = LinkedHashMap()

    private var mapCallback: MapCallback? = null

    /**
     * All managers are built eagerly with this context, so the API getters return them even before
     * initialize or any lifecycle event.
     */
    init {
        managerMap[MAP_MANAGER] = MapManager(this)
        managerMap[MY_LOCATION_MANAGER] = MyLocationManager(this)
        managerMap[ROUTE_MARKER_MANAGER] = RouteMarkerManager(this)
        managerMap[ROUTE_FEATURE_MANAGER] = RouteFeatureManager(this)
        managerMap[ADDITION_TILE_MANAGER] = AdditionTileManager(this)
    }

    /**
     * Entries are written only in init and never removed here, so each cast finds the manager
     * stored under its key. A manager that did not implement its interface would throw
     * ClassCastException.
     */
    override val mapApi: MapApi
        get() = managerMap[MAP_MANAGER] as MapApi

    override val myLocationApi: MyLocationApi
        get() = managerMap[MY_LOCATION_MANAGER] as MyLocationApi

    override val routeMarkerApi: RouteMarkerApi
        get() = managerMap[ROUTE_MARKER_MANAGER] as RouteMarkerApi

    override val routeFeatureApi: RouteFeatureApi
        get() = managerMap[ROUTE_FEATURE_MANAGER] as RouteFeatureApi

    override val additionTileApi: AdditionTileApi
        get() = managerMap[ADDITION_TILE_MANAGER] as AdditionTileApi

    /**
     * Reads MapManager.map on every access instead of caching it, so it follows the manager's
     * current handle, which may be null.
     */
    val ntMap: MapHandle?
        get() = (managerMap[MAP_MANAGER] as MapManager).map

    /**
     * マップ制御開始メソッド
     *
     * @param lifecycleOwner ライフサイクルオーナーを指定する
     * @param mapCallback コールバック
     */
    override fun initialize(
        lifecycleOwner: LifecycleOwner,
        mapCallback: MapCallback
    ) {
        // The callback is stored before the observer is added because addObserver brings a new
        // observer up to the owner's current state at once. onCreate may therefore run inside that
        // call and must already see the callback.
        this.mapCallback = mapCallback
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Suppress("unused")
    fun onCreate() {
        // The header is built inside the listener, so it is computed each time the listener is
        // invoked, not once here.
        val mapRequestHeaderListener = WebHeaderListener { requestHeader.mapRequestHeader(this) }

        val mapWebQueryListener = MapWebQueryListener { webQueryParam() }
        // The base URI is parsed from the API URL once per ON_CREATE, so later URL changes reach
        // the managers only on the next creation.
        val mapUrlInitializer = MapInitializer.UrlInitializer(
            mapWebHeaderListener = mapRequestHeaderListener,
            mapWebQueryListener = mapWebQueryListener,
            mapBaseUri = Uri.parse(appUrlsHandler.urls.apiUrl)
        )

        // This is null only if onCreate runs before initialize has set a callback, and the
        // managers then get no callback initializer.
        val mapCallbackInitializer =
            (mapCallback?.let { MapInitializer.CallbackInitializer(it) })

        val mapInitializer = MapInitializer(
            urlInitializer = mapUrlInitializer,
            callbackInitializer = mapCallbackInitializer,
            settingInitializer = createMapSettingInitializer(mapPref, naviPref),
        )
        managerMap.values.forEach { manager ->
            manager.init(mapInitializer)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Suppress("unused")
    fun onDestroy() {
        managerMap.values.forEach { it.onDestroy() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Suppress("unused")
    fun onPause() {
        managerMap.values.forEach { it.onPause() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Suppress("unused")
    fun onResume() {
        managerMap.values.forEach { it.onResume() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Suppress("unused")
    fun onStart() {
        managerMap.values.forEach { it.onStart() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Suppress("unused")
    fun onStop() {
        managerMap.values.forEach { it.onStop() }
    }

    /**
     * Preferences are read only when ON_CREATE fires, so later changes apply only on the next
     * creation. userLocationSetting keeps its defaults.
     */
    private fun createMapSettingInitializer(
        mapPref: MapSettingPref,
        naviPref: NaviSettingPref
    ): MapInitializer.SettingInitializer {
        return MapInitializer.SettingInitializer().apply {
            mapInitialSetting.trackingMode = mapPref.trackingMode.ntMode
            mapInitialSetting.isSpeedEnforcementIcon = naviPref.isSpeedEnforcementEnabled()
        }
    }
}
