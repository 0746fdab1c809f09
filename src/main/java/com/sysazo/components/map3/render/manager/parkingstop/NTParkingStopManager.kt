/*
 * Draws parking lines and no-parking-or-stopping lines on a map overlay, and refreshes them on
 * every camera update. Each update checks the display condition and the zoom, then works out the
 * mesh tiles covered by a request camera at a raised scale. It drops build tasks for meshes that
 * are no longer in view and starts building at most one tile's segments on a single background
 * thread. It then changes the overlay's shown segment groups to match the cached items for the
 * visible meshes. Tile data comes from the loader in two steps: first the metadata serial, then
 * the main data for each mesh, where cached data becomes a build task and data that is not cached
 * is queued as a request. A requestId stamps each task, so an item that finishes building after
 * clearCache is destroyed instead of being cached.
 */
package com.sysazo.components.map3.render.manager.parkingstop

import app.map.parkingoverlay.OnParkingStopSegmentClickListener
import app.map.parkingoverlay.ParkingMultiSegment
import app.map.parkingoverlay.ParkingStopLine
import app.map.parkingoverlay.ParkingStopOverlay
import app.traffic.ParkingRestriction
import app.map.render.Camera
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.render.gl.GraphicContext
import app.compose.support.BufferUtils
import cache.LruCache
import cache.OnEntryLeavedListener
import map.control.OnParkingStopClickListener

import android.text.TextUtils

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTParkingStopLoader
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.NTParkingStopMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.parkingstop.request.NTParkingStopMetaRequestParam
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.parkingstop.tool.NTParkingStopItem
import com.sysazo.components.map3.render.manager.parkingstop.tool.NTParkingStopPainterHolder
import com.sysazo.components.map3.render.manager.parkingstop.type.NTParkingStopLoadTask
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 駐車場線描画マネージャ
 */
