/*
 * Loads cherry blossom data through the loader and turns it into blurred circles, icons and 3D
 * trees on three map layers. Each updateCamera call runs under the lock: it disposes flagged GLB
 * models, checks the condition and zoom, then fetches meta, status, whole-area and per-mesh data,
 * and pushes finished items to the layers. A fetch either reads the loader's cache or queues a
 * request, and a miss is retried on a later update because the field stays null. Conversion into
 * items runs on a single background thread, and its results are stored only if the status and
 * model objects are still the current ones. clearCache resets loaded data and shown items and
 * flags the models for disposal.
 */
package com.sysazo.components.map3.render.manager.cherryblossoms

import cache.LruCache
import app.map.layer.CherryBlossomCircleLayer
import app.map.layer.CherryBlossomLayer
import app.map.layer.CherryBlossomIconLayer
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.render.gl.GraphicContext
import app.traffic.CherryBlossomStatus
import app.traffic.Language
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTCherryBlossomLoader
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.NTCherryBlossomStatusInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomPointInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.parse.NTCherryBlossomPolygonInfo
import com.sysazo.components.map3.options.access.loader.common.value.cherryblossom.request.NTAbstractCherryBlossomParam
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossom3DGlbModels
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossom3DTree
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossomCreateTask
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossomItem
import com.sysazo.components.map3.render.manager.cherryblossoms.type.NTCherryBlossomPointData
import com.sysazo.components.map3.render.ndk.NTNvCamera
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.random.Random

class NTCherryBlossomManager(mapGLContext: NTMapGLContext, val loader: INTCherryBlossomLoader) : NTAbstractGLManager(mapGLContext) {
    /**
     * Runs one item-creation task at a time; together with isCreateItemBusy, at most one task is
     * queued or running.
     */
    private val itemExecutor = Executors.newSingleThreadExecutor()

    private var lang: Language = Language.JA
    private var condition: NTCherryBlossomCondition? = null
    private var treeGlbModels: NTCherryBlossom3DGlbModels? = null
    /**
     * Set by clearCache, which may run on the listener's thread, so the actual dispose waits for
     * updateCamera, where a GraphicContext is at hand.
     */
    private var needsDisposeGlbs = false

    private var latestMetaInfo: NTCherryBlossomMetaInfo? = null
    private var statusInfo: NTCherryBlossomStatusInfo? = null
    private var entireInfo: NTCherryBlossomMainInfo? = null
    /**
     * Whole-area item, used only while the blurred circle layer is visible.
     */
    private var entireCache: NTCherryBlossomItem? = null
    /**
     * Per-mesh items keyed by mesh code; its capacity is adjusted through jumpUpCapacity with the
     * number of visible meshes.
     */
    private var partialCache: LruCache<String, NTCherryBlossomItem> = LruCache(DEFAULT_CACHE_SIZE)
    /**
     * Mesh data read from the loader but not yet converted; it is filled on the update path,
     * drained by the executor under the lock, and pruned by checkCreateList.
     */
    private val partialCreateTaskList = LinkedList<NTCherryBlossomCreateTask>()

    /**
     * Set under the lock when a task is submitted, and cleared under the lock by the worker when
     * it ends.
     */
    private var isCreateItemBusy = false
    /**
     * Keys currently put into the layer maps: mesh codes, or KEY_ENTIRE for the whole area.
     */
    private val showingKeySet = mutableSetOf<String>()

    private lateinit var blurredCircleLayer: CherryBlossomCircleLayer
    private lateinit var iconLayer: CherryBlossomIconLayer
    private lateinit var treeModelLayer: CherryBlossomLayer

    /**
     * Separate camera, loaded from the viewport each update, whose scale is changed only to
     * compute the meshes to request.
     */
    private val calculationCamera = NTNvProjectionCamera()
    /**
     * Guards the state shared by the update path, the status listener and the executor worker.
     */
    private val lock = ReentrantLock()

    /**
     * The lateinit layers are set only here, so this must run before setCondition or updateCamera
     * touch them.
     */
    override fun init() {
        val layers = glLayerHelper
        this.blurredCircleLayer = layers.cherryBlossomCircleLayer
        this.iconLayer = layers.cherryBlossomIconLayer
        this.treeModelLayer = layers.cherryBlossom3DTreeLayer
    }

