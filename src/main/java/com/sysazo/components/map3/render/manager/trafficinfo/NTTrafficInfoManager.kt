/*
 * Drives the traffic overlay on the map: congestion lines, smooth-flow ("fine") lines and
 * regulation icons and labels are fetched per mesh and kept in step with the camera. Each render
 * pass runs updateCamera, which applies any pending clear and any condition change, then rebuilds
 * painters when zoom, day/night or line mode change, computes the mesh keys in view and hands them
 * to the congestion, fine and regulation helpers. Regulation items are diffed against the set
 * already on screen, so only new labels and shapes are added and stale ones removed. Public
 * start/stop calls, condition listeners and a periodic broadcast only set flags and request a
 * redraw, and the render pass does the work under the manager's lock.
 */
package com.sysazo.components.map3.render.manager.trafficinfo

import app.map.layer.congestion.CongestionLayer
import fine.FineLayer
import app.map.layer.regulation.RegulationLayer
import app.render.gl.GraphicContext
import map.route.BlinkHandler
import map.route.HandlerType
import map.route.PaletteHandler
import map.route.RouteLocationLayer
import broadcast.LocalBroadcastReceiver
import D7.TrafficInfoCallback
import D7.OnTrafficInfoClickListener
import app.traffic.RedrawMode
import app.traffic.TrafficCongestion
import app.traffic.LayerOrder
import app.traffic.ImageFitMode
import app.traffic.DisplayMode
import app.traffic.ProbeSource
import app.traffic.RegulationCause
import app.traffic.RoadGrade
import app.map.render.MapCamera
import app.map.render.Camera
import app.map.render.MapRenderer
import app.label2.LabelLayer
import app.label2.TrafficRegulationLabel
import mesh.MeshKeyUtils
import android.content.Intent
import android.graphics.PointF
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficCongestionHelper
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficFineHelper
import com.sysazo.components.map3.render.manager.trafficinfo.helper.NTTrafficRegulationHelper
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterCreator
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterHolder
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterCreator
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficRegulationPainterHolder
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationItem
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet

