package com.sysazo.local.components.logmap.manager

import android.graphics.Color
import android.graphics.PointF
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.NTMapOptions
import com.sysazo.components.map3.options.access.NTMapAccess
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.layer.route.BaseRouteLayer
import com.sysazo.components.map3.render.manager.maptile.NTSatelliteCondition
import com.sysazo.components.map3.render.manager.openedroad.NTOpenedRoadManager
import com.sysazo.components.map3.render.ndk.NTNvCamera
import com.sysazo.local.components.R
import com.sysazo.local.components.logmap.LogMapConfig
import com.sysazo.local.components.logmap.LogMapContext
import com.sysazo.local.components.logmap.api.LogMapApi
import com.sysazo.local.components.logmap.setting.LogMapType
import com.sysazo.local.components.map.MapInitializer
import com.sysazo.local.components.map.callback.MapCallback
import com.sysazo.local.components.map.route.LogDetailRouteFeature
import com.sysazo.local.components.map.route.LogPlaybackRouteFeature
import com.sysazo.local.components.map.util.MapAccessUtils
import com.sysazo.local.data.MapCopyright
import com.sysazo.local.data.log.LogLocation
import map.animation.AnimationOptions
import map.control.AnimationListener
import map.control.GestureListener
import map.control.LayerListener
import map.control.MapHandle
import map.control.MapLayerCallback
import map.control.MapPositionListener
import map.control.SnapshotCallback
import map.route.MapGestureDispatcher
import app.location.FloatRect
import app.location.LocationState
import app.traffic.CameraFollowMode
import app.traffic.MapRenderType
import app.compose.support.BufferUtils
import app.mapview.MapContainerLayout
import kotlin.math.ceil

/**
 * ログマップのマップ・ズーム制御などを補助するコントローラクラス.
 *
 * @param mapContext マップコンテキスト
 */
@Suppress("unused")
class LogMapManager(mapContext: LogMapContext) : AbstractLogMapManager(mapContext), LogMapApi {

    companion object {
        /**
         * Default position within LogMapConfig.LOG_MAP_ZOOM_TABLE, passed together with the table
         * to setZoomTable when the map options are created.
         */
        private const val LOG_MAP_DEFAULT_ZOOM_INDEX = 6.5f
    }

    /**
     * Assigned only at the end of init, after listeners and the satellite condition are set, so it
     * is null before init and every method that uses map? silently does nothing in that state.
     */
    var map: MapHandle? = null
        private set
    /**
     * A placeholder container exists from construction; init replaces it with a new initialized
     * instance, and lifecycle calls and addMapView act on whichever instance is current.
     */
    private var mapBaseLayout: MapContainerLayout = MapContainerLayout(mapContext)

    /** 現在のマップの著作権情報. */
    private var currentMapCopyright: MapCopyright? = null

    /** マップコールバックリスナー. */
    private var mapCallback: MapCallback? = null

    /**
     * マップオプションを取得.
     *
     * @param mapAccess マップアクセス
     * @return マップオプション
     */
    private fun createNTMapOptions(mapAccess: NTMapAccess): NTMapOptions {
        // The options come from the access object passed in, so access success or failure reports
        // reach the listener that was given to MapAccessUtils in init.
        return NTMapOptions(mapAccess).apply {
            mapViewType = MapRenderType.TEXTURE
            setIsClearScrollOffset(true)
            isScaleVisible = false
            trackingMode = CameraFollowMode.FOLLOW_NORTHING
            setCustomPalette("aviation_satellite")
            // The table and the default index are set together, so the initial zoom is looked up
            // in the same table that setRegion later reads through zoomTable.
            setZoomTable(LogMapConfig.LOG_MAP_ZOOM_TABLE, LOG_MAP_DEFAULT_ZOOM_INDEX)
        }
    }

    /**
     * マップのアクセス成功/失敗のイベントをリッスン可能とします.
     *
     * @return リスナーインスタンス
     */
    private fun createOnAccessRequestListener(): NTOnAccessRequestListener {
        // Each event is passed on to the current mapCallback, so access events are dropped while
        // no callback has been set.
        return object : NTOnAccessRequestListener {
            override fun onAccessSuccess(type: NTOnAccessRequestListener.NTMapRequestType) {
                mapCallback?.onAccessSuccess(type)
            }

            override fun onAccessFailure(type: NTOnAccessRequestListener.NTMapRequestType) {
                mapCallback?.onAccessFailure(type)
            }
        }
    }