    /**
     * Caches are cleared before the executor shuts down; shutdown still lets an already queued
     * task run, and its result is dropped because needsDisposeGlbs is now set.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearCache()
        calculationCamera.destroy()
        itemExecutor.shutdown()
    }

    override fun onStop() {
        super.onStop()
        clearCache()
    }

    /**
     * Drops what is on screen but keeps loaded data and caches, so a later update can show items
     * again without refetching.
     */
    override fun onUnload() {
        super.onUnload()
        clearShowItems()
        treeGlbModels?.onUnload()
    }

    /**
     * Partial requests carry the language, so a change drops all caches. Unlike setCondition, this
     * runs without the lock.
     */
    fun setLanguage(lang: Language) {
        if (lang == this.lang) return
        this.lang = lang
        clearCache()
        invalidate()
    }

    /**
     * An equal condition returns early. Otherwise the listener moves to the new condition: a
     * refresh status change clears caches, and any change calls invalidate().
     */
    fun setCondition(newCondition: NTCherryBlossomCondition?) {
        lock.withLock {
            if (newCondition == condition) return
            condition?.setOnStatusChangeListener(null)
            newCondition?.setOnStatusChangeListener(object : NTCherryBlossomCondition.NTCherryBlossomStatusChangeListener {
                override fun onChangeStatus(isRefresh: Boolean) {
                    lock.withLock {
                        if (isRefresh) {
                            clearCache()
                        }
                    }
                    invalidate()
                }
            })
            condition = newCondition
            if (newCondition != null) {
                // Layer settings are copied only for a non-null condition; with null, updateCamera
                // clears caches on every call instead.
                blurredCircleLayer.settings = newCondition.blurredCircleSettings
                iconLayer.iconSettings = newCondition.iconSettings
            }
            clearCache()
            invalidate()
        }
    }

    override fun updateCamera(graphicContext: GraphicContext?, env: MapCamera?) {
        if (null == graphicContext || null == env) {
            return
        }
        lock.withLock {
            // Disposal happens here because it needs the GraphicContext; the models are then
            // rebuilt below.
            if (needsDisposeGlbs) {
                this.treeGlbModels?.dispose(graphicContext)
                this.treeGlbModels = null
                this.needsDisposeGlbs = false
            }

            val cond = condition

            // 何もしない場合
            if (null == cond) {
                clearCache()
                return
            }
            val renderer = env as MapRenderer
            val ncam = renderer.viewport
            val currentLevel = ncam.getTileZoomLevel()

            // Only shown items are cleared when hidden or zoomed out below the minimum, so caches
            // survive and items return quickly.
            if (!cond.isVisible || currentLevel < cond.zoomSettings.getMinZoomLevel()) {
                clearShowItems()
                return
            }
            // 描画の有効化
            val settings = cond.zoomSettings
            this.blurredCircleLayer.setVisible(settings.isBlurredCircleEnabled(currentLevel))
            this.iconLayer.setVisible(settings.isIconEnabled(currentLevel))
            this.treeModelLayer.setVisible(settings.isModelEnabled(currentLevel))

            // If modelSettings is null, this stays null and tryCreateItem returns early, so no
            // items are built at all.
            if (null == this.treeGlbModels) {
                this.treeGlbModels = cond.modelSettings?.let { NTCherryBlossom3DGlbModels.createFromResources(mMapGLContext, it.modelResources) }
            }

            // 他の部分をチェック
            updateCherryBlossom(ncam)
        }
    }

    private fun clearShowItems() {
        blurredCircleLayer.points.clear()
        iconLayer.pointGroups.clear()
        treeModelLayer.trees.clear()
        showingKeySet.clear()
    }

    private fun clearCache() {
        clearShowItems()

        entireCache = null
        partialCache.clear()
        partialCreateTaskList.clear()

        needsDisposeGlbs = true

        // あとはロードデータ部分.
        statusInfo = null
        entireInfo = null
    }