class NTTrafficInfoManager(
    mapGLContext: NTMapGLContext?,
    trafficCongestionLoader: INTTrafficCongestionLoader?,
    trafficRegulationLoader: INTTrafficRegulationLoader?,
    trafficFineLoader: INTTrafficFineLoader?
) : NTAbstractGLManager(mapGLContext), INTTrafficInfoManager {

    /**
     * Never null: starts as a null condition in the init block, and setCondition(null) swaps in a
     * fresh null condition instead of storing null.
     */
    private var mCondition: NTTrafficInfoCondition
    /**
     * Pending condition change, written by setCondition and the condition listener and consumed
     * once per frame by checkConditionUpdate, which resets it to NONE.
     */
    private var mConditionState = RedrawMode.NONE

    private var mTrafficInfoCallback: TrafficInfoCallback? = null
    private var mOnTrafficInfoClickListener: OnTrafficInfoClickListener? = null

    private var mWorldToPixelScale: PointF? = null

    // 渋滞
    private var mCongestionLayer: CongestionLayer? = null
    private val mCongestionHelper: NTTrafficCongestionHelper
    private var mCongestionPainterHolder = NTTrafficCongestionPainterHolder()
    private val mCongestionPainterCreator: NTTrafficCongestionPainterCreator

    private var mFineLayer: FineLayer? = null
    private val mFineHelper: NTTrafficFineHelper

    // 規制
    private var mRegulationLayer: RegulationLayer? = null
    private val mRegulationHelper: NTTrafficRegulationHelper
    private var mRegulationPainterHolder = NTTrafficRegulationPainterHolder()
    private val mRegulationPainterCreator: NTTrafficRegulationPainterCreator

    // 経路
    private var mRouteHandler: RouteLocationLayer? = null

    // 一時受け用
    private val mRemoveRegulationItemList: MutableSet<NTTrafficRegulationItem> = HashSet<NTTrafficRegulationItem>()
    private val mAddRegulationItemList: MutableSet<NTTrafficRegulationItem> = HashSet<NTTrafficRegulationItem>()


    private var mLastZoomLevel = -1
    private var mRegulationLabelMinZoomLevel = SHOW_MIN_ZOOM_LEVEL
    private var mRegulationLabelMaxZoomLevel = SHOW_MAX_ZOOM_LEVEL

    private var mLastDayNightMode: DisplayMode? = null
    private var mLastLineMode: ImageFitMode? = null

    private var mIsUpdateLine = false
    private var mIsRunning = false
    /**
     * Id passed to every helper request; reset to NO_REQUEST_ID by clearCache and replaced with
     * System.nanoTime() on the next drawn frame, so data from before a clear is requested under a
     * different id.
     */
    private var mRequestId: Long = NO_REQUEST_ID.toLong()
    /**
     * True while the broadcast receiver is registered for periodic refreshes; checkConditionUpdate
     * reads it to re-register after a REFRESH.
     */
    private var mIsUpdating = false

    private var mCongestionClickable = false
    private var mRegulationClickable = false

    /**
     * Set off the render thread by refreshTrafficInfo; updateCamera consumes it so the clear runs
     * with a live GraphicContext.
     */
    private var willClearTrafficInfo = false

    /**
     * Regulation items whose labels and shapes are currently in the label and regulation layers;
     * updateTrafficRegulation diffs against it and clearShowItems empties it.
     */
    private val mShowRegulationDataList: MutableSet<NTTrafficRegulationItem> = HashSet()
    /**
     * Separate camera copied from the viewport each frame, so the regulation mesh scale can be
     * applied without changing the viewport used for congestion keys.
     */
    private val mCalculationCamera = Camera()
    /**
     * Non-null only while a fixed date is being shown; it is passed to the congestion and
     * regulation helpers and blocks the minute-based result date updates.
     */
    private var mRequestDate: Date? = null
    private var resultDate: Date? = null

    private var mImageLabelLayer: LabelLayer? = null
    private var mPaletteHandler: PaletteHandler? = null

    // 交通情報の結果日時の更新
    // 日時指定中でなければ現在時刻(分単位)を結果日時とする
    @Synchronized
    private fun updateResultDate() {
        // A fixed request date keeps the result date set by startTrafficInfo(date).
        if (mRequestDate != null) {
            // 日時指定中は更新しない
            return
        }
        // Truncated to the whole minute, so every call within the same minute produces the same
        // millisecond value and the comparison below skips redundant writes.
        val newDate = Calendar.getInstance()
        newDate.set(Calendar.SECOND, 0)
        newDate.set(Calendar.MILLISECOND, 0)
        if (resultDate != null && resultDate!!.time == newDate.timeInMillis) {
            // 直前の結果日時と同じならば更新しない
            return
        }
        updateResultDate(newDate.timeInMillis)
    }

    @Synchronized
    fun startTrafficInfo() {
        // Shows current data: clearing both dates lets updateResultDate stamp the minute of each
        // refresh, and startUpdate registers the periodic broadcast.
        mIsRunning = true

        // 現在のデータを表示
        mRequestDate = null
        resultDate = null
        refreshTrafficInfo()

        // 定期的にデータを取得する
        startUpdate()
    }

    @Synchronized
    fun startTrafficInfo(date: Date) {
        mIsRunning = true

        // 引数のデータを取得して表示
        mRequestDate = Date(date.time)
        updateResultDate(mRequestDate!!.time)
        refreshTrafficInfo()

        // 定期的にデータは取得しない
        stopUpdate()
    }

    @Synchronized
    fun stopTrafficInfo() {
        // With mIsRunning false the next updateTrafficInfo removes all shown items instead of
        // drawing.
        mIsRunning = false
        mRequestDate = null
        resultDate = null
        refreshTrafficInfo()
        stopUpdate()
    }

    /**
     * Maps the viewport mesh scale onto the request scale: 2 or more becomes 2, 0 and 1 become 0,
     * and negative values pass through unchanged, e.g. 3 → 2, 1 → 0, -1 → -1.
     */
    private fun convertRequestScale(scale: Int): Int {
        var result = scale

        if (result >= 2) {
            result = 2
        } else if (scale >= 0) {
            result = 0
        }
        return result
    }

    /**
     * Decides label visibility in strict precedence: a road type filter that does not match
     * rejects outright, then a zoom range for the road type wins, then one for the regulation
     * type, then the condition's general range. For example, with a road range 12..16 and a
     * regulation range 8..20, zoom 10 returns false because the road range is checked first.
     */
    private fun isVisibleRegulationAndRoadType(
        roadType: RoadGrade,
        regType: RegulationCause,
        zoomLevel: Float
    ): Boolean {
        // 道路フィルタ
        val trafficRoadType = mCondition.trafficRoadTypeFilter
        if (trafficRoadType != null) {
            if (trafficRoadType != roadType) {
                return false
            }
        }

        if (mCondition.roadTypeValidZoomRangeMap.containsKey(roadType)) {
            val range = mCondition.roadTypeValidZoomRangeMap[roadType]
            if (range != null) {
                return range.contains(zoomLevel)
            }
        }

        if (mCondition.regulationTypeValidZoomRangeMap.containsKey(regType)) {
            val range = mCondition.regulationTypeValidZoomRangeMap[regType]
            if (range != null) {
                return range.contains(zoomLevel)
            }
        }

        return mCondition.isTrafficInfoValidZoom(zoomLevel)
    }

    // 更新されていたらまとめて反映
    private fun checkConditionUpdate(graphicContext: GraphicContext?, env: MapCamera) {
        // Nothing to apply unless setCondition or the condition listener marked a change.
        if (mConditionState === RedrawMode.NONE) {
            return
        }

        // コンディション更新
        if (mConditionState === RedrawMode.REFRESH) {
            // 取得済み情報をすべて削除
            clearCache(graphicContext)
            // Forces the painter holders to be rebuilt on the next updateTrafficInfo even if zoom
            // and modes are unchanged.
            mIsUpdateLine = true

            // 更新中なら再取得
            if (mIsUpdating) {
                // Re-registers the periodic refresh so the new condition's update interval takes
                // effect.
                startUpdate()
            }
        }

        // Both REFRESH and UPDATE push layer order, road filter and icon scale, so a value-only
        // change reaches the layers without dropping cached data.
        if (mConditionState === RedrawMode.REFRESH || mConditionState === RedrawMode.UPDATE) {
            val trafficLayerType = mCondition.trafficLayerType
            setTrafficLayer(trafficLayerType)

            // 道路フィルタ
            val roadFilter = mCondition.trafficRoadTypeFilter
            setTrafficRoadTypeFilter(roadFilter)

            // 図形/アイコンの倍率
            val iconScale = mCondition.iconScale
            setIconScale(iconScale)
        }

        // ステート更新
        mConditionState = RedrawMode.NONE
    }

    /**
     * Must run before drawing: the layer and palette fields stay null until here, and every later
     * use checks them for null.
     */
    override fun init() {
        mCongestionLayer = glLayerHelper.congestionLayer
        mCongestionHelper.init()
        mFineLayer = glLayerHelper.trafficFineLayer
        mFineHelper.init()
        mRegulationLayer = glLayerHelper.regulationLayer
        mImageLabelLayer = glLayerHelper.imageLabelLayer
        mPaletteHandler = mMapGLContext.getTileLayer()
    }

    override fun notifyHandlerEvent(handlerType: HandlerType, intent: Intent) {
        when (handlerType) {
            HandlerType.PALETTE -> {
                // パレット更新
                requestInvalidate()
            }
            HandlerType.ROUTE -> {
                // A route update re-pushes the icon scale to the regulation helper, which can
                // scale icons along the route differently.
                if ("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE" == intent.action) {
                    // アイコンの倍率
                    setIconScale(mCondition.iconScale)
                }
            }
            else -> {
            }
        }
    }

    override fun onStop() {
        // Called without a graphic context, so helpers are cleared with null instead of a live GL
        // context.
        clearCache(null)
        super.onStop()
    }

    /**
     * Teardown order: stop the broadcast and pending blink callbacks first so nothing re-enters,
     * then drop cached data, dispose painters and finally destroy the camera and helpers.
     */
    @Synchronized
    override fun onDestroy() {
        // 更新中の場合は更新終了
        stopUpdate()
        mBlinkHandler.removeCallbacks(mBlinkHandler.blinkRunnable)

        // データクリア
        clearCache(null)

        // ペインタの破棄
        mCongestionPainterHolder.dispose(null)
        mRegulationPainterHolder.dispose(null)

        mCalculationCamera.destroy()
        mCongestionHelper.destroy()
        mFineHelper.destroy()
        mRegulationHelper.destroy()

        super.onDestroy()
    }

    override fun onUnload() {
        mCongestionPainterHolder.unload()
        mRegulationPainterHolder.unload()
        mCongestionHelper.unload()
        mFineHelper.unload()

        super.onUnload()
    }

    override fun onPause() {
        super.onPause()
    }

    // マップ更新
    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext, env: MapCamera) {
        // A clear requested by refreshTrafficInfo runs before the condition update, so a REFRESH
        // in the same frame works on already-emptied caches.
        if (willClearTrafficInfo) {
            clearCache(graphicContext)
            willClearTrafficInfo = false
        }
        // 更新の通知
        checkConditionUpdate(graphicContext,env)

        // キャッシュチェック
        if (!mCondition.isValidCondition) {
            // 空コンディションの場合更新しない かつ 表示しない
            return
        }

        // Runs only after a valid condition is in place; with the null condition nothing is
        // fetched and shown items stay as they were.
        updateTrafficInfo(graphicContext, env)
    }

    private fun updateTrafficInfo(graphicContext: GraphicContext, env: MapCamera) {
        val mapRenderer = env as MapRenderer
        val viewport = mapRenderer.viewport

        // ペイント生成判定が必要
        val zoomLevel = viewport.tileZoomLevel
        // Inclusive bounds: zoom 6.0 and 24.0 are still drawn, and anything outside removes all
        // shown items.
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL || SHOW_MAX_ZOOM_LEVEL < zoomLevel) {
            // 6.0未満または24.0ズームより大きい場合は表示しない
            clearShowItems(graphicContext)
            return
        }

        if (!mIsRunning) {
            // 表示指示がない場合は表示しない
            clearShowItems(graphicContext)
            return
        }

        // First drawn frame after a clear: a new id is created so the helpers treat the following
        // requests as a new generation.
        if (mRequestId == NO_REQUEST_ID.toLong()) {
            // 取得IDが作成されていない場合に取得IDの更新
            mRequestId = System.nanoTime()
        }
        mWorldToPixelScale = viewport.worldToPixelScale

        // ペイント生成
        // 昼/夜判定
        var nowDayNightMode: DisplayMode? = null
        // With no palette handler the mode stays null; a handler that reports null is treated as
        // daytime.
        if (mPaletteHandler != null) {
            nowDayNightMode = mPaletteHandler!!.dayNightMode
            if (nowDayNightMode == null) {
                nowDayNightMode = DisplayMode.DAY
            }
        }
        // 表示ライン設定
        val nowLineMode = mCondition.trafficLineInfoMode
        // 条件変更があった場合などにペイントを再生成する
        val intZoom = zoomLevel.toInt()
        // Painters are keyed by integer zoom, so moving from 14.3 to 14.8 reuses them while
        // crossing to 15.1 rebuilds them; a day/night switch, a line mode switch or a condition
        // REFRESH also rebuilds them.
        if (intZoom != mLastZoomLevel || nowDayNightMode != mLastDayNightMode || nowLineMode != mLastLineMode || mIsUpdateLine) {
            mCongestionPainterHolder.dispose(graphicContext)
            // The congestion holder must be rebuilt before the fine helper below is configured,
            // because fine styles come from this same holder under the FINE level.
            mCongestionPainterHolder = mCongestionPainterCreator.createPainterHolder(intZoom, nowDayNightMode, nowLineMode, mCondition.isVicsArrowEnabled, mCondition.isProbeArrowEnabled)
            mCongestionHelper.setVicsOrdinaryStyleList(
                mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficCongestion.SUPER_CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficCongestion.CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficCongestion.JAM)
            )
            mCongestionHelper.setVicsExpressStyleList(
                mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficCongestion.SUPER_CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficCongestion.CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficCongestion.JAM)
            )
            mCongestionHelper.setProbeOrdinaryStyleList(
                mCongestionPainterHolder.getStyleList(ProbeSource.PROBE, RoadGrade.ORDINARY, TrafficCongestion.SUPER_CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.PROBE, RoadGrade.ORDINARY, TrafficCongestion.CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.PROBE, RoadGrade.ORDINARY, TrafficCongestion.JAM)
            )
            mCongestionHelper.setProbeExpressStyleList(
                mCongestionPainterHolder.getStyleList(ProbeSource.PROBE, RoadGrade.EXPRESS, TrafficCongestion.SUPER_CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.PROBE, RoadGrade.EXPRESS, TrafficCongestion.CONGESTION),
                mCongestionPainterHolder.getStyleList(ProbeSource.PROBE, RoadGrade.EXPRESS, TrafficCongestion.JAM)
            )
            mCongestionHelper.setShowDetailRoadTypeList(mCongestionPainterHolder.detailRoadTypeList)
            mCongestionHelper.setOffset(
                mCongestionPainterHolder.ordinaryOffset, mCongestionPainterHolder.ordinaryVariation,
                mCongestionPainterHolder.expressOffset, mCongestionPainterHolder.expressVariation
            )
            mCongestionHelper.setArrowEnabled(mCondition.isVicsArrowEnabled, mCondition.isProbeArrowEnabled)

            mFineHelper.setVicsOrdinaryStyleList(mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.ORDINARY, TrafficCongestion.FINE))
            mFineHelper.setVicsExpressStyleList(mCongestionPainterHolder.getStyleList(ProbeSource.VICS, RoadGrade.EXPRESS, TrafficCongestion.FINE))
            mFineHelper.setShowDetailRoadTypeList(mCongestionPainterHolder.detailRoadTypeList)
            mFineHelper.setOffset(
                mCongestionPainterHolder.ordinaryOffset, mCongestionPainterHolder.ordinaryVariation,
                mCongestionPainterHolder.expressOffset, mCongestionPainterHolder.expressVariation
            )

            // The old painters are disposed with the current GraphicContext before being replaced.
            mRegulationPainterHolder.dispose(graphicContext)
            mRegulationPainterHolder = mRegulationPainterCreator.createPainterHolder(intZoom, nowDayNightMode, nowLineMode)
            if (mRegulationLayer != null) {
                val ordPainterList = mRegulationPainterHolder.getPainterList(RoadGrade.ORDINARY)
                // The regulation layer's painter lists are replaced under the layer's own lock so
                // a render reading them never sees a half-cleared list.
                synchronized(mRegulationLayer!!) {
                    mRegulationLayer!!.ordinaryPainters.clear()
                    mRegulationLayer!!.ordinaryPainters.addAll(ordPainterList)
                }
            }
            if (mRegulationLayer != null) {
                val expPainterList = mRegulationPainterHolder.getPainterList(RoadGrade.EXPRESS)
                synchronized(mRegulationLayer!!) {
                    mRegulationLayer!!.expressPainters.clear()
                    mRegulationLayer!!.expressPainters.addAll(expPainterList)
                }
            }
            if (mRegulationLayer != null) {
                mRegulationLayer!!.ordinaryOffset = mRegulationPainterHolder.ordinaryOffset
                mRegulationLayer!!.ordinaryVariation = mRegulationPainterHolder.ordinaryVariation
                mRegulationLayer!!.expressOffset = mRegulationPainterHolder.expressOffset
                mRegulationLayer!!.expressVariation = mRegulationPainterHolder.expressVariation
            }

            mIsUpdateLine = false
            mLastZoomLevel = intZoom
            mLastDayNightMode = nowDayNightMode
            mLastLineMode = nowLineMode
        }

        var meshScale: Int
        // Example: viewport mesh scale 1 becomes 0, so congestion keys are collected at scale 0; a
        // negative scale leaves the congestion list empty.
        meshScale = convertRequestScale(viewport.meshScale)

        val meshList = viewport.calcMeshArray()

        val requestMeshList: MutableList<String> =
            ArrayList()
        if (meshScale in 0..4) {
            MeshKeyUtils.collectMeshKeys(meshList, meshScale, requestMeshList)
        }

        // Regulation data is never requested below scale 0, so with a viewport mesh scale of -1
        // congestion asks for no meshes while regulation still asks for scale-0 meshes.
        val regulationMeshScale = Math.max(meshScale, 0)
        // Keys come from this camera's draw rectangle at the regulation scale, which can cover a
        // different area than the viewport's own mesh array.
        mCalculationCamera.set(viewport)
        mCalculationCamera.setScaleInfoByTileZoomLevel(zoomLevel, regulationMeshScale)

        val rectMeshList = mCalculationCamera.calcDrawRectMeshArray()

        val requestRegulationMeshList: MutableList<String> =
            ArrayList()
        if (regulationMeshScale in -2..4) {
            if (regulationMeshScale < 0) {
                MeshKeyUtils.collectMeshKeys(rectMeshList, 0, requestRegulationMeshList)
            } else {
                MeshKeyUtils.collectMeshKeys(rectMeshList, regulationMeshScale, requestRegulationMeshList)
            }
        }

        // 混雑状況のキャッシュを更新して描画データの更新
        updateTrafficCongestion(graphicContext, viewport, requestMeshList)
        // 順調区間のキャッシュを更新
        updateTrafficFine(graphicContext, viewport, requestMeshList)
        // 事故、工事状況のキャッシュを更新して描画データの更新
        updateTrafficRegulation(viewport, requestRegulationMeshList)
    }

    // キャッシュを確認してデータの追加/削除を行う
    @Synchronized
    private fun updateTrafficCongestion(graphicContext: GraphicContext, env: NTNvProjectionCamera, standardMeshList: List<String>) {
        // Congestion shows only when the condition is visible and the zoom is in the condition's
        // range; VICS and probe sources are then enabled separately.
        val isVisible = mCondition.isVisible && mCondition.isTrafficInfoValidZoom(env.tileZoomLevel)
        val vicsVisible = isVisible && mCondition.isTrafficCongestionVicsEnabled
        val probeVisible = isVisible && mCondition.isTrafficCongestionProbeEnabled
        // Fractional part of the zoom, e.g. 14.3 gives about 0.3, handed to the helper alongside
        // the integer-zoom painters.
        val ratio = env.tileZoomLevel - env.tileZoomLevel.toInt()
        // The clickable flag is re-applied to the helper every frame, so
        // setTrafficCongestionClickable needs no extra propagation.
        mCongestionHelper.setClickable(mCongestionClickable)
        if (mCongestionLayer != null) {
            mCongestionLayer!!.setVisible(isVisible)
        }
        mCongestionHelper.update(graphicContext, mRequestId, mRequestDate, standardMeshList, vicsVisible, probeVisible, ratio, env.worldToPixelScale)
    }

    @Synchronized
    private fun updateTrafficFine(graphicContext: GraphicContext, env: NTNvProjectionCamera, standardMeshList: List<String>) {
        val isVisible = mCondition.isVisible
        // Fine lines need the general visibility, the fine switch and a valid zoom, and only VICS
        // data feeds them.
        val fineVisible = isVisible && mCondition.isTrafficFineEnabled && mCondition.isTrafficInfoValidZoom(env.tileZoomLevel)
        if (mFineLayer != null) {
            mFineLayer!!.setVisible(fineVisible)
        }
        val vicsVisible = fineVisible && mCondition.isTrafficCongestionVicsEnabled
        val ratio = env.tileZoomLevel - env.tileZoomLevel.toInt()
        mFineHelper.update(graphicContext, mRequestId, standardMeshList, vicsVisible, ratio)
    }

    // キャッシュを確認してデータの追加/削除を行う
    @Synchronized
    private fun updateTrafficRegulation(env: NTNvProjectionCamera, standardMeshList: List<String>) {

        val isVisible = mCondition.isVisible
        // Regulations need the general visibility, the regulation display switch and the VICS
        // regulation source all enabled.
        val regulationVisible = isVisible && mCondition.isTrafficRegulationVisible && mCondition.isTrafficRegulationVicsEnabled
        val minZoomLevel = mRegulationLabelMinZoomLevel
        val maxZoomLevel = mRegulationLabelMaxZoomLevel
        val zoomLevel = env.tileZoomLevel
        // Uses the union range built by updateRegulationZoomRange; per-label rules are applied
        // later by applyVisibilityToRegulationLabel.
        val isValidZoom = zoomLevel >= minZoomLevel && zoomLevel <= maxZoomLevel

        // 規制情報Helperの更新(データ取得)
        mRegulationHelper.update(mRequestId, mRequestDate, mCondition.trafficRegulationRequestMode, standardMeshList, regulationVisible)

        // Start by assuming every shown item is stale; items found again for the current meshes
        // are taken back out below.
        mRemoveRegulationItemList.clear()
        mRemoveRegulationItemList.addAll(mShowRegulationDataList)
        mAddRegulationItemList.clear()

        // Outside the visible state or zoom range no candidates are collected, so every shown item
        // ends up removed.
        if (regulationVisible && isValidZoom) {
            // 現在の表示メッシュを取得して追加する場合
            // 現在表示中のメッシュをすべて表示追加
            // 同じコードであればリストのデータで等値評価するので追加されない
            for (meshCode in standardMeshList) {
                val data = mRegulationHelper.getCacheData(meshCode)
                if (data != null) {
                    mAddRegulationItemList.add(data)
                }
            }
        }

        // 現在表示中のものと追加するものであれば除外
        mRemoveRegulationItemList.removeAll(mAddRegulationItemList)
        // 追加済みのものであれば除外
        mAddRegulationItemList.removeAll(mShowRegulationDataList)

        // 余分なラベルを削除
        for (item in mRemoveRegulationItemList) {
            val labelList = item.regulationLabelList
            for (label in labelList) {
                // Labels and shapes are removed separately because an item can carry labels
                // without a shape (regulationItem may be null).
                if (mImageLabelLayer != null) {
                    mImageLabelLayer!!.removeLabel(label)
                }
            }

            // 余分な図形を削除
            if (mRegulationLayer != null) {
                val regulationItem = item.regulationItem
                synchronized(mRegulationLayer!!) {
                    if (regulationItem != null) {
                        mRegulationLayer!!.regulationItems.remove(regulationItem)
                    }
                }
            }
        }

        for (item in mAddRegulationItemList) {
            // Labelの追加表示
            for (label in item.regulationLabelList) {
                // New labels take the current clickable flag here; labels already shown are
                // updated by setTrafficRegulationClickable.
                label.setClickable(mRegulationClickable)
                if (mImageLabelLayer != null) {
                    mImageLabelLayer!!.addLabel(label)
                }
            }

            // Itemの追加表示
            if (mRegulationLayer != null) {
                val regulationItem = item.regulationItem
                synchronized(mRegulationLayer!!) {
                    if (regulationItem != null) {
                        mRegulationLayer!!.regulationItems.add(regulationItem)
                    }
                }
            }
        }

        // ShowListの更新
        mShowRegulationDataList.removeAll(mRemoveRegulationItemList) // とりあえず削除して
        mShowRegulationDataList.addAll(mAddRegulationItemList) // とりあえず追加して

        // ShowListの非表示ラベルを正しく表示
        for (item in mShowRegulationDataList) {
            // Runs over every shown item, not only new ones, so a zoom change updates label
            // visibility even when the mesh set is unchanged.
            applyVisibilityToRegulationLabel(item.regulationLabelList, env.tileZoomLevel)
        }
    }

    private fun applyVisibilityToRegulationLabel(labelList: List<TrafficRegulationLabel>, zoomLevel: Float) {
        // ラベルの表示制御
        for (label in labelList) {
            val roadType = label.data.roadType
            val regType = label.data.regulationType
            val isValidZoom = isVisibleRegulationAndRoadType(roadType, regType, zoomLevel)
            // Locks each label while it changes visibility, as the label layer may read it during
            // rendering.
            synchronized(label) {
                label.setVisible(isValidZoom)
            }
        }
    }

    // 指定地点から範囲内にある表示中の規制情報を取得
    @Synchronized
    fun getAroundTrafficRegulationData(location: NTGeoLocation?, rangeDistance: Double): List<NTTrafficRegulationData> {
        val list: MutableList<NTTrafficRegulationData> = ArrayList()
        // Compares squared values with a strict less-than, so with a range of 100 a label at
        // distance 100 is excluded; only labels whose gesture handler is visible count.
        val rangeSquared = rangeDistance * rangeDistance
        for (item in mShowRegulationDataList) {
            for (label in item.regulationLabelList) {
                if (!label.gestureHandler.visible) {
                    continue
                }
                val distance = NTLocationUtil.getDistance(location, label.location)
                if (distance * distance < rangeSquared) {
                    list.add(label.data)
                }
            }
        }
        return list
    }

    override fun requestCheckAlongRoute(location: NTGeoLocation?): Boolean {
        // Emphasis off means no location is treated as along the route, regardless of route data.
        if (!mCondition.isAlongRouteEmphasisEnable) {
            return false
        }
        return if (mRouteHandler != null && location != null) {
            mRouteHandler!!.intersectsRoute(location)
        } else false
    }

    override fun calculatedRegulationIconScale(isAlongRoute: Boolean): Float {
        return mCondition.regulationIconScale(isAlongRoute)
    }

    override fun getRegulationIconBaseScale(): Float {
        return mCondition.iconScale
    }

    @Synchronized
    override fun getRegulationIconMap(): Map<RegulationCause, Int> {
        return mCondition.trafficRegulationIconMap
    }

    override fun isAlongRouteEmphasisEnable(): Boolean {
        return mCondition.isAlongRouteEmphasisEnable
    }

    override fun requestInvalidate() {
        invalidate()
    }

    // 表示クリア
    @Synchronized
    fun refreshTrafficInfo() {
        // Only flags the clear; the actual clear happens in updateCamera on the render pass.
        willClearTrafficInfo = true
        requestInvalidate()
    }

    override fun requestUpdateResultDate() {
        updateResultDate()
    }


    @Synchronized
    private fun updateResultDate(updateTime: Long) {
        resultDate = Date(updateTime)
    }

    fun getHasRouteOnMap(): Boolean {
        return if (mRouteHandler != null) {
            // Null-propagating chain: a missing route layer or route list reports no route.
            mRouteHandler!!.routeLayer?.routes?.isNotEmpty() ?: false
        } else false
    }

    override fun hasRouteOnMap(): Boolean {
        return getHasRouteOnMap()
    }

    fun getIsAlongRouteEmphasisEnable(): Boolean {
        return mCondition.isAlongRouteEmphasisEnable
    }

    // コンディションの設定
    @Synchronized
    fun setCondition(condition: NTTrafficInfoCondition?) {
        // Identity check: passing the same condition object again does not reset state or the
        // listener.
        if (mCondition === condition) {
            // 同じ場合は更新しない
            return
        }
        // 前に設定していたコンディションのステータス変更イベント登録を解除
        mCondition.setOnTrafficInfoStatusChangeListener(null)
        mConditionState = RedrawMode.REFRESH
        // 新しいコンディションへの変更通知
        if (condition != null) {
            // ステータス変更通知
            condition.setOnTrafficInfoStatusChangeListener(object : NTTrafficInfoCondition.NTOnTrafficInfoStatusChangeListener {
                override fun onChangeStatus(changeCondition: Boolean) {
                    // Locks on the manager, not on the anonymous listener, so state changes are
                    // serialized with updateCamera and the other synchronized methods.
                    synchronized(this@NTTrafficInfoManager) {
                        // A structural change forces REFRESH; otherwise the state becomes UPDATE
                        // only if its code is below 2. The icon scale is pushed right away either
                        // way.
                        if (changeCondition) {
                            // コンディションの更新
                            mConditionState = RedrawMode.REFRESH
                        } else if (mConditionState.code < 2) {
                            // コンディション内の値の更新
                            mConditionState = RedrawMode.UPDATE
                        }
                        val iconScale = mCondition.iconScale
                        setIconScale(iconScale)
                    }
                    // Requested outside the manager lock once the state has been written.
                    requestInvalidate()
                }
            })
            mCondition = condition

            // 表示範囲の更新
            updateRegulationZoomRange(condition)
        } else {
            // A fresh null condition keeps mCondition non-null, and its isValidCondition stops
            // drawing in updateCamera.
            mCondition = NTTrafficInfoCondition.createNullCondition(mMapGLContext)
        }
        requestInvalidate()
    }

    // 表示状態更新
    private fun setTrafficLayer(layerType: LayerOrder) {

        val glLayer = mMapGLContext.renderContext

        // Locks the render context while both layers move between overlay groups, so rendering
        // never sees a layer in both groups or in neither.
        synchronized(glLayer) {
            if (layerType === LayerOrder.OVER_ROUTE_LAYER) {
                glLayer.overlayGroupD.removeLayer(glLayer.congestionLayer)
                glLayer.overlayGroupD.removeLayer(glLayer.regulationLayer)


                // The contains checks make repeated calls idempotent, so a layer is never added
                // twice to the same group.
                if (!glLayer.overlayGroupC.layers.contains(glLayer.congestionLayer)) {
                    glLayer.overlayGroupC.addLayer(glLayer.congestionLayer)
                }
                if (!glLayer.overlayGroupC.layers.contains(glLayer.regulationLayer)) {
                    glLayer.overlayGroupC.addLayer(glLayer.regulationLayer)
                }
            } else {
                glLayer.overlayGroupC.removeLayer(glLayer.congestionLayer)
                glLayer.overlayGroupC.removeLayer(glLayer.regulationLayer)

                if (!glLayer.overlayGroupD.layers.contains(glLayer.congestionLayer)) {
                    glLayer.overlayGroupD.addLayer(glLayer.congestionLayer)
                }
                if (!glLayer.overlayGroupD.layers.contains(glLayer.regulationLayer)) {
                    glLayer.overlayGroupD.addLayer(glLayer.regulationLayer)
                }
            }
        }
    }

    // 表示する道路タイプの設定
    private fun setTrafficRoadTypeFilter(roadType: RoadGrade?) {
        if (mRegulationLayer != null) {
            synchronized(mRegulationLayer!!) {
                // The road filter goes to the regulation layer under its lock and to both line
                // helpers, so all three layers filter the same road grade.
                mRegulationLayer!!.roadTypeFilter = roadType
            }
        }
        mCongestionHelper.setRoadTypeFilter(roadType)
        mFineHelper.setRoadTypeFilter(roadType)
    }

    // アイコンの拡縮設定
    private fun setIconScale(iconScale: Float) {
        mRegulationHelper.setIconScale(iconScale)
    }

    // 交通情報の更新
    private fun startUpdate() {
        // 繰り返し更新の設定
        stopUpdate()

        // Set even for the null condition, so a later REFRESH in checkConditionUpdate sees it and
        // registers with the real condition's interval.
        mIsUpdating = true

        if (!mCondition.isValidCondition) {
            // 空コンディションの場合更新しない
            return
        }

        // ブロードキャストによる繰り返し更新
        val interval = mCondition.updateIntervalType.action
        // Each broadcast calls refreshTrafficInfo through mLocalBroadcastReceiver, clearing and
        // re-fetching on the next frame.
        mMapGLContext.addMapEventListener(mLocalBroadcastReceiver, interval)
    }

    // 交通情報の更新を停止
    private fun stopUpdate() {
        // No-op when not registered, so stop can be called freely from start, stop and destroy
        // paths.
        if (!mIsUpdating) {
            return
        }
        mMapGLContext.removeMapEventListener(mLocalBroadcastReceiver)

        mIsUpdating = false
    }

    // コンディションから規制ラベルを表示するズーム範囲を設定する
    @Synchronized
    private fun updateRegulationZoomRange(condition: NTTrafficInfoCondition) {
        // Starts from the general range and widens it to cover every per-type range; e.g. base
        // 10..18 with a regulation range 8..20 gives 8..20, so labels visible under any rule pass
        // the first zoom check.
        mRegulationLabelMinZoomLevel = mCondition.trafficInfoZoomRange.minZoom
        mRegulationLabelMaxZoomLevel = mCondition.trafficInfoZoomRange.maxZoom

        for (range in condition.regulationTypeValidZoomRangeMap.values) {
            mRegulationLabelMinZoomLevel = Math.min(
                range.minZoom,
                mRegulationLabelMinZoomLevel
            )
            mRegulationLabelMaxZoomLevel = Math.max(
                range.maxZoom,
                mRegulationLabelMaxZoomLevel
            )
        }

        for (range in condition.roadTypeValidZoomRangeMap.values) {
            mRegulationLabelMinZoomLevel = Math.min(
                range.minZoom,
                mRegulationLabelMinZoomLevel
            )
            mRegulationLabelMaxZoomLevel = Math.max(
                range.maxZoom,
                mRegulationLabelMaxZoomLevel
            )
        }
    }

    // リスナーの設定
    @Synchronized
    fun setOnTrafficInfoClickListener(trafficInfoClickListener: OnTrafficInfoClickListener?) {
        // Any call, including one passing null, makes both congestion and regulation items
        // clickable.
        setTrafficCongestionClickable(true)
        setTrafficRegulationClickable(true)
    }

    @Synchronized
    fun setTrafficInfoCallback(callback: TrafficInfoCallback?) {
    }

    fun isTrafficCongestionClickable(): Boolean {
        return mCongestionClickable
    }

    fun isTrafficRegulationClickable(): Boolean {
        return mRegulationClickable
    }

    @Synchronized
    fun setTrafficCongestionClickable(clickable: Boolean) {
        // Unchanged values return early; the new flag reaches the congestion helper on the next
        // updateTrafficCongestion.
        if (mCongestionClickable == clickable) {
            // 同じ場合は処理しない
            return
        }

        // クリック可能の状態を変更
        mCongestionClickable = clickable
    }

    @Synchronized
    fun setTrafficRegulationClickable(clickable: Boolean) {
        if (mRegulationClickable == clickable) {
            // 同じ場合は処理しない
            return
        }

        // クリック可能の状態を変更
        mRegulationClickable = clickable

        // 現在出現しているラベルの変更
        for (item in mShowRegulationDataList) {
            for (label in item.regulationLabelList) {
                label.setClickable(mRegulationClickable)
            }
        }
    }

    @Synchronized
    fun getResultDate(): Date? {
        return resultDate
    }

    @Synchronized
    fun clearCondition() {
        setCondition(null)
    }

    @Synchronized
    private fun clearCache(graphicContext: GraphicContext?) {
        // Resetting the id makes the next drawn frame create a new one, so requests after the
        // clear are separate from earlier ones.
        mRequestId = NO_REQUEST_ID.toLong()
        clearShowItems(graphicContext)
        mCongestionHelper.clearCache(graphicContext)
        mFineHelper.clearCache()
        mRegulationHelper.clearCache()
    }

    @Synchronized
    fun startBlink(showing: Long, hiding: Long) {
        // Forces the hidden state under the handler's lock, then removes any queued runnable
        // before posting, so only one blink cycle runs with the new show and hide times.
        synchronized(mBlinkHandler) {
            mBlinkHandler.isShowing = false
            mBlinkHandler.onBlink.invoke(false)
        }
        mBlinkHandler.removeCallbacks(mBlinkHandler.blinkRunnable)
        mBlinkHandler.showingTime = showing
        mBlinkHandler.hidingTime = hiding
        mBlinkHandler.post(mBlinkHandler.blinkRunnable)
    }

    @Synchronized
    fun stopBlink() {
        // Invokes onBlink with false and cancels the queued runnable, so no further toggles arrive
        // after this call.
        synchronized(mBlinkHandler) {
            mBlinkHandler.isShowing = false
            mBlinkHandler.onBlink.invoke(false)
        }
        mBlinkHandler.removeCallbacks(mBlinkHandler.blinkRunnable)
    }

    // 表示中のアイテムを破棄
    @Synchronized
    private fun clearShowItems(graphicContext: GraphicContext?) {
        // Removes every shown label and shape before clearing the set, so the layers hold nothing
        // this manager no longer tracks; the congestion and fine renderables are then dropped as
        // well.
        if (mShowRegulationDataList.isNotEmpty()) {
            for (item in mShowRegulationDataList) {
                for (label in item.regulationLabelList) {
                    if (mImageLabelLayer != null) {
                        mImageLabelLayer!!.removeLabel(label)
                    }
                }
                if (mRegulationLayer != null) {
                    val regulationItem = item.regulationItem
                    synchronized(mRegulationLayer!!) {
                        if (regulationItem != null) {
                            mRegulationLayer!!.regulationItems.remove(regulationItem)
                        }
                    }
                }
            }
            mShowRegulationDataList.clear()
        }
        mCongestionHelper.clearRenderable(graphicContext)
        mFineHelper.clearRenderable()
    }

    override fun onCongestionClick(data: NTTrafficCongestionData, nearLocation: NTGeoLocation) {
    }

    override fun onRegulationLabelClick(trafficRegulationLabel: TrafficRegulationLabel) {
    }

    /**
     * Periodic refresh target registered by startUpdate; each broadcast only flags a clear and
     * requests a redraw.
     */
    private val mLocalBroadcastReceiver: LocalBroadcastReceiver = object : LocalBroadcastReceiver {
        override fun onReceive() {
            refreshTrafficInfo()
        }
    }

    companion object {
        /**
         * Sentinel compared with mRequestId after conversion to Long, marking that no request id
         * exists since the last clear.
         */
        private const val NO_REQUEST_ID = -1
        private const val SHOW_MAX_ZOOM_LEVEL = 24.0f
        private const val SHOW_MIN_ZOOM_LEVEL = 6.0f
    }

    // 点滅時の表示切り替え
    private val mBlinkHandler =
        BlinkHandler { visible: Boolean? ->
            if (visible == null) {
                // Null visibility values are ignored.
                return@BlinkHandler
            }
            // Each layer is updated and re-rendered only when its blink state actually changes,
            // avoiding a render request for every tick.
            if (mCongestionLayer != null && mCongestionLayer!!.blinkVisible != visible) {
                mCongestionLayer!!.blinkVisible = visible
                mCongestionLayer!!.requestRender()
            }
            if (mRegulationLayer != null && mRegulationLayer!!.blinkVisible != visible) {
                mRegulationLayer!!.blinkVisible = visible
                mRegulationLayer!!.requestRender()
            }
        }

    // コンストラクタ
    init {
        // The helpers use the superclass's mMapGLContext and receive this manager, which they can
        // call back through its interface methods.
        mCongestionHelper = NTTrafficCongestionHelper(mMapGLContext, this, trafficCongestionLoader)
        mFineHelper = NTTrafficFineHelper(mMapGLContext, this, trafficFineLoader)
        mRegulationHelper = NTTrafficRegulationHelper(mapGLContext, this, trafficRegulationLoader)
        mRouteHandler = mMapGLContext.getSignalLayer()

        // ペイントクリエイタの作成
        mCondition = NTTrafficInfoCondition.createNullCondition(mapGLContext)
        mCongestionPainterCreator = NTTrafficCongestionPainterCreator(mapGLContext)
        mRegulationPainterCreator = NTTrafficRegulationPainterCreator(mapGLContext)
    }
}
