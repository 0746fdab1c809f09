/*
 * Draws bus routes on a map layer from mesh data that the loader returns, and keeps the GL
 * resources for that data. On each camera update, while the condition is valid, the manager does
 * several steps in order. It applies any pending cache or display clears and checks the metadata.
 * It then builds line renderables for the visible meshes that are already cached and puts them
 * into one of two data sources, which it uses in turn and hands to the layer. Finally it queues
 * loader requests for meshes that are missing and starts a single-thread creation run. Setters and
 * listeners only raise flags and call invalidate, and updateBusRoute acts on those flags later,
 * under the manager's monitor.
 */
package com.sysazo.components.map3.render.manager.busroute

import android.text.TextUtils
import app.busroute.BusRouteClickListener
import app.busroute.BusRouteGeometry
import app.map.layer.busroute.BusRouteLayer
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.render.gl.Collidable
import app.render.gl.EmptyDataLayer
import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.RenderDataSource
import app.render.gl.RenderUtils
import app.render.gl.RenderableContainer
import app.render.gl.RenderableMarker
import app.render.gl.RouteGeometry
import app.render.gl.RouteGeometryPart
import app.render.gl.LineRenderable
import app.traffic.BusType
import cache.LruCache
import cache.OnEntryLeavedListener
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader
import com.sysazo.components.map3.options.access.loader.common.value.busroute.NTBusRouteKey
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.busroute.request.NTBusRouteMetaRequestResult
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteItem
import com.sysazo.components.map3.render.manager.busroute.type.NTBusRouteMainLoadTask
import control.BusRouteCallback
import control.OnBusRouteClickListener
import java.util.LinkedList
import java.util.concurrent.Executors
import kotlin.properties.Delegates

/**
 * Also acts as the click listener for bus routes and as the status listener for line info, so
 * line-info changes reach onChangeStatus.
 */
