/*
 * Draws road-closure lines and markers for the map meshes visible from the current camera, based
 * on the current condition, the calendar's detail date and data from the loader. Each updateCamera
 * call runs under the lock and does the following in order. It applies any pending refresh style,
 * creates the material manager and item creator if they are missing, fetches meta data, and works
 * out the visible meshes. For those meshes it requests main data or queues create tasks, builds
 * normal items on a single-thread executor, and then pushes lines and markers to the layers. A
 * condition change or a status change on the condition only records a refresh style and calls
 * invalidate; the cache work happens on the next camera update. The caches, task queue, dispose
 * list and shown-mesh set are shared with the executor jobs, which take the same lock.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import map.control.MapMarker
import impassable.RoadImpassableLayer
import app.map.render.MapCamera
import app.render.gl.GraphicContext
import map.route.CalendarHandler
import app.compose.support.BufferUtils
import cache.OnEntryLeavedListener
import cache.LruCache

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTRoadImpassableLoader
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.NTRoadImpassableMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadimpassable.request.NTRoadImpassableMetaRequestParam
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate
import com.sysazo.components.map3.render.ndk.NTNvCamera
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import map.marker2.MarkerLayer

import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.properties.Delegates

class NTRoadImpassableManager(
        private val mapGLContext: NTMapGLContext,
        private val loader: INTRoadImpassableLoader) : NTAbstractGLManager(mapGLContext) {

    /**
     * Constants for cache sizing, the calculation camera, zoom limits, batch size and the
     * request-id sentinel.
     */
    companion object {

        /**
         * Starting capacity of both LRU caches. fetchMainRequestIfNeeded calls jumpUpCapacity with
         * the visible mesh count before it looks anything up.
         */
        private const val DEFAULT_CACHE_SIZE = 1

        /**
         * デフォルトのキャッシュアイテム拡張倍率。
         */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1

        /**
         * メッシュ計算用カメラのスケール倍率。
         */
        private const val REQUEST_SCALE = 3

        /**
         * 表示可能な最小ズームレベル。
         */
        private const val MIN_ZOOM_LEVEL = 15f

        /**
         * アイテム作成の最大回数。
         * 1回の処理で作成するアイテムの件数を制限する。
         */
        private const val MAX_CREATE_COUNT = 16

        /**
         * Sentinel meaning no request generation is active. clearCache resets requestId to it, and
         * the next updateCamera replaces it with System.nanoTime(), so tasks that carry an older
         * id are dropped.
         */
        private const val NO_REQUEST_ID = -1L
    }

    /**
     * 通行止めリソースの状態が変化したタイミング別のキャッシュの取り扱い方を表すクラス。
     */
    enum class ConditionRefreshStyle {

        /**
         * キャッシュをクリアしない。
         */
        NO_CACHE_CLEAR,

        /**
         * フォーカスを当てた道路のみリフレッシュする。
         */
        REFRESH_FOCUSED_ITEM,

        /**
         * 通行止めアイテムをリフレッシュする。
         */
        REFRESH_ITEM,

        /**
         * キャッシュをクリアする。
         */
        CLEAR_CACHE,
    }

    /**
     * 現在の条件を管理する。
     */
    var condition: NTRoadImpassableCondition? by Delegates.observable<NTRoadImpassableCondition?>(null) { _, oldNew, new ->
        if (oldNew != new) {
            // Runs only when the new value differs from the old one. The old condition is passed
            // so its listener can be detached.
            checkCondition(oldNew)
        }
    }

    /**
     * 通行止めリソースの状態変更リスナーを作成する。
     */
    private fun createStatusChangeListener(): NTRoadImpassableCondition.NTRoadImpassableStatusChangeListener {
        // The listener only records the style and invalidates. If several changes arrive before
        // the next camera update, only the last style is applied by checkConditionState.
        return object : NTRoadImpassableCondition.NTRoadImpassableStatusChangeListener {
            /**
             * Called by the condition whenever its resource status changes.
             */
            override fun onChangeStatus(style: ConditionRefreshStyle) {
                conditionRefreshStyle = style

                invalidate()
            }
        }
    }

    /**
     * マーカータップ時のリスナー。
     * 現状は常にnull。
     */
    var clickListener: MapMarker? = null
        get() = null

    /**
     * 通行止めの通常アイテムキャッシュ。
     */
    internal val normalItemCache = LruCache<String/* mesh name */, NTRoadImpassableItem>(DEFAULT_CACHE_SIZE)

    /**
     * 通行止めのフォーカスアイテムキャッシュ。
     */
    private val focusedItemCache = LruCache<String/* mesh name */, NTRoadImpassableItem>(DEFAULT_CACHE_SIZE)

    /**
     * Per-mesh build jobs. fetchMainRequestIfNeeded adds them, checkUnnecessaryCreateTasks prunes
     * them and tryCreateItemWithDetailDate polls them, all on the updateCamera path.
     */
    private val createTasks = ArrayDeque<NTRoadImpassableCreateTask>()

    /**
     * マテリアルインスタンスマネージャー。
     */
    private var materialInstanceManager: NTRoadImpassableMaterialInstanceManager? = null

    /**
     * Assigned in init. clearShowItems reads this field and markerLayer, so init must run before
     * any path that reaches clearCache.
     */
    private lateinit var roadImpassableLayer: RoadImpassableLayer

    private lateinit var markerLayer: MarkerLayer

    private lateinit var calendarHandler: CalendarHandler

    /**
     * Built lazily in updateCamera. clearCache and refreshItemCache null it so that the next
     * update rebuilds it with the current condition, date and materials.
     */
    private var itemCreator: NTRoadImpassableItemCreator? = null

    /**
     * Normal items are built on this single thread away from the update path. After onDestroy
     * shuts it down, tryCreateItemWithDetailDate submits nothing more.
     */
    private val itemExecutor = Executors.newSingleThreadExecutor()

    /**
     * 削除待ちの通行止めアイテム一時保持用
     */
    internal val disposeItem = ArrayList<NTRoadImpassableItem>()

    /**
     * 当該Manager固有のリクエストを識別するためのIDを管理する。
     */
    private var requestId: Long = NO_REQUEST_ID

    /**
     * Set only from the loader's meta cache. While it is null, updateRoadImpassable only clears
     * disposed items and requests meta data.
     */
    private var latestMetaInfo: NTRoadImpassableMetaInfo? = null

    /**
     * Set to true when a task is submitted and back to false when an executor job ends. While it
     * is true, tryCreateItemWithDetailDate starts no new batch.
     */
    internal var isCreateBusy = false

    /**
     * レースコンディション回避のためのロック
     */
    internal val lock = ReentrantLock()

    /**
     * 現在のズームレベル
     */
    private var currentZoomLevel = 0f

    /**
     * マーカーが表示されているメッシュの一覧
     */
    private var markerShowingMeshes: Set<String> = emptySet()

    /**
     * 計算用カメラ。
     */
    private val calculationCamera = NTNvProjectionCamera()


    /**
     * 通行止めリソースの状態変化タイミングの共通処理。
     */
    private fun checkCondition(oldCondition: NTRoadImpassableCondition?) {
        // Replacing the condition always clears every cache, overriding any style that is still
        // pending.
        conditionRefreshStyle = ConditionRefreshStyle.CLEAR_CACHE
        // Moves the status listener so that changes on a replaced condition no longer reach this
        // manager.
        oldCondition?.statusChangeListener = null
        condition?.statusChangeListener = createStatusChangeListener()
        invalidate()
    }

    /**
     * Pending style, consumed once per camera update by checkConditionState.
     */
    private var conditionRefreshStyle = ConditionRefreshStyle.NO_CACHE_CLEAR

    /**
     * 状態に応じて不必要なキャッシュの削除や必要なキャッシュの再生成を行う。
     */
    private fun checkConditionState() {
        // For REFRESH_FOCUSED_ITEM, only focused items are flagged for refresh, so normal items
        // keep drawing while fetchMainRequestIfNeeded rebuilds the focused ones. Clearing the
        // shown items makes updateLayer re-add markers from scratch.
        when (conditionRefreshStyle) {
            ConditionRefreshStyle.REFRESH_FOCUSED_ITEM -> {
                refreshItemCache(focused = true)
                clearShowItems()
            }

            ConditionRefreshStyle.REFRESH_ITEM -> {
                refreshItemCache(normal = true, focused = true)
                clearShowItems()
            }

            ConditionRefreshStyle.CLEAR_CACHE -> clearCache()

            ConditionRefreshStyle.NO_CACHE_CLEAR -> { /* no op */
            }
        }
        // Reset so that each style is applied only once.
        conditionRefreshStyle = ConditionRefreshStyle.NO_CACHE_CLEAR
    }

    override fun init() {
        roadImpassableLayer = glLayerHelper.roadImpassableLayer
        markerLayer = glLayerHelper.markerLayer

        // The camera layer entry is cast to CalendarHandler. The cast throws if that entry is of
        // another type.
        calendarHandler = mMapGLContext.layers[NTMapGLContext.cameraLayerKey] as CalendarHandler

        // Normal items own markers on markerLayer, so eviction removes them before disposing. The
        // lock is reentrant, so this also works when an executor job holding the lock triggers the
        // eviction through put.
        normalItemCache.setListener(object : OnEntryLeavedListener<String, NTRoadImpassableItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTRoadImpassableItem>) {
                val item = entry.value
                lock.withLock {
                    for (marker in item.markers) {
                        markerLayer.removeMarker(marker.marker)
                    }
                    item.dispose()
                }
            }
        })
        // Focused items get no markers in this code, so eviction only disposes them.
        focusedItemCache.setListener(object : OnEntryLeavedListener<String, NTRoadImpassableItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTRoadImpassableItem>) {
                val item = entry.value
                lock.withLock {
                    item.dispose()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        lock.withLock {
            clearCache()
        }
        // Releases the camera and stops the executor after the caches are emptied.
        calculationCamera.destroy()
        itemExecutor.shutdown()
    }

    override fun onStop() {
        super.onStop()
        clearCache()
    }

    override fun onUnload() {
        super.onUnload()
        clearCache()
    }

    private fun clearCache() {
        // Resetting the id makes any queued or in-flight create task stale.
        requestId = NO_REQUEST_ID
        clearItemCache()
        materialInstanceManager?.dispose()
        materialInstanceManager = null
        itemCreator = null
    }

    /**
     * Items are flagged rather than removed, so they keep drawing until their replacements are
     * built. The item creator is dropped so that it is rebuilt with current settings.
     */
    private fun refreshItemCache(normal: Boolean = false, focused: Boolean = false) {
        lock.withLock {
            if (normal) {
                normalItemCache.values.forEach { it.isRefresh = true }
            }

            if (focused) {
                focusedItemCache.values.forEach { it.isRefresh = true }
            }

            itemCreator = null
        }
    }


    /**
     * Does nothing without a context and camera. Otherwise the whole update runs under the lock so
     * executor jobs cannot change the caches midway.
     */
    override fun updateCamera(graphicContext: GraphicContext?, env: MapCamera?) {
        if (graphicContext == null || env == null) {
            return
        }

        lock.withLock {
            // A local copy allows the smart cast.
            val condition = condition
            // 通行止めリソースがnullの場合は、現在持っているキャッシュなどを削除しておく。
            if (condition == null) {
                clearCache()
                return@updateCamera
            }
            // 不可視の場合は、カメラ変更でアイテムデータを取得しないようにする。
            // 不可視前に生成済みのアイテムデータだけをクリアする。
            if (!condition.isVisible || !isValidZoom(env.viewport.tileZoomLevel, condition)) {
                clearShowItems()
                return@updateCamera
            }
            checkConditionState()
            // Material manager for this cache generation, built with the current line settings.
            // The creator lambdas capture this local instance.
            val materialInstanceManager = materialInstanceManager ?: createMaterialInstances(graphicContext, condition.lineSettings)
            // Stops the update without drawing if the calendar has no detail date for the draw
            // date.
            val detailDate = calendarHandler.getDetailDate(condition.drawDate) ?: return@updateCamera
            itemCreator = itemCreator ?: NTRoadImpassableItemCreator(
                    mapGLContext,
                    condition,
                    detailDate,
                    { inlineType -> materialInstanceManager.getMaterial(inlineType) },
                    { outlineType -> materialInstanceManager.getMaterial(outlineType) },
                    { _, _ -> clickListener }
            )

            // Starts a new generation on the first update after clearCache.
            if (requestId == NO_REQUEST_ID) {
                requestId = System.nanoTime()
            }

            updateRoadImpassable(env.viewport, env.datumSettings.datum, detailDate, requestId)
        }
    }

    /**
     * Example: zoom 14.5 fails regardless of the condition. Zoom 15 passes only if the condition
     * also accepts it.
     */
    private fun isValidZoom(zoom: Float, condition: NTRoadImpassableCondition): Boolean {
        return (zoom >= MIN_ZOOM_LEVEL) && (condition.isValidZoom(zoom))
    }

    private fun updateRoadImpassable(camera: NTNvCamera,
                                     baseDatum: NTDatum,
                                     detailDate: NTMapDetailDate,
                                     requestId: Long) {
        // マーカーを破棄
        clearDisposeItems()
        // metaリクエスト
        fetchMetaRequestIfNeeded()
        // Nothing is drawn until meta info exists. The visible meshes are computed by a copy of
        // the camera moved into the data datum and rescaled by REQUEST_SCALE, then intersected
        // with the meshes the meta info lists.
        latestMetaInfo?.let { metaInfo ->
            // カメラの座標からMESHを判断
            calculationCamera.set(camera);
            // カメラの座標系をデータの座標系に変換
            calculationCamera.location = BufferUtils.convertLocation(camera.location, baseDatum, INTRoadImpassableLoader.DATA_DATUM)
            // ズームレベルをデータ用に調整
            calculationCamera.setScaleInfoByTileZoomLevel(camera.tileZoomLevel, REQUEST_SCALE)

            // カメラの位置から表示可能なメッシュを計算する
            val drawRectMeshes = calculationCamera.calcDrawRectMeshArray()
            // 表示するべきメッシュを計算
            val availableMeshes = drawRectMeshes.intersect(metaInfo.availableMeshes.toSet())
            // MainRequestを行う
            fetchMainRequestIfNeeded(metaInfo.serial, availableMeshes, requestId)

            // 不要な作成タスクを削除する。
            checkUnnecessaryCreateTasks(availableMeshes, requestId)

            // Meshごとの情報を元にポリラインを作成
            tryCreateItemWithDetailDate(detailDate)

            // 各アイテムのshow処理
            updateLayer(availableMeshes)

            // 各アイテムのコールアウト表示処理
            updateCalloutsVisible(camera.tileZoomLevel, condition?.iconSettings)
        }
    }

    /**
     * A null icon setting hides the callouts. Only meshes whose markers are currently shown are
     * updated.
     */
    private fun updateCalloutsVisible(zoomLevel: Float, iconSettings: NTRoadImpassableIconSettings?) {
        val iconSettings = iconSettings
        val isCalloutVisible = if (iconSettings == null) {
            false
        } else {
            iconSettings.isCalloutVisible(zoomLevel)
        }
        normalItemCache.filterKeys { it in this.markerShowingMeshes }.forEach { it.value.setCalloutsVisible(isCalloutVisible) }
        currentZoomLevel = zoomLevel
    }

    /**
     * Linear scan over the queued tasks.
     */
    private fun hasCreateTask(mesh: String): Boolean {
        return createTasks.any { it.meshName == mesh }
    }

    /**
     * Drops tasks from an older generation and tasks for meshes that are no longer visible.
     */
    private fun checkUnnecessaryCreateTasks(meshes: Set<String>, requestId: Long) {
        createTasks.removeAll { it.requestId != requestId || !meshes.contains(it.meshName) }
    }

    /**
     * If the held serial is still the latest, nothing is done. Otherwise cached meta data replaces
     * the info and clears every cache. Uncached meta data is queued, and a later update picks it
     * up from the loader's cache.
     */
    private fun fetchMetaRequestIfNeeded() {
        val serial = latestMetaInfo?.serial
        if (serial != null
                && loader.isLatestMeta(serial)) {
            return
        }

        val metaParam = NTRoadImpassableMetaRequestParam()
        val metaCache = loader.getMetaCacheData(metaParam)
        if (metaCache != null) { // キャッシュ済み
            latestMetaInfo = metaCache.metaInfo
            // After this, itemCreator is null and requestId is reset, so nothing is built in the
            // rest of this pass. The invalidate call leads to an update that rebuilds.
            clearCache()
            invalidate()
        } else {
            loader.addMetaRequestQueue(metaParam)
        }
    }

    /**
     * Decides per mesh what to build. Example: a normal item with isRefresh false and no focused
     * item gives needRefreshFocusedItem true, so only a focused item is made. A missing normal
     * item that already has a queued task gives needRefreshItem false.
     */
    private fun fetchMainRequestIfNeeded(serial: String, meshes: Set<String>, requestId: Long) {
        if (meshes.isEmpty()) {
            return
        }
        normalItemCache.jumpUpCapacity(meshes.size)
        focusedItemCache.jumpUpCapacity(meshes.size)

        meshes.forEach { meshName ->
            val normalCache = normalItemCache.get(meshName)
            val needRefreshItem = (normalCache == null || normalCache.isRefresh) && !hasCreateTask(meshName)
            val needRefreshFocusedItem = (focusedItemCache.get(meshName)?.isRefresh ?: true)
            if (needRefreshFocusedItem || needRefreshItem) {
                val mainParam = NTRoadImpassableMainRequestParam(serial, meshName)
                // Without cached main data the mesh is queued at the loader and skipped for now. A
                // later update finds the data in the cache.
                val mainCache = loader.getMainCacheData(mainParam)
                if (mainCache == null) { // キャッシュ無し
                    loader.addMainRequestQueue(mainParam)
                } else {
                    if (needRefreshItem) {
                        createTasks.add(NTRoadImpassableCreateTask(requestId, meshName, mainCache.info))
                    }
                    if (needRefreshFocusedItem) {
                        // The old focused item is disposed before the new one is put under the
                        // same key.
                        focusedItemCache.get(meshName)?.dispose()
                        val meshRoadImpassableInfo: NTRoadImpassableCreateTask = NTRoadImpassableCreateTask(requestId, meshName, mainCache.info)
                        itemCreator?.createFocusedItem(meshRoadImpassableInfo)?.let { focusedItemCache.put(meshName, it) }
                    }
                    invalidate()
                }
            }
        }
    }

    /**
     * マーカーを破棄する
     */
    private fun clearDisposeItems() {
        // Items placed here by executor jobs lose their markers and are disposed on the update
        // path.
        disposeItem.forEach { item ->
            item.markers.forEach { marker -> markerLayer.removeMarker(marker.marker) }
            item.dispose()
        }
        disposeItem.clear()
    }

    /**
     * 表示中のアイテムをレイヤーから外す。
     */
    private fun clearShowItems() {
        // Lines are removed wholesale, and markers only for meshes recorded as shown. The set is
        // emptied so that updateLayer re-adds markers.
        roadImpassableLayer.clearLines()
        markerShowingMeshes.mapNotNull { normalItemCache.get(it) }.forEach {
            it.markers.forEach { marker -> markerLayer.removeMarker(marker.marker) }
        }
        markerShowingMeshes = emptySet()
    }

    /**
     * Shown items are cleared first, so their markers are removed before the items are disposed.
     */
    private fun clearItemCache() {
        clearShowItems()
        normalItemCache.values.forEach { it.dispose() }
        normalItemCache.clear()
        focusedItemCache.values.forEach { it.dispose() }
        focusedItemCache.clear()
        clearDisposeItems()
    }

    /**
     * 作成タスクから通常アイテムを非同期に作成する。
     */
    private fun tryCreateItemWithDetailDate(detailDate: NTMapDetailDate) {
        // Snapshot so that jobs use the creator of this pass even if the field is nulled later.
        val creator = itemCreator
        // キャッシュが無い場合は作成
        if (creator != null && !isCreateBusy && !itemExecutor.isShutdown) {
            // The busy flag is checked only before the loop, so one pass can submit up to
            // MAX_CREATE_COUNT tasks as separate jobs. An empty queue leaves the remaining
            // iterations idle.
            repeat(MAX_CREATE_COUNT) {
                val task = createTasks.poll() ?: return@repeat
                isCreateBusy = true
                itemExecutor.execute {
                    lock.withLock {
                        // Tasks from an earlier cache generation are dropped before anything is built.
                        if (task.requestId != requestId) {
                            isCreateBusy = false
                            return@execute
                        }
                        val item = creator.createNormalItem(task)
                        // アイテムを作成しているタイミングで日付データが変更されている場合は作成済み情報を破棄する。
                        val currentDetailDate = condition?.drawDate?.let { calendarHandler.getDetailDate(it) }
                        // Example: if the draw date moved from one day to another while the build
                        // ran, the item no longer matches its date and is discarded.
                        if (currentDetailDate == null || currentDetailDate != detailDate) {
                            item.dispose()
                            isCreateBusy = false
                            return@execute
                        }

                        // The replaced item goes to disposeItem so its markers are removed on the
                        // update thread, and updateLayer adds the markers of the new item.
                        normalItemCache.get(task.meshName)?.let {
                            disposeItem.add(it)
                            normalItemCache.remove(task.meshName)
                            markerShowingMeshes = markerShowingMeshes - task.meshName
                        }

                        // The put can evict another mesh and run its eviction listener inside this
                        // lock.
                        normalItemCache.put(task.meshName, item)
                        isCreateBusy = false
                        // Requests a redraw so that updateLayer shows the new item.
                        invalidate()
                    }
                }
            }
        }
    }

    /**
     * Lines are rebuilt from scratch on each update, normal then focused. Markers are diffed
     * against markerShowingMeshes instead. Example: shown {A,B}, visible {B,C}, and C cached with
     * isRefresh false: A's markers are removed, C's are added, and the set becomes {B,C}.
     */
    private fun updateLayer(meshes: Set<String>) {
        roadImpassableLayer.clearLines()
        normalItemCache.filterKeys { it in meshes }.forEach { (_, item) ->
            roadImpassableLayer.addLines(item.lineRenderables, item.lineCollidables)
        }
        focusedItemCache.filterKeys { it in meshes }.forEach { (_, item) ->
            roadImpassableLayer.addLines(item.lineRenderables, item.lineCollidables)
        }
        val removeShowMeshes = (markerShowingMeshes - meshes).filter { normalItemCache.containsKey(it) }
        removeShowMeshes.toSet().mapNotNull { normalItemCache[it] }.forEach {
            it.markers.forEach { marker -> markerLayer.removeMarker(marker.marker) }
        }
        val addShowMeshes = (meshes - markerShowingMeshes).filter {
            normalItemCache.get(it)?.isRefresh == false
        }
        addShowMeshes.mapNotNull { normalItemCache.get(it) }.forEach {
            it.markers.forEach { marker -> markerLayer.addMarker(marker.marker) }
        }
        markerShowingMeshes = markerShowingMeshes - removeShowMeshes + addShowMeshes
    }

    /**
     * The screen density from the display metrics is passed to the manager. The result is also
     * stored in the field so it is reused until clearCache.
     */
    private fun createMaterialInstances(gl: GraphicContext, lineSettings: NTRoadImpassableLineSettings): NTRoadImpassableMaterialInstanceManager {
        val density = mapGLContext.resources.displayMetrics.density
        return NTRoadImpassableMaterialInstanceManager(gl, lineSettings, density).also {
            materialInstanceManager = it
        }
    }
}
