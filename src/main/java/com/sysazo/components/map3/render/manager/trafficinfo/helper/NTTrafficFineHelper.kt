/*
 * Draws the fine-grained traffic congestion overlay for the meshes in view. Each update call does
 * five things in order: it refreshes meta data from the loader, then queues per-mesh GeoJSON for
 * parsing, then collects results parsed on a single background thread into an LRU cache keyed by
 * mesh, then builds or reuses line renderables per mesh, road class and stroke style, and finally
 * submits the next queued parse. The update thread and the worker share the task queue, the
 * parsed-result map and the busy flag, and the map is written under this helper's monitor. init
 * must run before any method that touches fineLayer.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper

import app.traffic.RoadClass
import app.traffic.RoadGrade
import app.traffic.TrafficCongestion

import app.render.gl.GraphicContext
import app.render.gl.RenderDataSource
import app.render.gl.RouteGeometry
import app.render.gl.LineRenderable as RouteRenderable
import app.render.gl.EmptyDataLayer
import app.render.gl.RenderableContainer

import fine.FineGeometry
import fine.FineGeometryGroup
import fine.FineLayer

import stroke.StrokeStyle

import cache.OnEntryLeavedListener
import cache.LruCache

import android.text.TextUtils

import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.NTTrafficFineMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineMultiLineStringFeature
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.parse.NTTrafficFineProperty
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request.NTTrafficFineMetaRequestResult
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficFineData
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficFineItem

import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * With a null loader, update returns at once and nothing is fetched or drawn.
 */
