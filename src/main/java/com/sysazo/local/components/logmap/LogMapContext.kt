/*
 * Owns the log map's two managers and drives them from an Android lifecycle. initialize stores the
 * map callback and registers this object as an observer. On ON_CREATE it builds one MapInitializer
 * from the request header, query parameters, API base URL, callback and preference settings, and
 * passes it to every manager. Later lifecycle events are forwarded to each manager in turn. The
 * two API properties and nTMap all read managers from the same keyed map, so they rely on both
 * entries staying under their fixed keys.
 */
package com.sysazo.local.components.logmap

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.sysazo.local.components.logmap.api.LogAdditionTileApi
import com.sysazo.local.components.logmap.api.LogMapApi
import com.sysazo.local.components.logmap.manager.AbstractLogMapManager
import com.sysazo.local.components.logmap.manager.LogAdditionTileManager
import com.sysazo.local.components.logmap.manager.LogMapManager
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.components.map.callback.MapCallback
import com.sysazo.local.infra.net.AppUrlsHandler
import com.sysazo.local.infra.net.RequestHeader
import com.sysazo.local.infra.net.query.webQueryParam
import com.sysazo.local.infra.pref.MapSettingPref
import com.sysazo.local.infra.pref.NaviSettingPref
import map.control.MapHandle
import web.MapWebQueryListener
import web.WebHeaderListener

@Suppress("MemberVisibilityCanBePrivate")
class LogMapContext(
    context: Context,
    val requestHeader: RequestHeader,
    private val appUrlsHandler: AppUrlsHandler,
    private val mapPref: MapSettingPref,
    private val naviPref: NaviSettingPref,
) : ContextWrapper(context), LogMapApis, LifecycleObserver {
    /**
     * mutableMapOf keeps insertion order, so every forwarded call reaches LogMapManager first and
     * LogAdditionTileManager second.
     */
    private val managerMap = mutableMapOf<String, AbstractLogMapManager>().apply {
        put(LOG_MAP_MANAGER, LogMapManager(this@LogMapContext))
        put(ADDITION_TILE_MANAGER, LogAdditionTileManager(this@LogMapContext))
    }

    private var mapCallback: MapCallback? = null

    /**
     * Looks up and casts the stored manager on each read instead of caching it.
     */
    override val additionTileApi: LogAdditionTileApi
        get() = managerMap[ADDITION_TILE_MANAGER] as LogAdditionTileApi

    override val logMapApi: LogMapApi
        get() = managerMap[LOG_MAP_MANAGER] as LogMapApi

    /**
     * Reads the map from LogMapManager; the type allows null, so callers must check it.
     */
    val nTMap: MapHandle? get() = (managerMap[LOG_MAP_MANAGER] as LogMapManager).map

    override fun initialize(lifecycleOwner: LifecycleOwner, mapCallback: MapCallback) {
        // addObserver replays events the owner has already passed, so if it is already created,
        // onCreate runs here; the callback is stored first so that onCreate sees it.
        this.mapCallback = mapCallback
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * The preferences are read at the moment onCreate calls this; the tracking mode is converted
     * through ntMode and speed enforcement becomes a boolean flag.
     */
    private fun createMapSettingInitializer(
        mapPref: MapSettingPref,
        naviPref: NaviSettingPref,
    ) = MapInitializer.SettingInitializer().apply {
        mapInitialSetting.trackingMode = mapPref.trackingMode.ntMode
        mapInitialSetting.isSpeedEnforcementIcon = naviPref.isSpeedEnforcementEnabled()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The header and query lambdas run when the map library calls them, not here; inside them
        // this is still the LogMapContext, which serves as the Context for mapRequestHeader.
        val urlInitializer = MapInitializer.UrlInitializer(
            mapWebHeaderListener = WebHeaderListener {
                requestHeader.mapRequestHeader(this) // リクエストヘッダ
            },
            mapWebQueryListener = MapWebQueryListener {
                webQueryParam() // webクエリパラメータ
            },
            mapBaseUri = Uri.parse(appUrlsHandler.urls.apiUrl), // APIのエンドポイント
        )

        // Null if no callback was stored before ON_CREATE, and the initializer is then built
        // without one.
        val callbackInitializer =
            this.mapCallback?.let { mapCallback -> MapInitializer.CallbackInitializer(mapCallback) }

        val settingInitializer = createMapSettingInitializer(mapPref, naviPref)

        val mapInitializer = MapInitializer(
            urlInitializer = urlInitializer,
            callbackInitializer = callbackInitializer,
            settingInitializer = settingInitializer
        )

        // One shared initializer configures both managers.
        managerMap.values.forEach { it.init(mapInitializer) }
    }

    /**
     * This and each handler below relay their event to all managers in insertion order.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        managerMap.values.forEach { it.onStart() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        managerMap.values.forEach { it.onResume() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        managerMap.values.forEach { it.onPause() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        managerMap.values.forEach { it.onStop() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        managerMap.values.forEach { it.onDestroy() }
    }

    companion object {
        private const val LOG_MAP_MANAGER = "LogMapManager"
        private const val ADDITION_TILE_MANAGER = "LogAdditionTileManager"
    }
}