    private fun updateCherryBlossom(camera: NTNvCamera) {
        // 全てメタデータが無いと何も出来ない
        fetchMetaRequestIfNeeded()
        // Without meta nothing can be requested; a later update retries.
        val meta = this.latestMetaInfo ?: return

        // ステータスがないとなにもできないのでこのとき実行
        val statusSerial = meta.serialsInfo.statusSerial
        fetchStatusRequestIfNeeded(statusSerial)

        val entireSerial = meta.serialsInfo.entireSerial
        fetchEntireRequestIfNeeded(entireSerial)

        // ズーム/位置関連
        calculationCamera.set(camera)
        // The tile zoom level with REQUEST_SCALE sets the request scale; the meshes covering that
        // draw rect are then narrowed to those the meta says are available.
        calculationCamera.setScaleInfoByTileZoomLevel(camera.getTileZoomLevel(), REQUEST_SCALE)
        val ss = calculationCamera.calcDrawRectMeshArray()
        val meshes = ss.intersect(meta.availableMeshes.toSet())

        // アイコンor3dの時はパーシャルを取得する
        if (iconLayer.isVisible || (treeModelLayer.isVisible)) {
            val partialSerial = meta.serialsInfo.partialSerial
            fetchPartialRequestIfNeeded(partialSerial, meshes, lang)
        }

        // Prune tasks, start creation, then show whatever caches already hold; items built now
        // appear on a later update after invalidate().
        checkCreateList(meshes)
        tryCreateItem()
        updateLayer(meshes.toList())
    }

    // 作成タスクも同様作ったけれどどのメッシュコードもついていないものはクリアする
    private fun checkCreateList(meshSet: Set<String>) {
        val newList = partialCreateTaskList.filter { meshSet.contains(it.meshName) }
        partialCreateTaskList.clear()
        partialCreateTaskList.addAll(newList)
    }

    private fun fetchMetaRequestIfNeeded() {
        // A held meta that the loader still reports as latest means nothing to do.
        latestMetaInfo?.also { mv -> if (loader.isLatestMeta(mv.serialsInfo)) return }

        val resultParam = NTAbstractCherryBlossomParam.NTCherryBlossomMetaRequestParam()
        val result = loader.getMetaCacheData(resultParam)
        if (null != result) {
            latestMetaInfo = result.metaInfo
            // New meta makes every serial-based result stale, so all data and items are reset.
            clearCache()
            invalidate()
        } else {
            loader.addMetaRequestQueue(resultParam)
        }
    }

    private fun fetchStatusRequestIfNeeded(statusSerial: String?) {
        // Status is fetched once per cache generation; clearCache sets it back to null to force a
        // new fetch.
        if (null != statusInfo) return
        if (statusSerial.isNullOrBlank()) return // シリアルがないものは無視
        val resultParam = NTAbstractCherryBlossomParam.NTCherryBlossomStatusRequestParam(statusSerial)
        val result = loader.getStatusCacheData(resultParam)
        if (null != result) {
            statusInfo = result.statusInfo
            invalidate()
        } else {
            loader.addStatusRequestQueue(resultParam)
        }
    }

    private fun fetchEntireRequestIfNeeded(entireSerial: String?) {
        if (null != entireInfo) return
        if (entireSerial.isNullOrBlank()) return // シリアルがないものは無視
        val resultParam = NTAbstractCherryBlossomParam.NTCherryBlossomEntireRequestParam(entireSerial)
        val result = loader.getEntireCacheData(resultParam)
        if (null != result) {
            entireInfo = result.mainInfo
            invalidate()
        } else {
            loader.addEntireRequestQueue(resultParam)
        }
    }

    /**
     * Meshes already cached or waiting as tasks are skipped; a cache hit becomes a create task,
     * and a miss queues a request.
     */
    private fun fetchPartialRequestIfNeeded(partialSerial: String?, meshes: Set<String>, lang: Language) {
        if (partialSerial.isNullOrBlank()) return
        if (meshes.isEmpty()) return
        // なければリクエスト
        partialCache.jumpUpCapacity(meshes.size * DEFAULT_CACHE_JUMP_UP_SCALE)
        meshes.forEach { mesh ->
            if (partialCache.containsKey(mesh)) return@forEach
            if (partialCreateTaskList.any { task -> task.meshName == mesh}) return@forEach

            val resultParam = NTAbstractCherryBlossomParam.NTCherryBlossomPartialRequestParam(partialSerial, mesh, lang)
            val getPartialInfo = loader.getPartialCacheData(resultParam)
            if (getPartialInfo != null) {
                partialCreateTaskList += NTCherryBlossomCreateTask(mesh, getPartialInfo.mainInfo)
                invalidate()
            } else {
                loader.addPartialRequestQueue(resultParam)
            }
        }
    }