internal class NTTrafficFineHelper(
    private val mapGLContext: NTMapGLContext,
    private val trafficInfoManager: INTTrafficInfoManager,
    private val loader: INTTrafficFineLoader?
) {

    companion object {
        /**
         * Starting capacity only; update raises it to fit the current mesh count.
         */
        private const val DEFAULT_CACHE_SIZE = 1
        /**
         * update passes the mesh count times this factor, truncated: 9 meshes give 13.
         */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f

        /**
         * ALL is the union of the express and ordinary lists and is the default filter.
         */
        private val ALL_DRAW_FILTER_LIST = listOf(RoadClass.EXPRESS, RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR)
        private val EXPRESS_DRAW_FILTER_LIST = listOf(RoadClass.EXPRESS)
        private val ORDINARY_DRAW_FILTER_LIST = listOf(RoadClass.NATIONAL, RoadClass.MAJOR_LOCAL, RoadClass.PREFECTURE, RoadClass.MINOR)
    }

    /**
     * Assigned only by init; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var fineLayer: FineLayer

    /**
     * Set when a task is submitted and cleared only once its result has been collected, so at most
     * one parse is in flight.
     */
    private var isParseBusy = false

    private var roadTypeFilter: RoadGrade? = null
    /**
     * Stays null until a meta result is found in the loader cache, and fetchDataIfNeeded does
     * nothing while it is null.
     */
    private var metaResult: NTTrafficFineMetaRequestResult? = null

    private val itemCache = LruCache<String, NTTrafficFineItem>(DEFAULT_CACHE_SIZE).apply {
        setListener(createOnLeavedItemCacheListener())
    }
    /**
     * Entries evicted from itemCache wait here and are destroyed in updateRenderables after
     * dataSource has been cleared.
     */
    private val removedItemList = ArrayList<NTTrafficFineItem>()
    private val dataSource: RenderableContainer  = RenderDataSource()
    private val parseExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Scratch set that fetchDataIfNeeded rebuilds on every call.
     */
    private val requestMeshSet = HashSet<String>()
    /**
     * FIFO queue in which only the first task is parsed; a task stays queued until its result is
     * collected, so its mesh is not requested again.
     */
    private val parseTaskList = LinkedList<NTTrafficFineParseTask>()
    /**
     * Written by the worker and drained by checkParsedTask.
     */
    private val parsedDataMap = HashMap<NTTrafficFineParseTask, NTTrafficFineItem>()

    /**
     * The shift actually applied is base plus variation times the zoom delta; see
     * updateRenderables.
     */
    private var ordinaryLeftShift = 0f
    private var ordinaryVariation = 0f
    private var expressLeftShift = 0f
    private var expressVariation = 0f

    /**
     * Intersected with the road-type filter; while it is empty, nothing is drawn.
     */
    private var showDetailRoadTypeList: List<RoadClass> = ArrayList()
    private val fineOrdinaryStyleList = ArrayList<StrokeStyle>()
    private val fineExpressStyleList = ArrayList<StrokeStyle>()

    @Synchronized
    private fun checkParseTaskList(requestId: Long, meshList: List<String>) {
        // Keeps only tasks of the current request whose mesh is still listed. For requestId 5,
        // tasks (4,A), (5,B), (5,C) and meshes [B], only (5,B) remains.
        if (parseTaskList.isEmpty()) return
        parseTaskList.removeAll {
            requestId != it.requestId || !meshList.contains(it.mesh)
        }
    }

    /**
     * Runs inside update, holding the same monitor the worker uses to write parsedDataMap. Results
     * from an older request are destroyed instead of cached.
     */
    private fun checkParsedTask(requestId: Long, graphicContext: GraphicContext) {
        // When no task was submitted, the worker can have produced no result.
        if (!isParseBusy) return
        if (parsedDataMap.isEmpty()) return
        parsedDataMap.forEach { (parseTask, data) ->
            if (parseTask.requestId == requestId) {
                itemCache.put(parseTask.mesh, data)
            } else {
                data.destroy()
            }
            // A destroyed stale result frees its mesh, so a later fetchDataIfNeeded can queue it
            // again.
            parseTaskList.remove(parseTask)
        }
        parsedDataMap.clear()
        // Clearing the flag here lets tryParseItem, later in the same update, submit the next
        // task.
        isParseBusy = false
    }

    /**
     * One roadType code feeds both the grade and the detailed class, and the jam type is fixed to
     * FINE.
     */
    private fun convertFinePropertyData(property: NTTrafficFineProperty): NTTrafficFineData {
        val builder = NTTrafficFineData.builder()
        builder.roadType(RoadGrade.fromCode(property.roadType))
        builder.detailRoadType(RoadClass.fromCode(property.roadType))
        builder.jamType(TrafficCongestion.FINE)
        return builder.build()
    }

    /**
     * Runs on the parse thread, and only the hand-off into parsedDataMap takes the lock.
     */
    private fun createDrawData(creatingTask: NTTrafficFineParseTask) {
        val rootData = creatingTask.vicsGeoJsonRoot
        val vicsFineGeometryGroup = createFineGroup(rootData)
        val data = NTTrafficFineItem(vicsFineGeometryGroup, creatingTask.mesh)
        synchronized(this) {
            parsedDataMap.put(creatingTask, data)
        }
    }

    /**
     * Returns null for a null root, or when no feature yields any locations.
     */
    private fun createFineGroup(jsonRootData: NTAbstractGeoJsonRoot?): FineGeometryGroup? {
        if (jsonRootData == null) return null
        val geometryGroup = FineGeometryGroup()
        val geometryList = LinkedHashMap<NTTrafficFineData, MutableList<List<Double>>>()
        for (feature in jsonRootData.geoJsonFeatureList) {
            // Only multi-line-string features carry traffic-fine properties.
            if (feature !is NTTrafficFineMultiLineStringFeature) continue
            val trafficFineProperty = feature.trafficFineProperty
            val trafficData = convertFinePropertyData(trafficFineProperty)
            val rawLocationList = feature.multiLineStringGeometry.rawLocationList
            // Features with no locations are skipped, so no empty geometry is built.
            if (rawLocationList.isEmpty()) continue
            // Features whose converted data compare equal are merged. Two features of 3 and 2
            // lines give one entry of 5 lines.
            if (geometryList.containsKey(trafficData)) {
                geometryList[trafficData]?.addAll(rawLocationList)
            } else {
                geometryList[trafficData] = rawLocationList.toMutableList()
            }
        }
        for ((trafficData, geometry) in geometryList) {
            val fineGeometry = FineGeometry()
            fineGeometry.geometry = RouteGeometry(geometry)
            // Keyed by detailed road class, which is the key updateRenderables uses for lookups.
            geometryGroup.geometries[trafficData.detailRoadType] = fineGeometry
        }
        // A null group marks the item as having nothing to draw, and updateRenderables skips it.
        return if (geometryGroup.geometries.isNotEmpty()) geometryGroup else null
    }

    /**
     * Eviction only records the item here. Its destruction waits for the next updateRenderables,
     * which clears dataSource first.
     */
    private fun createOnLeavedItemCacheListener(): OnEntryLeavedListener<String, NTTrafficFineItem> =
        object : OnEntryLeavedListener<String, NTTrafficFineItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTTrafficFineItem>) {
                entry.value?.let {
                    removedItemList.add(it)
                }
            }
        }

    /**
     * Needs a meta result, because clearCache on a meta change discards data from older meta.
     */
    private fun fetchDataIfNeeded(requestId: Long, standardMeshList: List<String>) {
        val currentMetaRequestResult = metaResult
        currentMetaRequestResult ?: return

        // Require only uncached mesh
        requestMeshSet.clear()
        // Meshes that are already cached or already queued for parsing are not requested again.
        standardMeshList.forEach { mesh ->
            if (!itemCache.containsKey(mesh) && !hasParseTaskList(mesh)) {
                requestMeshSet.add(mesh)
            }
        }

        if (requestMeshSet.isEmpty()) return

        requestMeshSet.forEach { mesh ->
            // 詳細渋滞情報取得
            val requestParam = NTTrafficFineMainRequestParam(mesh)
            // Try to get cached data, otherwise add to request
            val cacheData = loader?.getMainCacheData(requestParam)
            // On a hit, the mesh is queued for parsing and a redraw is requested so that another
            // update runs the parse.
            if (cacheData != null) {
                val mainInfo: NTTrafficFineMainInfo = cacheData.mainInfo
                parseTaskList.add(NTTrafficFineParseTask(requestId, mesh, mainInfo.vicsFineGeoJsonRoot))
                invalidate()
            } else {
                // Nothing here receives the response; the mesh is only queued once a later call
                // finds it through getMainCacheData.
                loader?.addMainRequestQueue(requestParam)
            }
        }
    }

    /**
     * Stops early when the loader reports the known serial as latest; otherwise it asks with that
     * serial, or with none on first use.
     */
    private fun fetchMetaRequestIfNeeded(graphicContext: GraphicContext) {
        val currentMetaRequestResult = metaResult
        val oldSerial = currentMetaRequestResult?.metaInfo?.serial

        // Return, if latest meta data
        if (oldSerial != null && loader?.isLatestMeta(oldSerial) == true) return

        // NTTrafficFineMetaRequestResult を取得
        // The request carries the current serial when one is known
        val requestParam = if (oldSerial == null) NTTrafficFineMetaRequestParam() else NTTrafficFineMetaRequestParam(oldSerial)

        // Try to get cached data, otherwise add to request
        val cacheData = loader?.getMetaCacheData(requestParam)
        if (cacheData != null) {
            // Return, if the serial is unchanged
            if (this.metaResult != null && oldSerial == cacheData.metaInfo.serial) return
            // A new serial, or the first meta result, drops every cached and queued mesh so that
            // all of them are fetched again against the new meta.
            metaResult = cacheData
            clearCache()
            invalidate()
        } else {
            loader?.addMetaRequestQueue(requestParam)
        }
    }

    /**
     * EXPRESS gives one class and ORDINARY gives four; a null filter or any other grade gives all
     * five.
     */
    private fun getCreateFilter(): List<RoadClass> =
        roadTypeFilter?.let {
            when (it) {
                RoadGrade.EXPRESS -> EXPRESS_DRAW_FILTER_LIST
                RoadGrade.ORDINARY -> ORDINARY_DRAW_FILTER_LIST
                else -> null
            }
        } ?: ALL_DRAW_FILTER_LIST

    /**
     * TextUtils.equals compares the strings with null treated safely.
     */
    private fun hasParseTaskList(mesh: String): Boolean {
        if (parseTaskList.isEmpty()) return false
        return parseTaskList.any { TextUtils.equals(it.mesh, mesh) }
    }

    /**
     * Fetching and the worker both call this so that another update runs to pick up their results.
     */
    private fun invalidate() {
        trafficInfoManager.requestInvalidate()
    }

    /**
     * Called from update under its lock. Stale tasks are pruned before the first one is taken, and
     * nothing is submitted after destroy has shut the executor down.
     */
    private fun tryParseItem(requestId: Long, meshList: List<String>) {
        if (isParseBusy) return
        checkParseTaskList(requestId, meshList)
        if (parseTaskList.isEmpty()) return
        val creatingTask = parseTaskList.first ?: return
        if (parseExecutor.isShutdown) return
        isParseBusy = true
        // The result is only stored here, and the next update moves it into the cache.
        parseExecutor.execute {
            createDrawData(creatingTask)
            invalidate()
        }
    }

    @Synchronized
    private fun updateRenderables(
        graphicContext: GraphicContext,
        meshList: List<String>,
        deltaZoomLevel: Float
    ) {
        // Get appropriate roadTypeList for layers by GUI
        val currentRoadTypes: MutableList<RoadClass> = ArrayList()
        // The result follows the filter's order. With filter EXPRESS and shown [NATIONAL,
        // EXPRESS], the result is [EXPRESS].
        getCreateFilter().forEach {
            if (showDetailRoadTypeList.contains(it)) currentRoadTypes.add(it)
        }

        // Rebuilt on every call from meshList alone, so meshes out of view drop out. Removed items
        // are destroyed only after this clear.
        dataSource.clear()

        // Destroy removed item from cache
        removedItemList.forEach { it.destroy() }
        removedItemList.clear()

        // Update renderable by using updated item
        for (mesh in meshList) {
            // Meshes not yet parsed are skipped.
            val item = itemCache.get(mesh) ?: continue
            if (item.vicsFineGeometryGroup == null) continue

            // Only road classes that are both selected and present in this mesh's geometry are
            // drawn.
            val containedRoadTypes = mutableListOf<RoadClass>()
            currentRoadTypes.forEach {
                if (item.vicsFineGeometryGroup?.geometries?.get(it) != null) containedRoadTypes.add(it)
            }

            containedRoadTypes.forEach { detailRoadType ->
                val offset: Float
                val variation: Float
                // EXPRESS takes the express shift and every other class takes the ordinary shift.
                when (detailRoadType) {
                    RoadClass.EXPRESS -> {
                        offset = expressLeftShift
                        variation = expressVariation
                    }
                    else -> {
                        offset = ordinaryLeftShift
                        variation = ordinaryVariation
                    }
                }
                // Offset 2, variation 0.5 and deltaZoomLevel 3 give a left shift of 3.5.
                val lineLeftShift = offset + variation * deltaZoomLevel
                // One renderable per style, with an id made of the mesh, the road class text and
                // the style index.
                var index = 0L
                val styleList = when (detailRoadType) {
                    RoadClass.EXPRESS -> fineExpressStyleList
                    else -> fineOrdinaryStyleList
                }
                styleList.forEach {
                    val id = "$mesh$detailRoadType$index"
                    val renderable = item.getRenderable(id)
                    val material = (renderable as RouteRenderable?)?.material
                    // Reset Material
                    if (renderable != null && material != null) {
                        it.updateMaterial(material)
                        material.setLineLeftShift(lineLeftShift)
                        // Prevents a duplicate insert under the same id.
                        if (!dataSource.hasRenderable(id)) {
                            dataSource.putRenderable(id, renderable)
                        }
                    } else {
                        val geometry = item.vicsFineGeometryGroup?.geometries?.get(detailRoadType)?.geometry
                        if (geometry != null) {
                            val material = it.createMaterial(graphicContext) ?: return@forEach
                            material.setLineLeftShift(lineLeftShift)
                            val routeRenderable = RouteRenderable(geometry, material, 0L)
                            routeRenderable.renderable.useCap(true)
                            dataSource.putRenderable(id, routeRenderable)
                            // Stored in the item so later passes reuse it, and clearing or
                            // destroying the item releases it.
                            item.addRenderable(id, routeRenderable)
                        }
                    }
                    index++
                }
            }
        }

        // Locks on fineLayer, as clearRenderable and destroy do when they swap in the empty layer.
        synchronized(fineLayer) {
            // Reattaches the data source after clearRenderable or destroy has replaced it.
            if (fineLayer.dataSource != dataSource) {
                fineLayer.dataSource = dataSource
            }
        }
    }

    /**
     * Detaches the layer first, then drops queued tasks, then destroys and removes every cached
     * item.
     */
    @Synchronized
    fun clearCache() {
        clearRenderable()
        parseTaskList.clear()
        itemCache.values.forEach { it?.destroy() }
        itemCache.clear()
    }

    /**
     * Cached items and their geometry groups stay, so renderables can be rebuilt without parsing
     * again.
     */
    @Synchronized
    fun clearRenderable() {
        synchronized(fineLayer) {
            fineLayer.dataSource = EmptyDataLayer.instance
        }
        itemCache.entries.forEach {
            it.value?.clearRenderable()
        }
        dataSource.clear()
    }

    /**
     * Does not take the helper's lock. ExecutorService.shutdown still lets an already submitted
     * parse run, but accepts no new ones.
     */
    fun destroy() {
        synchronized(fineLayer) {
            fineLayer.dataSource = EmptyDataLayer.instance
        }
        dataSource.destroy()
        parseExecutor.shutdown()
    }

    @Synchronized
    fun getCacheData(mesh: String?): NTTrafficFineItem? = itemCache.get(mesh)

    /**
     * Must run before update, clearCache, clearRenderable or destroy, all of which use fineLayer.
     */
    fun init() {
        fineLayer = mapGLContext.renderContext.trafficFineLayer
    }

    /**
     * Not synchronized; the values are read at the next updateRenderables.
     */
    fun setOffset(
        ordinaryOffset: Float,
        ordinaryVariation: Float,
        expressOffset: Float,
        expressVariation: Float
    ) {
        this.ordinaryLeftShift = ordinaryOffset
        this.ordinaryVariation = ordinaryVariation
        this.expressLeftShift = expressOffset
        this.expressVariation = expressVariation
    }

    @Synchronized
    fun setRoadTypeFilter(roadType: RoadGrade?) {
        roadTypeFilter = roadType
    }

    @Synchronized
    fun setShowDetailRoadTypeList(showDetailRoadTypeList: List<RoadClass>?) {
        // A null argument keeps the previous list.
        if (showDetailRoadTypeList != null) this.showDetailRoadTypeList = showDetailRoadTypeList
    }

    @Synchronized
    fun setVicsExpressStyleList(styleList: List<StrokeStyle>?) {
        // A null or empty list leaves no express styles, so no express lines are drawn.
        fineExpressStyleList.clear()
        if (styleList.isNullOrEmpty()) return
        fineExpressStyleList.addAll(styleList)
    }

    @Synchronized
    fun setVicsOrdinaryStyleList(styleList: List<StrokeStyle>?) {
        // A null or empty list leaves no ordinary styles, so no ordinary lines are drawn.
        fineOrdinaryStyleList.clear()
        if (styleList.isNullOrEmpty()) return
        fineOrdinaryStyleList.addAll(styleList)
    }

    @Synchronized
    fun unload() {
        clearRenderable()
    }

    /**
     * The order matters: collect meta and data, take in finished parses, draw, then start the next
     * parse, so a result collected here shows up in this same pass.
     */
    @Synchronized
    fun update(
        graphicContext: GraphicContext,
        requestId: Long,
        standardMeshList: List<String>,
        vicsEnabled: Boolean,
        deltaZoomLevel: Float
    ) {
        // Return, if loader is nothing
        loader ?: return

        // Jump up Cache size
        itemCache.jumpUpCapacity((standardMeshList.size * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())

        // When disabled, nothing new is fetched, but cached meshes are still drawn and pending
        // parses are still collected.
        if (vicsEnabled) {
            // Reflect meta request result to cache data
            fetchMetaRequestIfNeeded(graphicContext)

            // Reflect newly added request result to cache data
            fetchDataIfNeeded(requestId, standardMeshList)
        }

        // Runs before tryParseItem so the busy flag is cleared before the next task is submitted.
        checkParsedTask(requestId, graphicContext)

        // Update renderables by using cache result
        updateRenderables(graphicContext, standardMeshList, deltaZoomLevel)

        // Start parsing the next queued task
        tryParseItem(requestId, standardMeshList)
    }
}
