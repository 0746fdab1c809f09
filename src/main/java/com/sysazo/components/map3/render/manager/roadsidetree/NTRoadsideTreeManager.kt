/*
 * Keeps the roadside-tree layers in sync with the map camera: flat tree lines at tile zoom 15 up
 * to 17 and 3D tree models from zoom 17. On each camera update it converts the view location to
 * WGS84, derives the visible mesh names, shows whatever is already cached for them and queues
 * loader requests or creation tasks for the rest. A single-thread executor turns one queued task
 * at a time into a cached item, then calls invalidate() so a later update can show it. A request
 * id is stamped on each task, and clearing the cache resets it, so results from before a reset are
 * discarded.
 */
package com.sysazo.components.map3.render.manager.roadsidetree

import app.traffic.RoadsideTree3DModelType

import app.map.render.Camera
import app.map.render.MapCamera
import app.map.render.MapRenderer

import app.render.gl.GraphicContext

import app.render.roadside.RoadsideTreeLayer
import app.render.roadside.RoadsideTreeLineLayer

import app.compose.support.BufferUtils

import cache.LruCache
import cache.OnEntryLeavedListener

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.NTRoadsideTreeMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeStatus
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeType
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.getRoadsideTree3DModelType
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.request.NTRoadsideTreeMetaRequestResult
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTree
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTreeGlb
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeItem
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeLoadTask
import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeMultiSegment
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

import stroke.SolidStrokeStyle

import java.io.FileNotFoundException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 街路樹のマネージャクラス.
 */
internal class NTRoadsideTreeManager(private val mapGLContext: NTMapGLContext, loader: INTRoadsideTreeLoader) : NTAbstractGLManager(mapGLContext) {

    /**
     * Zoom bounds, alpha range, meta-request area and the datum that tree data is stored in; the
     * cache starts with room for one mesh.
     */
    companion object {
        private val ROADSIDE_TREE_DATUM = NTDatum.WGS84
        private const val DEFAULT_CACHE_SIZE = 1
        private const val REQUEST_SCALE = 3
        private const val NO_REQUEST_ID = -1L
        private const val MIN_ZOOM_LEVEL = 15f
        private const val MAX_ZOOM_LEVEL = 21f
        private const val THREE_D_TREE_MAX_ALPHA = 0.75f
        private const val THREE_D_TREE_MIN_ALPHA = 0.4f
        private const val AREA_NAME = "kanto"
    }

    private val roadsideTreeLoader = loader
    /**
     * Built items keyed by mesh name; the listener set in init destroys the line segment of any
     * entry that leaves the cache.
     */
    private var drawDataCache = LruCache<String, NTRoadsideTreeItem>(DEFAULT_CACHE_SIZE)
    /**
     * Each item kind has a shown set plus add and remove sets, which are scratch sets rebuilt on
     * every update to work out which items to add to or drop from the layer.
     */
    private val showLineSet = mutableSetOf<NTRoadsideTreeMultiSegment>()
    private val addLineSet = mutableSetOf<NTRoadsideTreeMultiSegment>()
    private val removeLineSet = mutableSetOf<NTRoadsideTreeMultiSegment>()
    private val show3DTreeSet = mutableSetOf<NTRoadside3DTree>()
    private val add3DTreeSet = mutableSetOf<NTRoadside3DTree>()
    private val remove3DTreeSet = mutableSetOf<NTRoadside3DTree>()
    private lateinit var treeLineLayer: RoadsideTreeLineLayer
    private lateinit var tree3DLayer: RoadsideTreeLayer

    private var condition: NTRoadsideTreeCondition? = null

    /**
     * Only one creation job runs at a time: isCreatorBusy is set before a job is submitted and
     * cleared by that job when it finishes.
     */
    private val createExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var creatingTask: NTRoadsideTreeLoadTask? = null
    private var isCreatorBusy = false
    /**
     * A linked set keeps insertion order, so the worker always takes the earliest queued task with
     * first().
     */
    private val createTaskList = linkedSetOf<NTRoadsideTreeLoadTask>()
    /**
     * One decoded model per model type, loaded from assets on first use and reused after that;
     * onUnload empties it so later use reloads from assets.
     */
    private var treeGlbMap = mutableMapOf<RoadsideTree3DModelType, NTRoadside3DTreeGlb>()