    /**
     * Items need status, model settings and models. With the circle layer visible, only the
     * whole-area item is built; otherwise pending mesh tasks are. The current status and model
     * objects are handed to the worker so it can detect a reset.
     */
    private fun tryCreateItem() {
        if (isCreateItemBusy) {
            return
        }
        val statusInfo = statusInfo ?: return
        val modelSettings = condition?.modelSettings ?: return
        val glbModels = treeGlbModels ?: return
        if (blurredCircleLayer.isVisible) {
            if (null != entireCache) return
            val entireInfo = entireInfo ?: return
            isCreateItemBusy = true
            itemExecutor.execute(object : Runnable {
                override fun run() {
                    createEntireCache(entireInfo, statusInfo, modelSettings, glbModels)
                    lock.withLock {
                        isCreateItemBusy = false
                    }
                    invalidate()
                }
            })
        } else {
            if (partialCreateTaskList.isEmpty()) return
            isCreateItemBusy = true
            itemExecutor.execute(object : Runnable {
                override fun run() {
                    createPartialCaches(statusInfo, modelSettings, glbModels)
                    lock.withLock {
                        isCreateItemBusy = false
                    }
                    invalidate()
                }
            })
        }
    }

    // 処理時間がかかる処理なのでスレッドで呼んで
    private fun createEntireCache(entireInfo: NTCherryBlossomMainInfo, statusInfo: NTCherryBlossomStatusInfo, modelSettings: NTCherryBlossom3DModelSettings, glbModels: NTCherryBlossom3DGlbModels) {
        // 計算で来たらそれを保持する
        val item = convertInfosToItem(entireInfo, statusInfo, modelSettings, glbModels)
        // Conversion ran outside the lock; if status or models were replaced, or disposal is
        // pending, clearCache ran meanwhile and the result is discarded.
        lock.withLock {
            if (this.statusInfo !== statusInfo || this.treeGlbModels !== glbModels || needsDisposeGlbs) return
            entireCache = item
        }
    }

    // 処理時間がかかる処理なのでスレッドで呼んで
    private fun createPartialCaches(statusInfo: NTCherryBlossomStatusInfo, modelSettings: NTCherryBlossom3DModelSettings, glbModels: NTCherryBlossom3DGlbModels) {
        // Time budget: after each task, the loop stops once more than CREATE_TIME_THRESHOLD_MILLIS
        // have passed. With 5 ms tasks, 5 is under 8 but 10 is over, so two tasks run and the rest
        // wait for the next tryCreateItem.
        val startTime = System.currentTimeMillis()
        while (lock.withLock { !partialCreateTaskList.isEmpty() }) {
            val task = lock.withLock { partialCreateTaskList.poll() }
            task ?: break
            val item = convertInfosToItem(task.mainInfo, statusInfo, modelSettings, glbModels)
            lock.withLock {
                // A reset discards the current item and ends the run; tasks still in the list stay
                // unless clearCache emptied them.
                if (this.statusInfo !== statusInfo || this.treeGlbModels !== glbModels || needsDisposeGlbs) return
                partialCache[task.meshName] = item
            }

            if (System.currentTimeMillis() - startTime > CREATE_TIME_THRESHOLD_MILLIS) {
                break
            }
        }
    }

