package com.sysazo.local.components.map.manager

import android.view.ViewGroup
import app.location.LocationState
import app.mapview.MapContainerLayout
import app.traffic.CameraFollowMode
import app.traffic.MapRenderType
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.options.access.NTMapAccess
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.render.manager.maptile.NTSatelliteCondition
import com.sysazo.local.components.ext.isFollow
import com.sysazo.local.components.map.MapConfig
import com.sysazo.local.components.map.MapContext
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.components.map.api.MapApi
import com.sysazo.local.components.map.callback.MapCallback
import com.sysazo.local.components.map.util.MapAccessUtils
import com.sysazo.local.data.MapCopyright
import map.control.GestureListener
import map.control.MapHandle

/**
 * メーター画面のマップを制御するマネージャ.
 *
 * @param mapContext マップコンテキスト
 */
internal class MapManager(mapContext: MapContext) : AbstractMapManager(mapContext), MapApi {

    companion object {
        /**
         * Called by [MapManagerCallbackAdapter] when the shown layers change.
         */
        @JvmStatic
        fun notifyCopyrightChanged(mapManager: MapManager, layers: Set<*>?) {
            // A null argument throws NullPointerException.
            val copyright = MapCopyright(layers!!.map { it.toString() }.toSet())
            mapManager.currentMapCopyright = copyright
            mapManager.mapCallback?.onChangeCopyright(copyright)
        }

        /**
         * Called by [MapManagerCallbackAdapter] when the camera moves.
         */
        @JvmStatic
        fun notifyMapPositionChanged(mapManager: MapManager, location: LocationState?) {
            mapManager.mapCallback?.onChangeMapPosition(location!!)
        }
    }

    var map: MapHandle? = null
        private set
    private var mapBaseLayout: MapContainerLayout = MapContainerLayout(mapContext)

    /** 現在のマップの著作権情報. */
    private var currentMapCopyright: MapCopyright? = null

    /** マップコールバックリスナー. */
    private var mapCallback: MapCallback? = null

    /**
     * マップオプションを取得. Zoom index and tracking mode come from the initial setting.
     */
    private fun createNTMapOptions(mapAccess: NTMapAccess, mapInitializer: MapInitializer): NTMapOptions {
        val setting = mapInitializer.settingInitializer.mapInitialSetting
        return NTMapOptions(mapAccess).apply {
            mapViewType = MapRenderType.TEXTURE
            isScaleVisible = false
            trackingMode = setting.trackingMode
            setZoomTable(MapConfig.ZOOM_TABLE, setting.zoomIndex)
        }
    }

    private fun createOnAccessRequestListener(): NTOnAccessRequestListener {
        return object : NTOnAccessRequestListener {
            override fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType) {
                mapCallback?.onAccessSuccess(type)
            }

            override fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType) {
                mapCallback?.onAccessFailure(type)
            }
        }
    }

    private fun createOnMapTouchListener(): GestureListener {
        return object : GestureListener {
            override fun onSingleTap(x: Float, y: Float): Boolean {
                return mapCallback?.onSingleTap(x, y) == true
            }

            override fun onLongPress(x: Float, y: Float): Boolean {
                return mapCallback?.onLongPress(x, y) == true
            }

            override fun onStartTouchScroll(): Boolean {
                return mapCallback?.onStartTouchScroll() == true
            }

            override fun onStartLongPressScroll(): Boolean {
                return mapCallback?.onStartLongPressScroll() == true
            }
        }
    }

    /**
     * 地図側のコールバックを登録. One adapter serves both the layer and the position events.
     */
    private fun initMapListener(map: MapHandle) {
        val adapter = MapManagerCallbackAdapter(this)
        map.controller.apply {
            mapPositionListener = adapter
            layerListener = adapter
            mapViewModule.setOnMapTouchListener(createOnMapTouchListener())
        }
    }

    override fun init(mapInitializer: MapInitializer) {
        // The callback is stored before the map is created, so access results reported during
        // initialization are forwarded.
        mapCallback = mapInitializer.callbackInitializer?.mapCallback
        val mapAccess = MapAccessUtils.createOnlineMapAccess(
            mapContext,
            mapInitializer.urlInitializer,
            createOnAccessRequestListener(),
            mapContext.requestHeader
        )
        mapBaseLayout = MapContainerLayout(mapContext).apply {
            initialize(createNTMapOptions(mapAccess, mapInitializer))
        }
        // Throws if initialize did not create a map.
        val map = mapBaseLayout.map!!
        initMapListener(map)
        val satelliteCondition = NTSatelliteCondition().apply {
            tileZoomCorrection =
                mapInitializer.settingInitializer.mapInitialSetting.satelliteTileZoomCorrection
        }
        map.controller.mapHolder.mapContext.mapManager.setSatelliteCondition(satelliteCondition)
        this.map = map
        mapCallback?.onInitializedMap()
    }

    override fun copyright(): MapCopyright? = currentMapCopyright

    @Synchronized
    override fun addMapView(viewGroup: ViewGroup) {
        mapBaseLayout.also {
            (it.parent as? ViewGroup)?.removeView(it)
            viewGroup.addView(it)
        }
    }

    override fun getTrackingMode(): CameraFollowMode? = map?.controller?.trackingState?.trackingMode

    override fun isFollowMap(): Boolean? = map?.isFollow()

    override fun setTrackingMode(trackingMode: CameraFollowMode, isAnimation: Boolean) {
        map?.apply {
            controller.apply {
                lock()
                cancelAnimations()
                setTrackingMode(trackingMode, isAnimation)
                unlock()
            }
        }
    }

    override fun setDirection(direction: Float) {
        map?.apply {
            controller.apply {
                lock()
                cancelAnimations()
                setDirection(direction, null, false)
                unlock()
            }
        }
    }

    override fun setZoomIndex(zoomIndex: Float, isAnimation: Boolean) {
        map?.apply {
            controller.apply {
                lock()
                cancelAnimations()
                val zoomLevel = cameraController.zoomIndexToLevel(zoomIndex)
                setZoom(zoomLevel, null, isAnimation)
                unlock()
            }
        }
    }

    override fun onStart() {
        mapBaseLayout.resumeMap()
        super.onStart()
    }

    override fun onResume() {
        mapBaseLayout.resumeMap()
        super.onResume()
    }

    override fun onPause() {
        mapBaseLayout.pauseMap()
        super.onPause()
    }

    override fun onStop() {
        mapBaseLayout.pauseMap()
        super.onStop()
    }

    override fun onDestroy() {
        mapBaseLayout.destroyMap()
        map = null
        super.onDestroy()
    }
}