    /** リクエストID. */
    private var requestId: Long = NO_REQUEST_ID // 更新毎にユニークなID
    private var requestDate: Date = Date()
    /**
     * Taken once from requestDate when the manager is created, and used as the year in every meta
     * request.
     */
    private var requestYear: Int = Calendar.getInstance().apply { time = requestDate }.get(Calendar.YEAR)

    // メッシュ算出用のカメラ
    private val calculationCamera: NTNvProjectionCamera = Camera()

    /** メタ情報リクエストの処理結果. */
    private var metaResult: NTRoadsideTreeMetaRequestResult? = null

    /**
     * Releases the line geometry of items evicted by the LRU cache, so the cache size bounds how
     * many segment sets stay alive.
     */
    init {
        drawDataCache.setListener(object : OnEntryLeavedListener<String, NTRoadsideTreeItem?> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTRoadsideTreeItem?>) {
                entry.value?.let { roadsideTreeItem ->
                    roadsideTreeItem.multiSegment?.let { multiSegment ->
                        multiSegment.destroy()
                    }
                }
            }
        })
    }

    /**
     * Runs under the manager lock so it cannot overlap a camera update, then frees the models and
     * stops the executor; tryCreateRoadsideTreeItem checks isShutdown afterwards.
     */
    @Synchronized
    override fun onDestroy() {
        clearCache()
        treeGlbMap.forEach { (_, glb) ->
            glb.destroy()
        }
        createExecutor.shutdown()
        super.onDestroy()
    }

    override fun onStop() {
        clearCache()
        super.onStop()
    }

    /**
     * Unlike clearCache, this leaves requestId as it is but unloads and drops every decoded model.
     */
    override fun onUnload() {
        createTaskList.clear()
        clearDrawCache()
        treeGlbMap.forEach { (_, glb) ->
            glb.unload()
            glb.destroy()
        }
        treeGlbMap.clear()
        super.onUnload()
    }

    /**
     * Both layers must be fetched here before any update, because the lateinit fields are read by
     * every show and clear path; the line width is 3 density-scaled pixels.
     */
    override fun init() {
        treeLineLayer = glLayerHelper.roadsideTreeLineLayer
        tree3DLayer = glLayerHelper.roadsideTree3DLayer
        val lineStyle = SolidStrokeStyle(
            3f * mapGLContext.resources.displayMetrics.density,
            0xFFC7E396.toInt()
        )
        treeLineLayer.style = lineStyle
    }

    /**
     * A missing condition, an invisible condition, an empty model map or a zoom outside the
     * allowed range removes everything from the layers but keeps the cache.
     */
    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext?, env: MapCamera?) {
        if (graphicContext == null || env == null) {
            return
        }
        if (!isValidCondition() || !isValidZoom((env as MapRenderer).viewport.getTileZoomLevel())) {
            clearShowItems()
            return
        }

        updateRoadsideTree(env)
    }

    /**
     * Moves the status listener from the old condition to the new one; a refresh status empties
     * the cache under the manager lock, and every status change calls invalidate().
     */
    @Synchronized
    fun setCondition(value: NTRoadsideTreeCondition?) {
        if (value == condition) {
            return
        }
        condition?.setOnStatusChangeListener(null)
        value?.setOnStatusChangeListener(object : NTRoadsideTreeCondition.NTOnRoadsideTreeStatusChangeListener {
            override fun onChangeStatus(isRefresh : Boolean) {
                synchronized(this@NTRoadsideTreeManager) {
                    if (isRefresh) {
                        clearCache()
                    }
                }
                invalidate()
            }
        })
        condition = value
        clearCache()
        invalidate()
    }

    private fun isValidCondition(): Boolean {
        return condition?.let { cond ->
            cond.isVisible && cond.treeModelMap.isNotEmpty()
        } ?: false
    }

    /**
     * Both the fixed 15..21 range and the condition's own check must accept the zoom; with no
     * condition the result is false.
     */
    private fun isValidZoom(zoom: Float): Boolean {
        return condition?.let { cond ->
            zoom in MIN_ZOOM_LEVEL..MAX_ZOOM_LEVEL && cond.isValidZoom(zoom)
        } ?: false
    }

    /**
     * Resetting requestId makes running and queued work stale: the next update stamps a new id,
     * and any task carrying the old one is dropped.
     */
    private fun clearCache() {
        requestId = NO_REQUEST_ID
        createTaskList.clear()
        clearDrawCache()
        clearShowItems()
    }

    /**
     * Segments are gathered into removeLineSet before the cache is cleared so each one can still
     * be destroyed afterwards.
     */
    private fun clearDrawCache() {
        drawDataCache.values.forEach { roadsideTreeItem ->
            roadsideTreeItem.multiSegment?.let { multiSegment ->
                removeLineSet += multiSegment
            }
        }
        drawDataCache.clear()

        removeLineSet.forEach { lineSet ->
            lineSet.destroy()
        }
        removeLineSet.clear()
    }

    /**
     * Each removal locks the layer, which is also locked by the other paths that change its
     * collections.
     */
    private fun clearShowItems() {
        showLineSet.forEach { lineSet ->
            synchronized(treeLineLayer) {
                treeLineLayer.lineMap.remove(lineSet)
            }
        }
        showLineSet.clear()

        show3DTreeSet.forEach { tree ->
            synchronized(tree3DLayer) {
                tree3DLayer.tree3dMap.remove(tree)
            }
        }
        show3DTreeSet.clear()
    }

    /**
     * A new id is stamped only after a reset, so the same id covers every update until the next
     * clearCache.
     */
    private fun updateRoadsideTree(env: MapCamera) {
        if (requestId == NO_REQUEST_ID) {
            requestId = System.nanoTime()
        }
        fetchMetaRequestIfNeeded()
        // 描画に必要なViewポートを取得する
        val roadsideTreeCamera = env as MapRenderer
        val camera = roadsideTreeCamera.viewport
        // リクエストメッシュを算出する
        val location = camera.location
        val datum = roadsideTreeCamera.datumSettings.datum ?: ROADSIDE_TREE_DATUM
        val treeLocation = BufferUtils.convertLocation(
            location,
            datum,
            ROADSIDE_TREE_DATUM
        )
        calculationCamera.set(camera)
        calculationCamera.setLocation(treeLocation)
        // The mesh grid is worked out on a copy of the viewport set to the tree datum, so the
        // map's own camera is left unchanged.
        calculationCamera.setScaleInfoByTileZoomLevel(camera.getTileZoomLevel(), REQUEST_SCALE)
        val meshArray = calculationCamera.calcDrawRectMeshArray()
        val meshList = meshArray.toList()
        if (meshList.isEmpty()) {
            return
        }
        // Called with the number of visible meshes before they are looked up, so the cache is told
        // how many meshes one view needs.
        drawDataCache.jumpUpCapacity(meshList.size)
        // メッシュを表示更新を実施する
        updateItems(camera, meshList)
        update3DTreesAlpha(camera.tileZoomLevel)
        fetchRoadsideTreeIfNeeded(requestId, meshList)
        // 描画アイテム生成を開始する
        tryCreateRoadsideTreeItem(requestId)
    }

    /**
     * Above 19 the layer alpha is fixed at 0.4; otherwise alpha = 0.75 − 0.35 × (zoom − 18),
     * clamped to 0.4..0.75, so zoom 18.5 gives 0.575, zoom 17 clamps to 0.75 and zoom 19 gives
     * 0.4.
     */
    private fun update3DTreesAlpha(zoom: Float) {
        if (zoom > 19.0) {
            tree3DLayer.setAlpha(THREE_D_TREE_MIN_ALPHA)
        } else {
            val alpha = (THREE_D_TREE_MAX_ALPHA + ((zoom - 18.0) * (THREE_D_TREE_MIN_ALPHA - THREE_D_TREE_MAX_ALPHA))).toFloat()
                .coerceIn(THREE_D_TREE_MIN_ALPHA, THREE_D_TREE_MAX_ALPHA)
            tree3DLayer.setAlpha(alpha)
        }
    }

    private fun updateItems(camera: Camera, meshList: List<String>) {
        updateLines(camera, meshList)
        update3DTrees(camera, meshList)
    }

    /**
     * A diff against the shown set: with shown {A,B} and wanted {B,C}, remove becomes {A}, add
     * becomes {C} and shown ends as {B,C}; B is neither removed nor re-added.
     */
    private fun update3DTrees(camera: Camera, meshList: List<String>) {
        remove3DTreeSet.clear()
        remove3DTreeSet += show3DTreeSet
        add3DTreeSet.clear()
        if (camera.tileZoomLevel >= 17) {
            meshList.forEach { mesh ->
                drawDataCache[mesh]?.tree3DList?.let { tree3DList ->
                    if (tree3DList.isNotEmpty()) {
                        add3DTreeSet += tree3DList
                    }
                }
            }
        }
        // Remove must be trimmed before add is trimmed, and both before show3DTreeSet changes,
        // because each step reads the other set's earlier contents.
        remove3DTreeSet.removeAll(add3DTreeSet)
        add3DTreeSet.removeAll(show3DTreeSet)

        remove3DTreeSet.forEach { tree ->
            synchronized(tree3DLayer) {
                tree3DLayer.tree3dMap.remove(tree)
            }
        }
        add3DTreeSet.forEach { tree ->
            synchronized(tree3DLayer) {
                // New trees take the layer's current alpha, so they match trees already on screen
                // until the next alpha update.
                tree.setAlpha(tree3DLayer.alpha)
                tree.setAmbient(tree3DLayer.minAlpha)
                tree3DLayer.tree3dMap.add(tree)
            }
        }

        show3DTreeSet.removeAll(remove3DTreeSet)
        show3DTreeSet.addAll(add3DTreeSet)
    }

    /**
     * Uses the same add/remove diff as update3DTrees, but only at zoom 15 up to 17, so at exactly
     * 17 the lines are removed as the 3D trees appear.
     */
    private fun updateLines(camera: Camera, meshList: List<String>) {
        removeLineSet.clear()
        removeLineSet += showLineSet
        addLineSet.clear()
        if (camera.tileZoomLevel >= 15 && camera.tileZoomLevel < 17) {
            meshList.forEach { mesh ->
                drawDataCache[mesh]?.let { roadsideTreeItem ->
                    if (roadsideTreeItem.multiSegment != null) {
                        addLineSet += roadsideTreeItem.multiSegment
                    }
                }
            }
        }
        removeLineSet.removeAll(addLineSet)
        addLineSet.removeAll(showLineSet)

        removeLineSet.forEach {  lineSet ->
            synchronized(treeLineLayer) {
                treeLineLayer.lineMap.remove(lineSet)
            }
        }
        addLineSet.forEach {  lineSet ->
            synchronized(treeLineLayer) {
                treeLineLayer.lineMap.add(lineSet)
            }
        }

        showLineSet.removeAll(removeLineSet)
        showLineSet.addAll(addLineSet)
    }

    /**
     * メタ情報の取得のリクエストを出す.
     */
    private fun fetchMetaRequestIfNeeded() {
        val metaCache = metaResult

        // A held result is reused while the loader reports its serial as the latest; otherwise the
        // loader cache is tried first.
        if (metaCache != null && roadsideTreeLoader.isLatestMeta(metaCache.metaInfo.serial)) {
            return
        }
        val param = NTRoadsideTreeMetaRequestParam(AREA_NAME, requestYear)
        val cache = roadsideTreeLoader.getMetaCacheData(param)
        // With no cached data the request is only queued; metaResult stays null until a later
        // update finds the result in the loader cache.
        if (cache != null) {
            metaResult = cache
        } else {
            roadsideTreeLoader.addMetaRequestQueue(param)
        }
    }

    /**
     * 街路樹情報に対してリクエストを出す.
     */
    private fun fetchRoadsideTreeIfNeeded(requestId: Long, meshList: List<String>) {
        // メタ情報がない場合は処理しない
        if (metaResult == null) {
            return
        }

        meshList.forEach { mesh ->
            val param = NTRoadsideTreeMainRequestParam(mesh)
            // Skips meshes that are already built or already queued, so each mesh gets at most one
            // pending task.
            if (!drawDataCache.containsKey(mesh) && !hasCreateTaskList(mesh)) {
                val cache = roadsideTreeLoader.getMainCacheData(param)
                if (cache != null) {
                    // Tagged with the current id so createRoadsideTreeItem can tell whether the
                    // data still belongs to the live request.
                    createTaskList += NTRoadsideTreeLoadTask(requestId, cache)
                } else {
                    roadsideTreeLoader.addMainRequestQueue(param)
                }
            }
        }
    }

    /** 既に生成要求が出ているかのチェック. */
    private fun hasCreateTaskList(mesh: String): Boolean {
        // A linear scan by mesh name, since tasks are stored whole rather than keyed by mesh.
        createTaskList.forEach {
            if (mesh == it.meshName) {
                return true
            }
        }
        return false
    }

    /**
     * Submits at most one job per call; the remaining tasks wait for the invalidate() at the end
     * of that job to start another update.
     */
    private fun tryCreateRoadsideTreeItem(requestId: Long) {
        val cond = condition
        // 生成準備中かアイテムが存在しない場合は処理しない
        if (cond == null || isCreatorBusy || createTaskList.isEmpty() || createExecutor.isShutdown) {
            return
        }
        // Set on the calling thread before execute, so a second update arriving before the job
        // starts does not submit another job.
        isCreatorBusy = true
        createExecutor.execute {
            createRoadsideTreeItem(requestId, cond)
            isCreatorBusy = false
            invalidate()
        }
    }

    /**
     * Only the task choice and the final store are locked; building the geometry and reading model
     * files happen outside the lock.
     */
    private fun createRoadsideTreeItem(requestId: Long, condition: NTRoadsideTreeCondition) {
        synchronized(this) {
            // リクエストIDが違う場合は処理しない
            if (this.requestId != requestId || createTaskList.isEmpty()) {
                return
            }
            // 該当リクエストの処理中にする
            creatingTask = createTaskList.first()
        }

        val task = creatingTask

        // リクエストIDが違う場合は処理しない
        if (task == null || requestId != task.requestId) {
            // A task stamped with an older id is removed without being built, so the next job
            // moves on to a newer task.
            createTaskList.remove(task)
            return
        }

        // If meta info has gone, the job returns without removing the task, so the same task is
        // tried on a later job.
        val metaInfo = metaResult?.metaInfo ?: return

        // 描画用ラインアイテムを生成する
        val lineSet = NTRoadsideTreeMultiSegment()
        task.info.lineDataList.forEach { treeLine ->
            lineSet.addSegment(treeLine.locations)
        }

        // 描画用ポイントアイテムを生成する
        val tree3DList = mutableListOf<NTRoadside3DTree>()
        // A score of 1, 2 or 3 gives a size of 0.18, 0.2 or 0.23; any other score, a missing tree
        // type, no season status or no model skips that point.
        task.info.pointDataList.forEach { treePoint ->
            val size = when (treePoint.score) {
                1 -> 0.18f
                2 -> 0.2f
                3 -> 0.23f
                else -> return@forEach
            }
            val treeType = treePoint.treeType ?: return@forEach
            // The status is judged against requestDate from the meta season data for this tree
            // type.
            val status = getTreeStatus(treeType, metaInfo) ?: return@forEach
            val type = getRoadsideTree3DModelType(treeType, status)
            getGlbByTreeType(condition, type)?.let { glb ->
                tree3DList += NTRoadside3DTree(treePoint.location, size, 0f, glb)
            }
        }

        val item = NTRoadsideTreeItem(lineSet, tree3DList)
        // The item is cached only if the id has not changed while it was built; otherwise its
        // segments are destroyed at once because nothing else holds them.
        synchronized(this) {
            if (this.requestId == requestId) {
                drawDataCache.put(task.meshName, item)
            } else {
                item.multiSegment?.destroy()
            }

            createTaskList.remove(task)
            creatingTask = null
        }
    }

    /**
     * On a miss the asset path comes from the condition; a blank path, no context or a missing
     * file gives null and nothing is cached, so the load is tried again next time.
     */
    private fun getGlbByTreeType(condition: NTRoadsideTreeCondition, type: RoadsideTree3DModelType): NTRoadside3DTreeGlb? {
        treeGlbMap[type]?.let {
            return it
        }
        val filePath = condition.treeModelMap[type] ?: return null
        condition.context?.let { context ->
            if (filePath.isNotBlank()) {
                try {
                    return context.assets.open(filePath).use {
                        val glb = NTRoadside3DTreeGlb(it.readBytes())
                        treeGlbMap[type] = glb
                        return@getGlbByTreeType glb
                    }
                } catch (ignored: FileNotFoundException) {
                    // モデルファイルが無い場合は生成しない
                }
            }
        }
        return null
    }

    /**
     * Returns null when the meta info has no season data for this tree type, which makes the
     * caller skip the point.
     */
    private fun getTreeStatus(treeType: NTRoadsideTreeType, metaInfo: NTRoadsideTreeMetaInfo): NTRoadsideTreeStatus? {
        val info = metaInfo.seasonDataMap[treeType]
        return info?.judgeTreeStatus(requestDate)
    }
}