    /**
     * Points whose code is missing from statusMap are dropped. A point has a 3D model only if it
     * lies in a polygon and the models have one for its status. Each polygon with a known status
     * yields a list of trees, and the lists are flattened.
     */
    private fun convertInfosToItem(mainInfo: NTCherryBlossomMainInfo, statusInfo: NTCherryBlossomStatusInfo, modelSettings: NTCherryBlossom3DModelSettings?, glbModels: NTCherryBlossom3DGlbModels?): NTCherryBlossomItem {
        val statusMap = statusInfo.statusMap
        val createPointDataFun: (NTCherryBlossomPointInfo) -> NTCherryBlossomPointData? = { info ->
            statusMap[info.property.code]?.let { status ->
                val has3dModel = info.inPolygon && (glbModels?.getModelByStatus(status) != null)
                NTCherryBlossomPointData(info, status, has3dModel)
            }
        }

        val pointDataList = mainInfo.pointInfoList.mapNotNull(createPointDataFun)

        val polygonDataSet = mainInfo.polygonInfoList.mapNotNull { info ->
            if (modelSettings == null || glbModels == null) {
                null
            } else {
                statusMap[info.property.code]?.let { create3DTrees(info, modelSettings, glbModels, it) }
            }
        }

        val treeModelList = polygonDataSet.flatten()

        return NTCherryBlossomItem(pointDataList, treeModelList)
    }

    /**
     * Trees fill the polygon on a grid: the latitude step is 0.0001 and the longitude step is
     * random between 0.00008 and 0.00013. More than 200 points triggers a second pass with doubled
     * steps, giving roughly a quarter as many. No points falls back to the main location, or none
     * if it is absent. Each tree gets a random rotation from 0 to 360 degrees.
     */
    private fun create3DTrees(info: NTCherryBlossomPolygonInfo, settings: NTCherryBlossom3DModelSettings, glbModels: NTCherryBlossom3DGlbModels, status: CherryBlossomStatus): List<NTCherryBlossom3DTree> {
        val model = glbModels.getModelByStatus(status) ?: return emptyList()
        val latStep = 0.0001 // 約11.1メートル（赤道上）
        val lonStepMin = 0.00008
        val lonStepMax = 0.00013

        var pointList = generatePointsInPolygon(info.locations, latStep, lonStepMin, lonStepMax)
        //安全策、多すぎたらもっと間隔を開ける
        if (pointList.count() > 200) {
            val scale = 2.0
            pointList = generatePointsInPolygon(info.locations, scale * latStep, scale * lonStepMin, scale * lonStepMax)
        } else if (pointList.isEmpty()) {
            // ポリゴンが小さいなどで1つも生成されなかった場合は代表地点に置く
            pointList = info.property.mainLocation?.let { listOf(it) } ?: emptyList()
        }

        return pointList.map { point ->
            val rotation = Random.nextFloat() * 360f
            NTCherryBlossom3DTree(
                point,
                settings.scale,
                rotation,
                settings.alpha,
                settings.ambient,
                model.diffuseFilter,
                model.glb)
        }
    }

    /**
     * Walks the polygon's bounding box row by row and keeps the grid points that pass a
     * ray-casting inside test. An empty polygon returns an empty list through minOrNull.
     */
    private fun generatePointsInPolygon(polygon: List<NTGeoLocation>, latStep: Double, longitudeStepMin: Double, longitudeStepMax: Double): List<NTGeoLocation> {
        // Polygonの範囲を計算
        val minLat = polygon.map { it.latitude }.minOrNull() ?: return emptyList()
        val maxLat = polygon.map { it.latitude }.maxOrNull() ?: return emptyList()
        val minLon = polygon.map { it.longitude }.minOrNull() ?: return emptyList()
        val maxLon = polygon.map { it.longitude }.maxOrNull() ?: return emptyList()

        // タイルの生成
        val points = mutableListOf<NTGeoLocation>()

        var lat = minLat
        while (lat <= maxLat) {
            // 奇数行は経度方向に半ステップずらす
            val longitudeOffset = if ((lat / latStep).toInt() % 2 == 1) latStep / 2 else 0.0
            var lon = minLon + longitudeOffset

            while (lon <= maxLon) {
                val p = NTGeoLocation(lat, lon)
                // Ray-Casting Algorithm を使用して判定
                var isInside = false
                // j stays one ahead of i, so each edge joins vertex i to the next and the last
                // edge wraps to vertex 0.
                var j = 1
                for (i in polygon.indices) {
                    val p1 = polygon[i]
                    val p2 = polygon[j % polygon.size]
                    // Horizontal edges are skipped, which also keeps the slope division from
                    // dividing by zero.
                    if (p1.latitude != p2.latitude) {
                        if (((p1.latitude > p.latitude) != (p2.latitude > p.latitude)) &&
                            (p.longitude < (p2.longitude - p1.longitude) * (p.latitude - p1.latitude) / (p2.latitude - p1.latitude) + p1.longitude)) {
                            // Each edge crossed east of the point flips the result, so an odd
                            // count means inside.
                            isInside = !isInside
                        }
                    }
                    j++
                }

                if (isInside) {
                    points.add(p)
                }
                // 経度方向の間隔をランダムにずらす
                lon += Random.nextDouble(longitudeStepMin, longitudeStepMax)
            }

            // 次の行に進む
            lat += latStep
        }


        return points
    }