class NTBusRouteManager(
    mapGLContext: NTMapGLContext?,
    /**
     * バスルートデータを取得するためのローダ.
     */
    private val busRouteLoader: INTBusRouteLoader
) : NTAbstractGLManager(mapGLContext), BusRouteClickListener, NTBusRouteLineInfo.NTBusRouteLineInfoChangeStatusListener {

    /**
     * バスルートの実体データ表示用のレイヤー
     */
    private var busRouteLayer: BusRouteLayer? = null
    /**
     * バスルート用のコンディション
     */
    private var condition = NTBusRouteCondition.createNullCondition()
    /**
     * バスルートのクリック時に反応するためのリスナー.
     */
    private var onBusRouteClickListener: OnBusRouteClickListener? = null
    private var callback: BusRouteCallback? = null
    /**
     * バスルートの実体データをリクエストする時に使用するキー.
     */
    private var requestKey: NTBusRouteKey? = null
    /**
     * このバスルートマネージャが生成したリクエストのID.
     */
    private var requestId: Long = NO_REQUEST_ID.toLong()
    /**
     * キャッシュを削除予定のフラグ.
     */
    private var willClearCache = false
    /**
     * 表示済みの情報を削除予定のフラグ.
     */
    private var willClearShowItems = false

    /**
     * バスルートの実体データキャッシュ.
     */
    private val itemCache = LruCache<String, NTBusRouteItem>(DEFAULT_CACHE_SIZE)
    /**
     * 一度レンダリングして、削除されたキャッシュ.
     */
    private val removedItemMap = HashMap<String, NTBusRouteItem>()

    /**
     * Two sources are used in turn: each updateDataSource call moves the index (0→1→0…), so the
     * source being refilled is not the one assigned to the layer on the previous pass.
     */
    private val dataSourceArray = arrayOf(RenderDataSource(), RenderDataSource())
    /**
     * データの更新時に使用するデータソースのインデックス.
     */
    private var dynamicDataSourceIndex = 0
    /**
     * 動的にバスルートデータのデータソースを生成するためのデータソース.
     */
    private var dynamicDataSource: RenderableContainer? = null

    /**
     * 一度レンダリングして、削除されたポリゴンのリスト.
     */
    private val removedRenderableList = ArrayList<RenderableMarker>()

    /**
     * 前回表示に使用した周辺メッシュのリスト.
     */
    private val prevUseMeshSet = HashSet<String>()

    /**
     * Holds a copy of the course types shown on the last pass. It starts empty, so the first
     * update with any shown types drops the cached renderables once.
     */
    private var beforeShowCourseTypeSet: Set<BusType> = HashSet()
    /**
     * クリック可能かどうか.
     */
    var isClickable by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            // When clickability flips, the next update clears the whole cache, so renderables and
            // collidables are rebuilt with or without hit areas. Setting the same value again does
            // nothing.
            willClearCache = true
        }
    }

    /**
     * 解析処理用のスレッドプール.
     */
    private val createExecutor = Executors.newSingleThreadExecutor()
    /**
     * 実体データ生成タスクのリスト.
     */
    private val createTaskList = LinkedList<NTBusRouteMainLoadTask>()
    /**
     * 実体データ生成タスクの作成中フラグ.
     */
    private var isCreatorBusy = false
    /**
     * 実体データ生成タスク.
     */
    private var creatingTask: NTBusRouteMainLoadTask? = null
    /**
     * メタデータリクエスト保持クラス.
     */
    private var metaResult: NTBusRouteMetaRequestResult? = null

    init {
        // Items evicted from the LRU cache are parked here instead of being destroyed.
        // updateDataSource destroys them only after their mesh has left both the current and the
        // previous visible set.
        itemCache.setListener(object : OnEntryLeavedListener<String, NTBusRouteItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTBusRouteItem>) {
                removedItemMap[entry.key] = entry.value
            }
        })
    }

    override fun init() {
        val layerHelper = glLayerHelper
        // Until init runs, busRouteLayer stays null, and every layer assignment below is skipped.
        busRouteLayer = layerHelper.busRouteLayer
    }

    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext, env: MapCamera) {
        // While the condition reports invalid, nothing is cleared or rebuilt, so whatever was
        // shown stays as it was.
        if (!condition.isValid) {
            return
        }

        updateBusRoute(graphicContext, env)
    }

    /**
     * The order matters: pending clears run first, cached meshes are drawn, missing meshes are
     * requested, and only then is the background creation started for queued tasks.
     */
    @Synchronized
    private fun updateBusRoute(graphicContext: GraphicContext, env: MapCamera) {
        val key = requestKey
        // requestKey is null after setCondition(null), so the display is emptied and no requests
        // are made.
        if (key == null) {
            clearShowItems(graphicContext)
            return
        }
        // Throws ClassCastException if the camera is not a MapRenderer.
        val renderingEnv = env as MapRenderer

        val centerVIewport = renderingEnv.viewport
        val centerZoom = centerVIewport.getTileZoomLevel()

        // 描画対象となるコースが存在しない場合は処理を行わない.
        if (!isValidCondition(centerZoom)) {
            // No course can be drawn at this zoom or condition, so the display is emptied; cached
            // items are kept.
            clearShowItems(graphicContext)
            return
        }

        // ------------------------------------------------------------------------------------ //
        // 描画対象があり、初回の処理の場合はリクエストIDを進める.
        // ------------------------------------------------------------------------------------ //
        if (requestId == NO_REQUEST_ID.toLong()) {
            // A new id is taken only when none is active. clearCache resets the id to the
            // sentinel, so tasks tagged with an older id are ignored by createBusRouteGeometry.
            requestId = System.nanoTime()
        }

        // ------------------------------------------------------------------------------------ //
        // データベースのリロードまたは表示内容変更に伴い、一旦全てのデータを破棄.
        // ------------------------------------------------------------------------------------ //
        if (willClearCache) {
            // A full clear already includes clearShowItems. Each flag is reset right after its
            // clear runs, so each requested clear happens once.
            clearCache(graphicContext)
            willClearCache = false
        }
        if (willClearShowItems) {
            clearShowItems(graphicContext)
            willClearShowItems = false
        }

        // ------------------------------------------------------------------------------------ //
        // メタデータチェック.
        // ------------------------------------------------------------------------------------ //
        fetchMetaRequestIfNeeded()

        // ------------------------------------------------------------------------------------ //
        // 追加するバスルートのリストを生成.
        // ------------------------------------------------------------------------------------ //
        val addMeshList = renderingEnv.getMeshNames().toList()

        // The cache starts at DEFAULT_CACHE_SIZE, so the count of visible meshes is passed in
        // before this pass reads from and fills the cache.
        itemCache.jumpUpCapacity(addMeshList.size)

        // ------------------------------------------------------------------------------------ //
        // 実際のデータを挿入し、描画を更新.
        // ------------------------------------------------------------------------------------ //
        updateDataSource(graphicContext, addMeshList)
        // ------------------------------------------------------------------------------------ //
        // 必要なバスルートデータのリクエスト.
        // ------------------------------------------------------------------------------------ //
        fetchMainRequestIfNeeded(requestId, addMeshList)
        // ------------------------------------------------------------------------------------ //
        // 表示用データ生成のトリガーをかける.
        // ------------------------------------------------------------------------------------ //
        tryCreateBusRouteGeometry(requestId)
    }

    /**
     * 設定されたコンディションがバスルートを描画する状態であるか評価します.
     */
    private fun isValidCondition(zoom: Float): Boolean {
        // All four checks must pass; the first one that fails makes the caller empty the display.
        if (!condition.isVisible) {
            return false
        }
        if (!condition.isValidZoom(zoom)) {
            return false
        }
        if (!condition.isValidRequestCourseTypeSet) {
            return false
        }
        if (!condition.isValidShowCourseTypeSet) {
            return false
        }
        return true
    }

    /**
     * At most one run is submitted at a time. isCreatorBusy is set before submission and cleared
     * when the run ends, and nothing is submitted once onDestroy has shut the executor down.
     */
    private fun tryCreateBusRouteGeometry(requestId: Long) {
        if (!isCreatorBusy && !createTaskList.isEmpty()) {
            if (!createExecutor.isShutdown) {
                isCreatorBusy = true
                createExecutor.execute(object : Runnable {
                    override fun run() {
                        createBusRouteGeometry(requestId)
                        isCreatorBusy = false
                        // invalidate after the run lets a later camera update submit the next
                        // queued task.
                        invalidate()
                    }
                })
            }
        }
    }

    @Synchronized
    private fun clearCache(graphicContext: GraphicContext?) {
        // Resetting to the sentinel makes the next valid update take a fresh id, which orphans any
        // task created before this clear.
        requestId = NO_REQUEST_ID.toLong()
        createTaskList.clear()
        clearShowItems(graphicContext)

        // Values may be null, so each destroy is null-guarded; destroy receives a null context
        // when called from onStop or onDestroy.
        for (item in itemCache.values) {
            item?.destroy(graphicContext)
        }
        itemCache.clear()

        for (item in removedItemMap.entries) {
            item.value?.destroy(graphicContext)
        }
        removedItemMap.clear()

        // Only LineRenderable instances are ever added to this list; any other type would make the
        // cast throw.
        for (renderable in removedRenderableList) {
            val buffer = renderable as LineRenderable
            buffer.geometry.destroy()
            buffer.destroy()
        }
        removedRenderableList.clear()
    }

    @Synchronized
    private fun clearShowItems(graphicContext: GraphicContext?) {
        val layer = busRouteLayer
        if (layer != null) {
            // The empty layer is assigned under the layer's monitor, the same lock
            // updateDataSource takes when it assigns dataSource.
            synchronized(layer) {
                layer.dataSource = EmptyDataLayer.instance
                layer.visibleSource = EmptyDataLayer.instance
            }
        }

        for (dataSource in dataSourceArray) {
            dataSource.clear()
        }

        // Cached items keep their geometry but lose their renderable and collidables, so the next
        // update rebuilds them.
        for (item in itemCache.values) {
            item?.clearRenderable(graphicContext)
            item?.clearCollidableMap()
        }
    }

    @Synchronized
    private fun updateDataSource(graphicContext: GraphicContext, addMeshList: List<String>) {
        // For example, the index goes from 1 to 2, reaches the array size and wraps to 0.
        if (++dynamicDataSourceIndex >= dataSourceArray.size) {
            dynamicDataSourceIndex = 0
        }

        // Renderables that were left out of the cache on the previous pass are destroyed at the
        // start of this pass.
        for (renderable in removedRenderableList) {
            val buffer = renderable as LineRenderable
            buffer.geometry.destroy()
            buffer.destroy()
        }
        removedRenderableList.clear()

        // The chosen source is emptied and then refilled from scratch for this pass.
        dynamicDataSource = dataSourceArray[dynamicDataSourceIndex]
        dynamicDataSource!!.clear()

        val showCourseTypeSet = condition.showCourseTypeSet

        // A change in the shown course types invalidates every cached line, because each line only
        // includes geometries of the shown types.
        if (beforeShowCourseTypeSet != showCourseTypeSet) {
            for (item in itemCache.values) {
                item?.clearRenderable(graphicContext)
                item?.clearCollidableMap()
            }
            beforeShowCourseTypeSet = showCourseTypeSet.toSet()
        }

        // Only meshes that already have a cache entry are drawn; the rest wait for
        // fetchMainRequestIfNeeded and the loader.
        var existMesh = ArrayList<String>()
        for (mesh in addMeshList) {
            if (itemCache[mesh] != null) {
                existMesh.add(mesh)
            }
        }

        for (mesh in existMesh) {
            var renderable: RenderableMarker? = itemCache[mesh]?.renderable
            // Fast path: reuse the cached renderable, and re-add its stored collidables when
            // clicks are enabled.
            if (renderable != null) {
                dynamicDataSource!!.putRenderable(mesh, renderable)
                if (isClickable) {
                    var map = itemCache[mesh]?.collidableMap
                    if (map != null) {
                        for ((k, i) in map) {
                            dynamicDataSource!!.putCollidable(k, i)
                        }
                    }
                }
                continue
            }
            val geometries: ArrayList<BusRouteGeometry> = ArrayList<BusRouteGeometry>()
            itemCache[mesh]?.busRouteGeometriesList?.let {
                for (geometry in it) {
                    val info: NTBusRouteLineInfo? = geometry.lineInfo
                    // A null lineInfo counts as not visible, and the geometry's course type must
                    // also be in the shown set.
                    if (info?.isVisible ?: false &&
                        showCourseTypeSet.contains(geometry.courseType)) {
                        info?.strokeColorStyle
                    }
                }
            }
            var renderGeometries: List<BusRouteGeometry> = geometries
            var isSortSuccess = true
            try {
                // Sorts by ascending priority, treating a null priority as 0. Ties are broken by a
                // string comparison of courseId, treating null as "". For example, priorities 2
                // and 1 put priority 1 first, and equal priorities with "A10" and "A2" put "A10"
                // first.
                renderGeometries = geometries.sortedWith(Comparator<BusRouteGeometry> { o1, o2 ->
                    val o1Priority = o1.lineInfo?.priority ?: 0
                    val o2Priority = o2.lineInfo?.priority ?: 0

                    if (o1Priority == o2Priority) {
                        val o1CulCourseId = o1.courseInfo.courseId ?: ""
                        val o2CulCourseId = o2.courseInfo.courseId ?: ""
                        return@Comparator o1CulCourseId.compareTo(o2CulCourseId)
                    }
                    return@Comparator o1Priority.compareTo(o2Priority)
                })
            } catch (e: IllegalArgumentException) {
                // If sorting throws, the unsorted list is drawn for this pass only, and invalidate
                // asks for another pass that can build a sorted version.
                isSortSuccess = false
                invalidate()
            }

            val pointList: ArrayList<List<Double>> = ArrayList<List<Double>>()
            val colorList: ArrayList<Int> = ArrayList<Int>()
            val widthList: ArrayList<Float> = ArrayList<Float>()
            for (geometry in renderGeometries.asIterable()) {
                geometry.lineInfo?.strokeColorStyle
            }

            // Colors and widths are set per line as arrays on the renderable; the material's own
            // line width is fixed at 1.
            val routeGeometry = RouteGeometry(pointList)
            renderable = LineRenderable(
                routeGeometry,
                (graphicContext as GlGraphicContext).createUnlitColorMaterial().apply { setLineWidth(1f) },
                0
            )
            renderable.renderable.setLineColorArray(colorList)
            renderable.renderable.setLineWidthArray(widthList)
            dynamicDataSource!!.putRenderable(mesh, renderable)

            // Only a renderable built from a sorted list is cached. Otherwise it is parked for
            // destruction at the start of the next pass.
            if (isSortSuccess) {
                itemCache[mesh]?.renderable = renderable
            } else {
                removedRenderableList.add(renderable)
            }

            if (isClickable) {
                val collidableMap = HashMap<String, Collidable>()
                var idIndex = 0
                for (geometry in renderGeometries) {
                    // Hit parts are built once per geometry, one for each point list. Geometries
                    // without line info get none, and each part is linked back to its geometry.
                    if (geometry.renderables.isEmpty()) {
                        geometry.pointLists.forEach {
                            // 線情報が無いジオメトリは当たり判定を作らない.
                            val part = geometry.lineInfo?.let { info ->
                                RouteGeometryPart.create(RenderUtils.defaultContext, it, info.priority)
                            }?.apply { this.geometry = geometry }
                            if (part != null) {
                                geometry.renderables.add(part)
                            }
                        }
                    }

                    geometry.renderables.forEach {
                        // idIndex runs across all geometries of the mesh, so ids stay distinct
                        // even when courseIds repeat. For example, mesh "M1" with courseId "C1" at
                        // index 0 gives "M1C1_0".
                        val id = String.format("%s%s_%s", mesh, geometry.courseInfo.courseId ?: "", idIndex.toString())
                        dynamicDataSource!!.putCollidable(id, it)
                        idIndex++
                        collidableMap[id] = it
                    }
                }
                // Stored so that the fast path can re-add the same collidables without rebuilding
                // them.
                itemCache[mesh]?.collidableMap = collidableMap
            }
        }

        val layer = busRouteLayer
        if (layer != null) {
            val source = dynamicDataSource
            synchronized(layer) {
                // The layer is reassigned only when the source actually differs, under the layer's
                // monitor.
                if (layer.dataSource != source) {
                    layer.dataSource = source
                }
            }
        }

        // For example, with previous meshes {A,B}, current meshes {B,C} and parked items {A,D},
        // only D is destroyed, while A survives one more pass. The parked items are collected
        // first, so removedItemMap is not changed while it is being iterated.
        val updateMeshSet = addMeshList.union(prevUseMeshSet)
        val removeMeshList = ArrayList<String>()
        val removeItemMap = LinkedHashMap<String, NTBusRouteItem?>()
        for (item in removedItemMap) {
            if (!updateMeshSet.contains(item.key)) {
                removeItemMap[item.key] = item.value
            }
        }
        for (item in removeItemMap) {
            item.value?.destroy(graphicContext)
            removeMeshList.add(item.key)
        }
        for (meshKey in removeMeshList) {
            removedItemMap.remove(meshKey)
        }

        // Records this pass's meshes for the next pass's eviction check.
        prevUseMeshSet.clear()
        prevUseMeshSet.addAll(addMeshList)
    }

    override fun onChangeStatus() {
        // A change in line info empties the shown items on the next update, so lines are rebuilt
        // with the new visibility and colors.
        willClearShowItems = true
        invalidate()
    }

    /**
     * メタデータのリクエスト.
     */
    private fun fetchMetaRequestIfNeeded() {
        // Nothing is fetched when the loader reports the held serial as the latest.
        if (metaResult != null
            && busRouteLoader.isLatestMeta(metaResult!!.metaInfo.serial)) {
            return
        }

        // A request with the held serial is used when metadata exists, and a request without one
        // when none is held yet.
        val param: NTBusRouteMetaRequestParam?
        if (metaResult == null) {
            param = NTBusRouteMetaRequestParam()
        } else {
            param = NTBusRouteMetaRequestParam(metaResult!!.metaInfo.serial)
        }
        // from cache
        val result = busRouteLoader.getMetaCacheData(param)
        // A cache hit is used at once; otherwise the request is queued, and metaResult stays as it
        // was until a later pass finds data in the cache.
        if (result != null) {
            metaResult = result
        } else {
            // from server
            busRouteLoader.addMetaRequestQueue(param)
        }
    }

    /**
     * バスルートの周辺データをロード.
     */
    private fun fetchMainRequestIfNeeded(requestId: Long, meshKeyList: List<String>) {
        for (meshKey in meshKeyList) {
            // requestKey is non-null here, because updateBusRoute returned early when it was null,
            // and setCondition runs under the same monitor.
            val param = NTBusRouteMainRequestParam(meshKey, requestKey!!)

            // 要求しないもの
            if (hasMesh(meshKey)) {
                continue
            }
            // キャッシュに存在するもの
            if (itemCache.containsKey(meshKey)) {
                continue
            }

            // from cache
            val result = busRouteLoader.getMainCacheData(param)
            if (result != null) {
                // The task carries the current requestId, so a later clearCache makes it stale.
                createTaskList.add(NTBusRouteMainLoadTask(requestId, result))
            } else {
                // from server
                busRouteLoader.addMainRequestQueue(param)
            }
        }
    }

    /**
     * 表示用データの生成.
     */
    private fun createBusRouteGeometry(requestId: Long) {
        // Under the manager's monitor, a stale id or an empty queue ends the run; otherwise the
        // first queued task becomes creatingTask.
        synchronized(this) {
            if (requestId != this.requestId || createTaskList.isEmpty()) {
                return
            }
            creatingTask = createTaskList.first
        }
    }

    private fun hasMesh(meshName: String): Boolean {
        for (task in createTaskList) {
            // TextUtils.equals treats two nulls as equal and a single null as unequal.
            if (TextUtils.equals(meshName, task.meshName)) {
                return true
            }
        }
        return false
    }

    @Synchronized
    override fun onStop() {
        // There is no GL context here, so destroy and clear calls receive null.
        clearCache(null)
        super.onStop()
    }

    @Synchronized
    override fun onPause() {
        super.onPause()
    }

    @Synchronized
    override fun onUnload() {
        // Unlike onStop, this keeps itemCache entries; only their renderables, collidables and the
        // parked renderables are released.
        clearShowItems(null)

        for (renderable in removedRenderableList) {
            val buffer = renderable as LineRenderable
            buffer.geometry.destroy()
            buffer.destroy()
        }
        removedRenderableList.clear()

        super.onUnload()
    }

    @Synchronized
    override fun onDestroy() {
        clearCache(null)
        // The shutdown comes after the clear, and tryCreateBusRouteGeometry checks isShutdown, so
        // no new run is submitted afterwards.
        createExecutor.shutdown()

        super.onDestroy()
    }

    override fun onClickBusRoute(busRouteData: NTBusRouteData?) {
    }

    @Synchronized
    fun setCondition(condition: NTBusRouteCondition?) {
        val preCondition = this.condition
        // Passing the same instance again is a no-op. Otherwise the old condition's listener is
        // detached first, so it can no longer raise flags.
        if (preCondition === condition) {
            return
        }

        preCondition.setOnBusRouteChangeListener(null)

        requestKey = null
        if (condition != null) {
            // The request key is derived from the requested course types, which makes data for
            // different type sets distinct requests.
            requestKey = NTBusRouteKey(condition.requestCourseTypeSet)
            condition.setOnBusRouteChangeListener(object : NTBusRouteCondition.NTOnBusRouteStatusChangeListener {
                override fun onChangeStatus(condition: NTBusRouteCondition, isAllClear: Boolean) {
                    synchronized(this@NTBusRouteManager) {
                        // Only an all-clear status forces a full cache clear; any other status
                        // change just calls invalidate. invalidate is called outside the lock.
                        if (isAllClear) {
                            willClearCache = true
                        }
                    }
                    invalidate()
                }
            })

            this.condition = condition
        } else {
            // A null argument installs a null condition, so this.condition itself is never null.
            this.condition = NTBusRouteCondition.createNullCondition()
        }

        // Any change of condition makes the next update discard all cached data.
        willClearCache = true
        invalidate()
    }

    @Synchronized
    fun setOnBusRouteClickListener(listener: OnBusRouteClickListener?) {
        // Turning clicks on from the off state triggers a full cache clear through the observer,
        // so hit areas get built.
        isClickable = true
    }

    @Synchronized
    fun setBusRouteCallback(callback: BusRouteCallback) {
        if (callback == null) {
            return
        }

        // A non-null callback forces a full cache clear on the next update.
        willClearCache = true
        invalidate()
    }

    @Synchronized
    fun clearCondition() {
        setCondition(null)
    }

    /**
     * NO_REQUEST_ID is 0xFFFF_FFFF converted to Int, which is -1, so the requestId sentinel is
     * -1L.
     */
    companion object {
        /**
         * デフォルトのバスルートキャッシュエリアサイズ.
         */
        private const val DEFAULT_CACHE_SIZE = 1
        /**
         * キャッシュエリアの飛越サイズ.
         */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1
        /**
         * リクエストIDが未設定時の値.
         */
        private const val NO_REQUEST_ID: Int = 0xFFFF_FFFF.toInt()
    }
}