    /**
     * マップ著作権を取得できるリスナーを生成.
     *
     * @return リスナーインスタンス
     */
    private fun createOnChangeMapCopyrightListener(): LayerListener {
        return LayerListener {
            val copyright = MapCopyright(it!!.map { layer -> layer.toString() }.toSet())
            currentMapCopyright = copyright
            mapCallback?.onChangeCopyright(copyright)
        }
    }

    /**
     * マップ位置情報取得のコールバックを生成.
     *
     * @return マップ位置情報取得のコールバック
     */
    private fun createOnChangeMapPositionListener(): MapPositionListener {
        return MapPositionListener {
            // The position received from the map is asserted non-null and passed unchanged to
            // mapCallback.
            mapCallback?.onChangeMapPosition(it!!)
        }
    }

    /**
     * マップコントロール制御のリスナーを生成.
     */
    private fun createOnMapTouchListener(): GestureListener {
        // Each handler returns true only when a callback exists and itself returns true; with no
        // callback, false is returned to the map for every gesture.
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
     * 地図側のコールバックを登録.
     */
    private fun initMapListener(map: MapHandle) {
        map.controller.apply {
            mapPositionListener = createOnChangeMapPositionListener()
            layerListener = createOnChangeMapCopyrightListener()
            (mapHolder.mapContext.layers[NTMapGLContext.routeLayerKey] as MapGestureDispatcher).layerCallback =
                MapLayerCallback(
                    this
                )
            mapViewModule.setOnMapTouchListener(createOnMapTouchListener())
        }
    }

    override fun init(
        mapInitializer: MapInitializer
    ) {
        // The callback is read first because the access listener built just below and all later
        // map listeners forward through mapCallback.
        mapCallback = mapInitializer.callbackInitializer?.mapCallback
        val mapAccess = MapAccessUtils.createOnlineMapAccess(
            mapContext,
            mapInitializer.urlInitializer,
            createOnAccessRequestListener(),
            mapContext.requestHeader
        )
        // A fresh container replaces the placeholder from construction and is initialized with
        // options that carry the online map access.
        mapBaseLayout = MapContainerLayout(mapContext).apply {
            initialize(
                createNTMapOptions(mapAccess)
            )
        }
        // The container's map is asserted non-null right after initialize, so init relies on
        // initialize having created it.
        val map = mapBaseLayout.map!!
        initMapListener(map)
        // The satellite tile zoom correction comes from the initial map settings and is applied to
        // the map manager before the handle is published.
        val satelliteCondition = NTSatelliteCondition().apply {
            tileZoomCorrection =
                mapInitializer.settingInitializer.mapInitialSetting.satelliteTileZoomCorrection
        }
        map.controller.mapHolder.mapContext.mapManager.setSatelliteCondition(satelliteCondition)
        this.map = map
        // Runs only after this.map is assigned, so code reacting to onInitializedMap can already
        // use the zoom and camera methods.
        mapCallback?.onInitializedMap()
    }

    override fun copyright(): MapCopyright? = currentMapCopyright

    @Synchronized
    override fun addMapView(viewGroup: ViewGroup) {
        // The container is detached from any current parent before being added, because an Android
        // view can only have one parent at a time; this lets the same map move between view
        // groups.
        mapBaseLayout.also {
            (it.parent as? ViewGroup)?.removeView(it)
            viewGroup.addView(it)
        }
    }

    override fun setCenterOffsetRatio(ratioX: Int, ratioY: Int, isAnimation: Boolean) {
        // Returns early when the integer parts of the current offset ratios already equal the
        // requested ones, for example current 50.7 and requested 50, so unchanged values cause no
        // cancel or animation.
        if (map != null) {
            val cameraController = map!!.controller.cameraController
            if (ratioX == cameraController.offsetRatioX.toInt() && ratioY == cameraController.offsetRatioY.toInt()) {
                return
            }
        }
        map?.apply {
            controller.apply {
                lock()
                scheduler.cancelType(8)
                setOffsetRatio(ratioX.toFloat(), ratioY.toFloat(), isAnimation)
                unlock()
            }
        }
    }

    override fun setLogMapType(type: LogMapType) {
        // The type's map mode goes to the map manager and, if one is registered under
        // "NTOpenedRoadManager", to the opened-road manager too, so both use the same mode.
        map?.apply {
            val mapMode = type.mapMode
            val mapHolder = controller.mapHolder
            mapHolder.mapContext.mapManager.setMapMode(mapMode)
            val openedRoadManager = mapHolder.mapContext.managers["NTOpenedRoadManager"] as NTOpenedRoadManager?
            openedRoadManager?.setMapMode(mapMode)
            val tilt = type.defaultTilt
            // Animations are cancelled before the tilt is set, so a running camera animation does
            // not override the type's default tilt.
            controller.apply {
                lock()
                cancelAnimations()
                setTilt(tilt)
                unlock()
            }
            val isTouchEnabled = type.isTouchEnabled
            controller.mapViewModule.setTouchEnabled(isTouchEnabled)
            val color = ContextCompat.getColor(mapContext, type.filterColor)
            // The filter colour resource is split into channels scaled to 0 to 1; for example
            // 0x80FF0000 gives red 1.0, green 0, blue 0 and alpha 128/255 ≈ 0.50. The writes and
            // update() happen under the overlay's lock so all four channels are applied together.
            controller.mapHolder.filterColorOverlay.apply {
                synchronized(this) {
                    red = Color.red(color) / 255.0f
                    green = Color.green(color) / 255.0f
                    blue = Color.blue(color) / 255.0f
                    alpha = Color.alpha(color) / 255.0f
                    update()
                }
            }
            val isRoadVisible = type.isRoadVisible
            // Road layer visibility follows the type, and needsRedraw is set afterwards so the
            // visibility and overlay changes are drawn.
            controller.apply {
                mapHolder.roadLayer.setVisible(isRoadVisible)
                needsRedraw = true
            }
        }
    }

    override fun setRegion(
        locations: List<NTGeoLocation>,
        direction: Float?,
        tilt: Float?,
        polar: Float?,
        margin: FloatRect?,
        animationDuration: Long,
        animationCallback: AnimationListener?,
        marginStart: Int?,
        marginTop: Int?,
        marginEnd: Int?,
        marginBottom: Int?,
    ) {
        // An empty list returns immediately, leaving the camera unchanged.
        if (locations.isEmpty()) {
            return
        }
        val offsetLocation = BufferUtils.createOffsetLocation(locations)
        // If any single margin is given, all four come from dimension resources, with 0 for
        // missing ones; only when all four are null does every side use R.dimen.map_region_margin.
        val isPaddingSpecified = marginStart != null || marginTop != null || marginEnd != null || marginBottom != null
        val paddingRect = if (isPaddingSpecified) {
            val dimen = mapContext.resources
            FloatRect(
                marginStart?.let { dimen.getDimension(it) } ?: 0.0f,
                marginTop?.let { dimen.getDimension(it) } ?: 0.0f,
                marginEnd?.let { dimen.getDimension(it) } ?: 0.0f,
                marginBottom?.let { dimen.getDimension(it) } ?: 0.0f,
            )
        } else {
            val margin = mapContext.resources.getDimension(R.dimen.map_region_margin)
            FloatRect(
                margin,
                margin,
                margin,
                margin,
            )
        }
        // Float.MIN_VALUE marks a missing direction or tilt; inside the camera block it is
        // replaced by the current camera's value.
        var nvDirection = direction ?: Float.MIN_VALUE
        var nvTilt = tilt ?: Float.MIN_VALUE
        var locState: LocationState? = null
        map?.apply {
            controller.cameraController.apply {
                val location = offsetLocation.location
                val nvCamera = this.camera
                val initNvDirection = nvCamera.direction
                val initNvTilt = nvCamera.tilt
                // The table entry at minZoomIndex is the upper bound where the search starts, and
                // the entry at maxZoomIndex is the lower bound it stops at.
                val zoomIndex = zoomTable[minZoomIndex]
                val zoomMin = zoomTable[maxZoomIndex]
                val calcNvDirection = if (nvDirection == Float.MIN_VALUE) initNvDirection else nvDirection
                nvDirection = calcNvDirection
                val calcNvTilt = if (nvTilt == Float.MIN_VALUE) initNvTilt else nvTilt
                nvTilt = calcNvTilt
                // Total horizontal and vertical padding; for a 1080×1920 client with 16 px on
                // every side, the working camera gets 1048×1888.
                val width = paddingRect.left - 0.0f + (paddingRect.right - 0.0f)
                val height = paddingRect.top - 0.0f + (paddingRect.bottom - 0.0f)
                val viewWidth = nvCamera.clientWidth - width
                val viewHeight = nvCamera.clientHeight - height
                // 画面に収まる最小ズームを計算.
                val workCamera = NTNvCamera()
                // The scratch camera matches the current tile size and the requested direction and
                // tilt, but has the reduced size and no centre offset, so fitting is tested only
                // against the padded area.
                workCamera.apply {
                    setClientSize(viewWidth, viewHeight)
                    setLocation(location)
                    setDirection(nvDirection)
                    setTilt(nvTilt)
                    setTileSize(nvCamera.tileSize)
                    setOffsetCenter(0.0f, 0.0f)
                }
                val bbox = offsetLocation.location
                val span = offsetLocation.span
                // The four corners are built from the offset location plus or minus half the span,
                // treating location as the centre of the bounding box.
                val bbox1 =
                    NTGeoLocation(bbox.latitude + span.latitude / 2, bbox.longitude - span.longitude / 2)
                val bbox2 =
                    NTGeoLocation(bbox.latitude + span.latitude / 2, bbox.longitude + span.longitude / 2)
                val bbox3 =
                    NTGeoLocation(bbox.latitude - span.latitude / 2, bbox.longitude - span.longitude / 2)
                val bbox4 =
                    NTGeoLocation(bbox.latitude - span.latitude / 2, bbox.longitude + span.longitude / 2)
                var resultZoomIndex = 0.0f
                // Counts down by whole levels from the ceiling of the upper bound; for an upper
                // bound of 17.3 it tries 18, 17, 16 and so on until all four corners are in view
                // or the level drops below the lower bound.
                var i = ceil(zoomIndex.toDouble()).toInt()
                while (i.toFloat() >= zoomMin) {
                    val testZoomIndex = i.toFloat()
                    workCamera.setScaleInfoByTileZoomLevel(
                        testZoomIndex,
                        2
                    )
                    if (workCamera.isLocationInView(bbox1) &&
                        workCamera.isLocationInView(bbox2) &&
                        workCamera.isLocationInView(bbox3) &&
                        workCamera.isLocationInView(bbox4)) {
                        // 収まるズームから 0.01 刻みで拡大し、収まる限界を探す.
                        var zoomOffset = 0.0f
                        // From the first whole level that fits, steps up by 0.01 until a corner
                        // leaves the view. resultZoomIndex keeps the last fitting value, so if 15
                        // fits and 15.42 is the first that does not, the result is 15.41. The step
                        // stops after an offset of 1.0.
                        while (zoomOffset <= 1.0f) {
                            val cmpIndex = testZoomIndex + zoomOffset
                            workCamera.setScaleInfoByTileZoomLevel(cmpIndex, 2)
                            if (!(workCamera.isLocationInView(bbox1) &&
                                        workCamera.isLocationInView(bbox2) &&
                                        workCamera.isLocationInView(bbox3) &&
                                        workCamera.isLocationInView(bbox4))
                            ) {
                                break
                            }
                            zoomOffset += 0.01f
                            resultZoomIndex = cmpIndex
                        }
                        break
                    }
                    i--
                }
                workCamera.destroy()
                // The result is clamped into the range from the lower bound to the upper bound; if
                // no level fit, the initial 0.0 is raised to the lower bound whenever that bound
                // is above zero.
                resultZoomIndex = if (resultZoomIndex >= zoomIndex) zoomIndex else resultZoomIndex
                resultZoomIndex = if (resultZoomIndex <= zoomMin) zoomMin else resultZoomIndex
                // 実際の位置を計算.
                val resultCamera = NTNvCamera()
                // A copy of the current camera at full client size, with the fitted zoom and
                // requested angles, is used to find where the padded area's centre falls on the
                // map.
                resultCamera.set(nvCamera)
                resultCamera.setLocation(location)
                resultCamera.setScaleInfoByTileZoomLevel(
                    resultZoomIndex,
                    2
                )
                resultCamera.setDirection(nvDirection)
                resultCamera.setTilt(nvTilt)
                resultCamera.setOffsetCenter(0.0f, 0.0f)
                // The screen point is the centre of the padded area; for a 1080 px width with left
                // 100 and right 20 it is x = (1080 − 20 + 100) / 2 = 580, which is the midpoint of
                // 100..1060.
                val centerOffset =
                    resultCamera.clientToWorld(PointF((nvCamera.clientWidth - paddingRect.right + paddingRect.left) / 2, (nvCamera.clientHeight - paddingRect.bottom + paddingRect.top) / 2))
                val centerCurr = resultCamera.location
                val offsetLatitude = location.latitudeMillSec - centerOffset.latitudeMillSec
                val offsetLongitude = location.longitudeMillSec - centerOffset.longitudeMillSec
                resultCamera.destroy()
                // Shifts the camera centre by the difference between the box centre and the world
                // point under the padded centre, so the box appears centred inside the padding
                // instead of the full view.
                val locationBoxCenter = NTGeoLocation(
                    NTGeoLocation(centerCurr.latitudeMillSec + offsetLatitude, centerCurr.longitudeMillSec + offsetLongitude)
                )
                val resultZoom = controller.cameraController.zoomLevelToIndex(resultZoomIndex)
                // The target is packed into LocationState fields: bearing holds the zoom converted
                // by zoomLevelToIndex, speed the direction, accuracy the tilt, and altitude the
                // polar value or Float.MIN_VALUE when polar is null.
                locState = LocationState()
                    .apply {
                        this.location = NTGeoLocation(locationBoxCenter)
                        this.bearing = resultZoom
                        this.speed = nvDirection
                        this.accuracy = nvTilt
                        this.altitude = Float.MIN_VALUE
                        polar?.let { this.altitude = it }
                    }
            }
        }
        val animationOptions = AnimationOptions(animationDuration, 4)
        // If map is null, locState stays null and this call is skipped through map?.
        map?.moveCamera(locState, animationOptions, animationCallback)
    }

    /**
     * The given index is converted to a level through the camera controller before setZoom, and
     * animations are cancelled first so they do not compete with the new zoom.
     */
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

    /**
     * Cancels animations under the controller lock and then zooms in by one step with a null
     * argument.
     */
    override fun zoomIn() {
        map?.apply {
            controller.apply {
                lock()
                cancelAnimations()
                zoomIn(null)
                unlock()
            }
        }
    }

    /**
     * Same locking and cancelling as zoomIn, but steps the zoom out.
     */
    override fun zoomOut() {
        map?.apply {
            controller.apply {
                lock()
                cancelAnimations()
                zoomOut()
                unlock()
            }
        }
    }

    override fun move(
        location: NTGeoLocation,
        zoomIndex: Float?,
        direction: Float?,
        tilt: Float?,
        polar: Float?,
        animationDuration: Long,
    ) {
        // Starts from the current camera position, or from a LocationState whose fields are all
        // Float.MIN_VALUE if there is no map. It reads the same field mapping setRegion writes:
        // bearing as zoom index, speed as direction, accuracy as tilt and altitude as polar.
        val locState = map?.controller?.cameraPosition
            ?: LocationState().apply {
                bearing = Float.MIN_VALUE
                speed = Float.MIN_VALUE
                accuracy = Float.MIN_VALUE
                altitude = Float.MIN_VALUE
            }
        val currentLocation = locState.location?.let { NTGeoLocation(it) }
        val currentPolar = locState.altitude
        val locationTarget = NTGeoLocation(location)
        // Each null argument keeps the current value, so move(location, null, null, null, null, d)
        // changes only the centre.
        val zoomIndex = zoomIndex ?: locState.bearing
        val direction = direction ?: locState.speed
        val tilt = tilt ?: locState.accuracy
        val polar = polar ?: currentPolar
        val locationInfoTarget = LocationState()
        locationInfoTarget.apply {
            this.location = NTGeoLocation(locationTarget)
            this.bearing = zoomIndex
            this.speed = direction
            this.accuracy = tilt
            this.altitude = polar
        }
        val animationOptions = AnimationOptions(
            animationDuration,
            1
        )
        map?.moveCamera(locationInfoTarget, animationOptions, null)
    }

    /**
     * The callback is queued on the map holder under its lock, and the holder is then invalidated
     * so that a new frame is requested.
     */
    override fun snapshot(callback: SnapshotCallback) {
        map?.controller?.mapHolder?.apply {
            synchronized(this) {
                captureRequests.add(callback)
                invalidate()
            }
        }
    }

    override fun addRoute(route: BaseRouteLayer) {
        map?.addRoute(route)
    }

    override fun removeRoute(route: BaseRouteLayer) {
        map?.removeRoute(route)
    }

    /**
     * A null location list is passed on as an empty list, so the feature is always given a
     * non-null list.
     */
    override fun createLogDetailRouteFeature(
        locations: List<LogLocation>?,
        logRouteWidthTimes: Int,
    ): LogDetailRouteFeature {
        return LogDetailRouteFeature(
            mapContext,
            locations.orEmpty(),
            logRouteWidthTimes,
        )
    }

    /**
     * As with the detail feature, null locations become an empty list.
     */
    override fun createLogPlaybackRouteFeature(
        locations: List<NTGeoLocation>?,
    ): LogPlaybackRouteFeature {
        return LogPlaybackRouteFeature(
            mapContext,
            locations.orEmpty(),
        )
    }

    /**
     * The map is resumed on both start and resume, and always before the base class handler runs.
     */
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
        // An IllegalArgumentException from pauseMap is swallowed so that super.onStop() still runs.
        try {
            mapBaseLayout.pauseMap()
        } catch (e: IllegalArgumentException) {
            // 停止時の IllegalArgumentException は無視する.
        }
        super.onStop()
    }

    /**
     * The container's map is destroyed before the base class handles onDestroy.
     */
    override fun onDestroy() {
        mapBaseLayout.destroyMap()
        super.onDestroy()
    }
}