    // 全体を更新する場合のキー"entire"
    private fun updateEntire() {
        // Mesh keys are removed from all three layers, but the whole-area key is kept; if it is
        // already shown, nothing more is done.
        val removeKeys = showingKeySet.filter { key -> key != KEY_ENTIRE }.toSet()
        removeKeys.forEach {
            blurredCircleLayer.points.remove(it)
            iconLayer.pointGroups.remove(it)
            treeModelLayer.trees.remove(it)
        }
        showingKeySet.removeAll(removeKeys)
        if (showingKeySet.contains(KEY_ENTIRE)) return
        // Only the circle layer gets the whole-area points; while entireCache is still unbuilt,
        // nothing is added and a later update tries again.
        entireCache?.also { item ->
            blurredCircleLayer.points.put(KEY_ENTIRE, item.pointDataList)
            showingKeySet += KEY_ENTIRE
        }
    }

    /**
     * The circle layer's visibility decides whether whole-area or per-mesh display is used,
     * matching the choice in tryCreateItem.
     */
    private fun updateLayer(meshList: List<String>) {
        if (blurredCircleLayer.isVisible) {
            updateEntire()
        } else {
            updatePartial(meshList)
        }
    }

    /**
     * Shows the difference between what is on screen and what is requested. With {A,B} shown and
     * [B,C] requested, A is removed and C is added if partialCache holds it. Uncached meshes are
     * not marked shown, so a later update adds them once built.
     */
    private fun updatePartial(meshList: List<String>) {
        // 全体を出している可能性もあるのでそれ対応
        iconLayer.pointGroups.remove(KEY_ENTIRE)
        treeModelLayer.trees.remove(KEY_ENTIRE)
        showingKeySet -= KEY_ENTIRE

        // 消さないといけない領域は消さないといけない, 追加しなければならない領域はつくらないといけない
        // 流されてきたリストと現在表示中のものと取得済みのものをチェック
        val removeKeys = showingKeySet.toMutableSet()
        val newKeys = meshList.toMutableSet()
        removeKeys.removeAll(newKeys)
        newKeys.removeAll(showingKeySet)

        // 取得済みのものと新しいものをキャッシュを検索にかけて取得
        val newValues = partialCache
            .filter { m -> newKeys.contains(m.key) }

        // 表示追加更新.
        newValues.forEach { (mesh, item) ->
            if (mesh == null || item == null) return@forEach // nullはありえんし無視
            iconLayer.pointGroups.put(mesh, item.pointDataList)

            treeModelLayer.trees[mesh] = item.treeModelList
        }

        // 消さないといけない領域を消す
        removeKeys.forEach {
            iconLayer.pointGroups.remove(it)
            treeModelLayer.trees.remove(it)
        }
        showingKeySet -= removeKeys

        // 新しく出したものを現在表示中の管理リストに登録
        showingKeySet += newValues.keys
    }

    companion object {
        /**
         * mainInfo, statusMapをポイントに変換する処理を1回で続ける時間の閾値(ms)。
         */
        private const val CREATE_TIME_THRESHOLD_MILLIS = 8

        /**
         * リクエストするメッシュ数に対してLRUの容量を広げる倍率。
         */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1

        /**
         * キャッシュの大きさ。
         */
        private const val DEFAULT_CACHE_SIZE = 1
        private const val KEY_ENTIRE = "entire"
        /**
         * Scale argument for the calculation camera when computing the meshes to request.
         */
        private const val REQUEST_SCALE = 0
    }
}