class NTParkingStopManager(
        private val mapGLContext: NTMapGLContext,
        private val parkingStopLoader: INTParkingStopLoader
) : NTAbstractGLManager(mapGLContext), OnParkingStopSegmentClickListener {

    // スレッド
    private val creatorExecutor: ExecutorService

    // Resource
    /** 線描画オーバーレイ */
    private lateinit var parkingStopSegmentLayer: ParkingStopOverlay

    /** 表示条件保持インスタンス */
    private var parkingStopCondition: NTParkingStopCondition? = null

    /**
     * Called from onClickParkingStopSegment; setOnParkingStopClickListener sets it and also turns
     * clickability on or off.
     */
    private var onParkingStopClickListener: OnParkingStopClickListener? = null

    /**
     * Built items keyed by mesh name; evicted entries go to createOnLeavedParkingCacheListener,
     * which removes their segment groups from the overlay and destroys them.
     */
    private val parkingStopItemCache: LruCache<String, NTParkingStopItem> = LruCache(DEFAULT_CACHE_SIZE)

    /** 選択状態 */
    private var currentFocusedId: String? = null

    /** 駐車場データ*/
    private var metaInfo: NTParkingStopMetaInfo? = null

    /** クリックフラグ */
    private var isClickable: Boolean = false

    /** 破棄フラグ */
    private var isRemovePainters: Boolean = false

    // Runtime
    private val removeParkingMultiSegmentList: MutableSet<ParkingMultiSegment> = LinkedHashSet()
    /**
     * Working sets rebuilt by updateMultiSegmentList for the parking segments, which the overlay
     * shows as single segment groups: the remove set starts as a copy of the shown set, and the
     * add set collects the visible items.
     */
    private val addParkingMultiSegmentList: MutableSet<ParkingMultiSegment> = LinkedHashSet()

    /**
     * The same working sets for the stopping-restriction segments, which the overlay shows as
     * multi segment groups.
     */
    private val removeParkingStopMultiSegmentList: MutableSet<ParkingMultiSegment> = LinkedHashSet()
    private val addParkingStopMultiSegmentList: MutableSet<ParkingMultiSegment> = LinkedHashSet()

    /**
     * Set by tryCreateItem before it submits a build and cleared by the worker afterwards, so
     * tryCreateItem submits only one build at a time.
     */
    private var isCreatorBusy: Boolean = false
    /**
     * Pending builds in insertion order, and createParkingStopItem always takes the first one;
     * pruned to the visible meshes on each update and emptied by clearCache.
     */
    private val createTask: MutableSet<NTParkingStopLoadTask> = LinkedHashSet()
    /**
     * The task the worker is building right now; it is set and reset under the instance lock.
     */
    private var creatingTask: NTParkingStopLoadTask? = null
    /**
     * Generation stamp: clearCache sets it to NO_REQUEST_ID, the next valid update sets it to
     * System.nanoTime(), and tasks and finished builds are compared against it.
     */
    private var requestId: Long = NO_REQUEST_ID

    /**
     * Segment groups that are on the overlay right now; clearShowItems removes every group in both
     * sets and empties them.
     */
    private val showParkingMultiSegmentList: MutableSet<ParkingMultiSegment> = LinkedHashSet()
    private val showParkingStopMultiSegmentList: MutableSet<ParkingMultiSegment> = LinkedHashSet()
    /**
     * clearCache cancels this timer and sets it to null.
     */
    private var dateUpdateTimer: Timer? = null
    /** リクエストすべきタイルメッシュIDのセット */
    private val parkingStopRequestMeshSet: MutableSet<String> = LinkedHashSet()

    /**
     * Holds the line painters; updateParkingStop disposes them when isRemovePainters is set, and
     * createPainterList creates them again.
     */
    private val painterHolder: NTParkingStopPainterHolder
    // 再計算用カメラ
    private val calculationCamera: NTNvProjectionCamera

    /**
     * With a single-thread executor, item builds run one after another off the calling thread;
     * attaching the cache listener here means evictions also clean up the overlay.
     */
    init {
        creatorExecutor = Executors.newSingleThreadExecutor()
        painterHolder = NTParkingStopPainterHolder(mapGLContext)
        calculationCamera = Camera()
        parkingStopItemCache.setListener(createOnLeavedParkingCacheListener())
    }

    /**
     * The lateinit overlay must be assigned before clearShowItems, the eviction listener or
     * setParkingStopCondition touch it, or they throw.
     */
    override fun init() {
        parkingStopSegmentLayer = glLayerHelper.parkingStopSegmentLayer
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Drops every built item and marks the painters for disposal on the next update.
     */
    override fun onStop() {
        clearCache()
        super.onStop()
    }

    /**
     * After shutdown, tryCreateItem sees isShutdown and schedules no more builds.
     */
    @Synchronized
    override fun onDestroy() {
        clearCache()
        creatorExecutor.shutdown()
        painterHolder.dispose(null)
        super.onDestroy()
    }

    override fun onUnload() {
        painterHolder.onUnload()
        super.onUnload()
    }

    /**
     * Entry point for each camera change; it runs under the instance lock, so it never interleaves
     * with clearCache or the condition setters. The cast assumes the camera is also a MapRenderer.
     */
    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext, env: MapCamera) {
        updateParkingStop(graphicContext, env as MapRenderer)
    }

    /**
     * Order of steps: dispose painters if marked, check visibility, stamp the generation, prepare
     * painters, compute meshes, change the shown segments, find the missing meshes, then request
     * metadata and main data.
     */
    private fun updateParkingStop(graphicContext: GraphicContext, env: MapRenderer) {
        val parkingStopCondition = this.parkingStopCondition
        if (parkingStopCondition == null) {
            clearShowItems()
            return
        }

        // 各種リソースの破棄
        if (isRemovePainters) {
            // Painters are disposed here, not in clearCache, because disposal uses the
            // GraphicContext that only this call receives.
            painterHolder.dispose(graphicContext)
            isRemovePainters = false
        }

        // 条件に合っていなければ非表示
        val tileZoomLevel = (env as MapCamera).viewport.tileZoomLevel
        // When hidden, only the shown groups are removed; cached items and tasks stay for when the
        // view becomes valid again.
        if (!isValidCondition(parkingStopCondition) || !isValidZoom(tileZoomLevel, parkingStopCondition)) {
            clearShowItems()
            return
        }

        // リクエストIDがセットされていなければセットする
        if (requestId == NO_REQUEST_ID) {
            // Starts a new generation after clearCache reset the id.
            requestId = System.nanoTime()
        }

        // Rebuilt on each update by checkItemCache, so only meshes that are still missing in the
        // current view are requested.
        parkingStopRequestMeshSet.clear()
        createPainterList(parkingStopCondition)

        val camera = env.viewport
        val currentLocation = camera.location
        // The viewport is copied, its location converted from the map datum (WGS84 if none is set)
        // into WGS84, and the scale set from the tile zoom level with REQUEST_SCALE before the
        // mesh names are computed.
        calculationCamera.set(camera)
        val currentCameraLocation = BufferUtils.convertLocation(
                currentLocation,
                env.datumSettings.datum ?: PARKING_STOP_DATUM,
                PARKING_STOP_DATUM)
        calculationCamera.setLocation(currentCameraLocation)
        calculationCamera.setScaleInfoByTileZoomLevel(camera.tileZoomLevel, REQUEST_SCALE)
        val meshList = calculationCamera.calcDrawRectMeshArray().toList()
        // Passes the visible mesh count to the cache, whose default capacity of 1 would otherwise
        // hold only one tile's item.
        parkingStopItemCache.jumpUpCapacity(meshList.size)

        // Prunes the tasks, then starts a build, then changes the shown segments, using only items
        // that are already cached.
        updateParkingStop(env.viewport, meshList)
        // Example: with mesh A cached, B pending and C neither, only C goes into the request set.
        checkItemCache(meshList)

        // Metadata is fetched first because fetchParkingStopIfNeeded does nothing until metaInfo
        // carries a serial.
        fetchMetaRequestIfNeeded()
        fetchParkingStopIfNeeded(requestId)
    }

    private fun updateParkingStop(camera: NTNvProjectionCamera, meshList: List<String>) {
        // 生成対象のリストから表示範囲外の要素を削除する
        checkCreateList(meshList)

        // アイテムを作成する
        tryCreateItem(requestId)

        // 不要な線へ破棄マークを付ける
        // 条件が変化し表示状態が変わった
        // 別のzoomLevelに変化した それに伴い表示範囲が変化した
        updateMultiSegmentList(camera, meshList)
    }

    /** 描画範囲外のタスクを処理範囲外にする */
    private fun checkCreateList(meshList: List<String>) {
        // Tasks for meshes that have left the view are dropped before they are built; the loop
        // variable holds a task, not a count.
        val itr = createTask.iterator()
        while (itr.hasNext()) {
            val count = itr.next()
            if (!meshList.contains(count.meshName)) {
                itr.remove()
            }
        }
    }

    /**
     * A mesh is requested only when it has no cached item and no pending task, so one mesh never
     * gets two requests or two tasks.
     */
    private fun checkItemCache(meshList: List<String>) {
        meshList.forEach {
            if (parkingStopItemCache[it] == null && !hasCreateMeshData(it)) {
                parkingStopRequestMeshSet.add(it)
            }
        }
    }

    @Synchronized
    private fun clearCache() {
        // Resetting the id makes a build that is still running destroy its result instead of
        // caching it, because createParkingStopItem compares the ids again before putting.
        requestId = NO_REQUEST_ID
        createTask.clear()
        cancelDateUpdateTimer()
        clearShowItems()

        // Shown groups are removed from the overlay first, then every cached item is destroyed
        // explicitly before the cache is emptied.
        val cacheValues = parkingStopItemCache.values
        cacheValues.forEach {
            it.destroy()
        }
        parkingStopItemCache.clear()
        isRemovePainters = true
    }

    @Synchronized
    private fun clearShowItems() {
        // Parking groups leave through removeSingleSegmentGroup and stopping groups through
        // removeMultiSegmentGroup, matching the overlay lists they were added to.
        if (showParkingMultiSegmentList.isNotEmpty()) {
            showParkingMultiSegmentList.forEach {
                parkingStopSegmentLayer.removeSingleSegmentGroup(it)
            }
            showParkingMultiSegmentList.clear()
        }

        if (showParkingStopMultiSegmentList.isNotEmpty()) {
            showParkingStopMultiSegmentList.forEach {
                parkingStopSegmentLayer.removeMultiSegmentGroup(it)
            }
            showParkingStopMultiSegmentList.clear()
        }
    }

    /** キャッシュを破棄して再描画するタイマータスクを生成する */
    private fun createDateUpdateTimerTask(): TimerTask {
        // Runs on the Timer's thread; clearCache is synchronized, and invalidate asks for a redraw
        // so the next update builds the items again.
        return object : TimerTask() {
            override fun run() {
                clearCache()
                invalidate()
            }
        }
    }

    /** キャッシュが除外されたコールバック */
    private fun createOnLeavedParkingCacheListener(): OnEntryLeavedListener<String, NTParkingStopItem> {
        return object : OnEntryLeavedListener<String, NTParkingStopItem> {
            /**
             * Called when the cache lets go of an entry: the item's segment groups, where present,
             * are taken off the overlay before the item is destroyed.
             */
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTParkingStopItem>) {
                val item = entry.value
                item.parkingMultiSegment?.let {
                    parkingStopSegmentLayer.removeSingleSegmentGroup(it)
                }
                item.parkingStopMultiSegment?.let {
                    parkingStopSegmentLayer.removeMultiSegmentGroup(it)
                }
                item.destroy()
            }
        }
    }

    /** 描画用ペイントリストを更新する */
    private fun createPainterList(condition: NTParkingStopCondition) {
        // Painters are created only when missing, so a style change takes effect only after
        // isRemovePainters has led to a dispose.
        val parkingLineStyle = condition.getParkingLineStyle()
        val parkingStopLineStyle = condition.getParkingStopLineStyle()

        var parkingInLinePainter = painterHolder.parkingInLinePainter
        var parkingStopInLinePainter = painterHolder.parkingStopInLinePainter
        // Both painters of a pair are created together when either one is missing, and the overlay
        // gets the new pair.
        if (parkingInLinePainter == null || parkingStopInLinePainter == null) {
            painterHolder.createParkingStopInLinePainter(parkingLineStyle, parkingStopLineStyle)
            parkingInLinePainter = painterHolder.parkingInLinePainter
            parkingStopInLinePainter = painterHolder.parkingStopInLinePainter
            // 取得できたペイントを設定する
            parkingStopSegmentLayer.parkingInLinePainter = parkingInLinePainter
            parkingStopSegmentLayer.parkingStopInLinePainter = parkingStopInLinePainter
        }

        var parkingOutLinePainter = painterHolder.parkingOutLinePainter
        var parkingStopOutLinePainter = painterHolder.parkingStopOutLinePainter
        if (parkingOutLinePainter == null || parkingStopOutLinePainter == null) {
            painterHolder.createParkingStopOutLinePainter(parkingLineStyle, parkingStopLineStyle)
            parkingOutLinePainter = painterHolder.parkingOutLinePainter
            parkingStopOutLinePainter = painterHolder.parkingStopOutLinePainter
            // 取得できたペイントを設定する
            parkingStopSegmentLayer.parkingOutLinePainter = parkingOutLinePainter
            parkingStopSegmentLayer.parkingStopOutLinePainter = parkingStopOutLinePainter
        }

        val focusedLineStyle = condition.focusedLineStyle

        // Creating a focused painter also syncs currentFocusedId with the condition; a change of
        // focus in the condition marks the painters for disposal, which brings the code back here
        // with the new id.
        if (painterHolder.focusedInLinePainter == null) {
            painterHolder.createFocusedInLinePainter(focusedLineStyle)
            val focusedInLinePainter = painterHolder.focusedInLinePainter
            if (focusedInLinePainter != null) {
                // 選択状態を更新する
                currentFocusedId = condition.focusedParkingStopId
                parkingStopSegmentLayer.focusedLinkId = currentFocusedId
                // 取得できたペイントを設定する
                parkingStopSegmentLayer.focusedInLinePainter = focusedInLinePainter
            }
        }

        if (painterHolder.focusedOutLinePainter == null) {
            painterHolder.createFocusedOutLinePainter(focusedLineStyle)
            val focusedOutLinePainter = painterHolder.focusedOutLinePainter
            if (focusedOutLinePainter != null) {
                // 選択状態を更新する
                currentFocusedId = condition.focusedParkingStopId
                parkingStopSegmentLayer.focusedLinkId = currentFocusedId
                // 取得できたペイントを設定する
                parkingStopSegmentLayer.focusedOutLinePainter = focusedOutLinePainter
            }
        }
    }

    /** 各フラグ等も同時にセットする必要があるのでロックする */
    private fun createParkingStopItem(requestId: Long) {
        // The task is picked under the lock, converted outside it so the lock is not held during
        // conversion, and stored under the lock again.
        val task: NTParkingStopLoadTask?
        synchronized(this) {
            // requestId is the value captured when tryCreateItem scheduled this build; a newer
            // generation makes the build stop here.
            if (this.requestId != requestId) {
                return
            }
            if (createTask.isEmpty()) {
                return
            }
            task = createTask.first()
            creatingTask = task
        }

        // A task stamped by an older generation is discarded without being built.
        if (task == null || requestId != task.requestId) {
            createTask.remove(task)
            return
        }

        // データ変換を行う
        val mainInfo = task.mainInfo
        val mainList = mainInfo.lineDataList

        val parkingLineStyle = parkingStopCondition?.getParkingLineStyle()
        val parkingMultiSegment = ParkingMultiSegment(mapGLContext)
        // The segment reports clicks to this manager only when the condition has a style for its
        // kind of line.
        if (parkingLineStyle != null) {
            parkingMultiSegment.listener = this
        }
        val parkingStopLineStyle = parkingStopCondition?.getParkingStopLineStyle()
        val parkingStopMultiSegment = ParkingMultiSegment(mapGLContext)
        if (parkingStopLineStyle != null) {
            parkingStopMultiSegment.listener = this
        }

        mainList.forEach {
            val parkingStopData = NTParkingStopData(it.property)
            val parkingStopLine = ParkingStopLine(parkingStopData)
            parkingStopLine.setLocationList(it.multiCoordinates)
            // Lines whose restriction is RESTRICT_PARKING_STOPPING go to the stopping segment, and
            // every other line goes to the parking segment.
            if (parkingStopData.restrictionType == ParkingRestriction.RESTRICT_PARKING_STOPPING) {
                parkingStopMultiSegment.lines.add(parkingStopLine)
                parkingStopMultiSegment.segments.addSegment(parkingStopLine)
            } else {
                parkingMultiSegment.lines.add(parkingStopLine)
                parkingMultiSegment.segments.addSegment(parkingStopLine)
            }
        }

        val newItem = NTParkingStopItem(parkingMultiSegment, parkingStopMultiSegment)

        synchronized(this) {
            // タスクの中身も全て確認しキャッシュに入れる
            if (this.requestId == requestId) {
                parkingStopItemCache.put(task.meshName, newItem)
            } else {
                newItem.destroy()
            }
            createTask.remove(task)
            creatingTask = null
        }
    }

    /**
     * Returns early when the held serial is the latest; otherwise it uses cached metadata, or
     * queues a request that carries the held serial when there is one.
     */
    private fun fetchMetaRequestIfNeeded() {
        val metaInfo = this.metaInfo
        val metaSerial = metaInfo?.serial
        if (metaSerial != null && parkingStopLoader.isLatestMeta(metaSerial)) {
            return
        }
        val heldSerial = metaInfo?.serial
        val metaRequestParam = if (heldSerial == null) {
            NTParkingStopMetaRequestParam()
        } else {
            NTParkingStopMetaRequestParam(heldSerial)
        }
        val metaCacheData = parkingStopLoader.getMetaCacheData(metaRequestParam)
        if (metaCacheData != null) {
            // A new serial makes every item built from the old data stale, so all items are
            // cleared and a redraw is asked for.
            if (metaInfo == null || metaInfo.serial != metaCacheData.metaInfo.serial) {
                this.metaInfo = metaCacheData.metaInfo
                clearCache()
                invalidate()
            }
        } else {
            parkingStopLoader.addMetaRequestQueue(metaRequestParam)
        }
    }

    /**
     * Each missing mesh with cached main data for the current serial becomes a task stamped with
     * this generation; otherwise a main request is queued.
     */
    private fun fetchParkingStopIfNeeded(requestId: Long) {
        val metaInfo = this.metaInfo
        val mainSerial = metaInfo?.serial
        if (mainSerial != null && parkingStopRequestMeshSet.size > 0) {
            parkingStopRequestMeshSet.forEach {
                val mainParam = NTParkingStopMainRequestParam(it, mainSerial)
                val cacheData = parkingStopLoader.getMainCacheData(mainParam)
                if (cacheData != null) {
                    createTask.add(NTParkingStopLoadTask(requestId, cacheData))
                } else {
                    parkingStopLoader.addMainRequestQueue(mainParam)
                }
            }
        }
    }

    private fun cancelDateUpdateTimer() {
        dateUpdateTimer?.let {
            it.cancel()
            dateUpdateTimer = null
        }
    }

    @Synchronized
    fun setOnParkingStopClickListener(listener: OnParkingStopClickListener?) {
        // Clickability follows whether a listener is set: null turns it off.
        setClickable(listener != null)
        onParkingStopClickListener = listener
    }

    @Synchronized
    fun setClickable(clickable: Boolean) {
        // Pushes a changed flag to the shown groups only; groups added later get it in
        // updateMultiSegmentList.
        if (isClickable == clickable) {
            return
        }
        isClickable = clickable
        showParkingMultiSegmentList.forEach {
            it.isClickable = (isClickable)
        }
        showParkingStopMultiSegmentList.forEach {
            it.isClickable = (isClickable)
        }
    }

    fun isClickable(): Boolean {
        return isClickable
    }

    /**
     * Called by segments whose listener was set in createParkingStopItem; a redraw is asked for
     * after the listener is notified.
     */
    override fun onClickParkingStopSegment(parkingStopData: NTParkingStopData, touchNearLocation: NTGeoLocation) {
        onParkingStopClickListener?.onParkingStopClick(parkingStopData, touchNearLocation)
        invalidate()
    }

    @Synchronized
    fun setParkingStopCondition(condition: NTParkingStopCondition?) {
        // Setting the same instance again does nothing; otherwise the listener moves from the old
        // condition to the new one, the alpha is copied, and everything is cleared.
        if (condition == parkingStopCondition) {
            return
        }
        val parkingStopCondition = this.parkingStopCondition
        if (parkingStopCondition != null) {
            parkingStopCondition.setOnParkingStopsStatusChangeListener(null)
        }
        if (condition != null) {
            condition.setOnParkingStopsStatusChangeListener(object : NTParkingStopCondition.NTOnParkingStopStatusChangeListener {
                override fun onChangeStatus(isRefresh: Boolean) {
                    // A change of focus marks the painters for disposal, so createPainterList
                    // makes them again and updates focusedLinkId.
                    if (condition.focusedParkingStopId != currentFocusedId) {
                        isRemovePainters = true
                    }
                    // 再描画のタイミングではMultiSegmentListの破棄しキャッシュをクリア
                    synchronized(this@NTParkingStopManager) {
                        // Only a refresh drops the cached items; otherwise the change just asks
                        // for a redraw.
                        if (isRefresh) {
                            clearCache()
                        }
                    }
                    invalidate()
                }
            })
        }
        this.parkingStopCondition = condition
        if (condition != null) {
            parkingStopSegmentLayer.alpha = condition.getAlpha()
        }
        clearCache()
        invalidate()
    }

    /** 条件が正しいかどうか */
    private fun isValidCondition(condition: NTParkingStopCondition?): Boolean {
        if (condition == null) {
            return false
        }
        // Valid only when at least one of the two line kinds is visible and the condition itself
        // is visible.
        if (!condition.isVisibleParkingLine && !condition.isVisibleParkingStopLine) {
            return false
        }
        return condition.isVisible
    }

    /** 対象の駐車場線が現在のZoomLevelで有効かどうか */
    private fun isValidZoom(currentZoomLevel: Float, condition: NTParkingStopCondition): Boolean {
        // Example: at tile zoom 14.5 nothing shows, whatever the condition allows; from 15 the
        // condition decides.
        if (currentZoomLevel < SHOW_MIN_ZOOM_LEVEL) {
            return false
        }
        return condition.isValidZoom(currentZoomLevel)
    }

    private fun hasCreateMeshData(mesh: String): Boolean {
        // Linear scan over the pending tasks by mesh name.
        createTask.forEach {
            if (TextUtils.equals(it.meshName, mesh)) {
                return true
            }
        }
        return false
    }

    private fun tryCreateItem(requestId: Long) {
        // Nothing is scheduled while a build is running, when no task is pending, or after
        // onDestroy shut down the executor.
        if (isCreatorBusy) {
            return
        }
        if (createTask.isEmpty()) {
            return
        }
        if (creatorExecutor.isShutdown) {
            return
        }
        isCreatorBusy = true
        // After each build the worker asks for a redraw; the next update schedules the following
        // task, so pending tasks are built one per update cycle.
        creatorExecutor.execute {
            createParkingStopItem(requestId)
            isCreatorBusy = false
            invalidate()
        }
    }

    /** データ更新に伴う表示リストを更新する */
    private fun updateMultiSegmentList(camera: NTNvProjectionCamera, meshList: List<String>) {
        // Example: shown {A, B} and visible items {B, C} give remove {A} and add {C}; afterwards
        // the shown set is {B, C}, and B is not touched.
        removeParkingMultiSegmentList.clear()
        removeParkingMultiSegmentList.addAll(showParkingMultiSegmentList)
        addParkingMultiSegmentList.clear()
        removeParkingStopMultiSegmentList.clear()
        removeParkingStopMultiSegmentList.addAll(showParkingStopMultiSegmentList)
        addParkingStopMultiSegmentList.clear()

        meshList.forEach {
            val item = parkingStopItemCache[it] ?: return@forEach

            // Each kind of line is added only when the condition makes that kind visible, so
            // hiding a kind takes its groups off on this pass.
            if (parkingStopCondition?.isVisibleParkingLine == true) {
                item.parkingMultiSegment?.let {
                    addParkingMultiSegmentList.add(it)
                }
            }
            if (parkingStopCondition?.isVisibleParkingStopLine == true) {
                item.parkingStopMultiSegment?.let {
                    addParkingStopMultiSegmentList.add(it)
                }
            }
        }

        // 残らない -> 一度表示範囲外になるようにする
        removeParkingMultiSegmentList.removeAll(addParkingMultiSegmentList)
        // Groups that stay visible are taken out of the remove set, so the overlay keeps them as
        // they are.
        removeParkingStopMultiSegmentList.removeAll(addParkingStopMultiSegmentList)
        // 新規のみにする
        addParkingMultiSegmentList.removeAll(showParkingMultiSegmentList)
        addParkingStopMultiSegmentList.removeAll(showParkingStopMultiSegmentList)

        // 表示範囲外へ移動させる
        // TODO: パフォーマンス
        removeParkingMultiSegmentList.forEach {
            parkingStopSegmentLayer.removeSingleSegmentGroup(it)
        }

        // 表示範囲内にいれる フラグを保持しておく
        addParkingMultiSegmentList.forEach {
            // クリックフラグの最新化(フラグ切り替え時破棄は避ける)
            it.isClickable = isClickable
            // Additions go straight into the overlay's list under its stateLock, while removals go
            // through the overlay's own remove methods.
            val lock = parkingStopSegmentLayer.stateLock
            lock.lock()
            try {
                parkingStopSegmentLayer.singleSegmentList.add(it)
            } finally {
                lock.unlock()
            }
        }

        // TODO: パフォーマンス
        removeParkingStopMultiSegmentList.forEach {
            parkingStopSegmentLayer.removeMultiSegmentGroup(it)
        }
        addParkingStopMultiSegmentList.forEach {
            // クリックフラグの最新化(フラグ切り替え時破棄は避ける)
            it.isClickable = isClickable
            val lock = parkingStopSegmentLayer.stateLock
            lock.lock()
            try {
                parkingStopSegmentLayer.multiSegmentList.add(it)
            } finally {
                lock.unlock()
            }
        }
        // The shown sets are updated last so they match what was just removed from and added to
        // the overlay.
        showParkingMultiSegmentList.removeAll(removeParkingMultiSegmentList)
        showParkingStopMultiSegmentList.removeAll(removeParkingStopMultiSegmentList)
        showParkingMultiSegmentList.addAll(addParkingMultiSegmentList)
        showParkingStopMultiSegmentList.addAll(addParkingStopMultiSegmentList)
    }

    companion object {
        // Constant
        private const val DEFAULT_CACHE_SIZE = 1
        /**
         * Marks that no generation has started since the last clearCache.
         */
        private const val NO_REQUEST_ID = -1L
        private val PARKING_STOP_DATUM = NTDatum.WGS84
        /** 駐車場のリクエストするズームレベル(通常よりズームレベルを大きくする) */
        private const val REQUEST_SCALE = 3
        /** 描画を開始するズームレベル */
        private const val SHOW_MIN_ZOOM_LEVEL = 15f
    }
}
