/*
 * Turns per-mesh traffic congestion GeoJSON into styled line renderables for the map's congestion
 * layer. Each call to update runs one pass. It resizes the LRU item cache and queues a parse task
 * for each mesh whose data the loader already holds. It moves finished parse results into the
 * cache, rebuilds one of two alternating data sources and hands it to the layer, then starts
 * parsing the next pending task on a single background thread. Parse results come back through
 * mParsedDataMap under this object's lock, and they reach the cache only on a later update that
 * has the same requestId. init must run before update or any clear method, because congestionLayer
 * is lateinit.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.helper

import app.traffic.RoadClass
import app.traffic.RoadGrade
import app.traffic.TrafficCongestion

import app.render.gl.GraphicContext
import app.render.gl.EmptyDataLayer
import app.render.gl.RenderDataSource
import app.render.gl.RenderableContainer
import app.render.gl.RouteGeometry
import app.render.gl.LineRenderable as SensorDataBuffer

import congestion.CongestionGroup
import app.map.layer.congestion.CongestionLayer
import congestion.CongestionLine
import congestion.TrafficCongestionClickListener

import cache.LruCache
import cache.OnEntryLeavedListener

import stroke.StrokeStyle

import android.graphics.PointF
import android.text.TextUtils

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionMultiLineStringFeature
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionProperty
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.common.type.geojson.NTAbstractGeoJsonRoot
import com.sysazo.components.map3.render.manager.trafficinfo.INTTrafficInfoManager
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionDataKey
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficCongestionItem

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.Executors

/**
 * Passes itself to every CongestionLine as its click listener, so clicks on drawn VICS lines come
 * back here and go on to the traffic info manager. When mLoader is null, update returns at once
 * and nothing is ever loaded or drawn.
 */
class NTTrafficCongestionHelper(
    private val mMapGLContext: NTMapGLContext,
    private val mTrafficInfoManager: INTTrafficInfoManager,
    private val mLoader: INTTrafficCongestionLoader?
) : TrafficCongestionClickListener {

    companion object {

        /**
         * The base priority of probe lines. calcPriority adds the road class, jam type and style
         * index on top of it.
         */
        private const val PROBE_PRIORITY = 1000L

        /**
         * The base priority of VICS lines. For example, VICS, EXPRESS, SUPER_CONGESTION and style
         * index 1 give 2000+500+40+1 = 2541. The highest probe value with style 0 is 1000+500+40 =
         * 1540, so VICS lines outrank probe lines while the style index stays below 460.
         */
        private const val VICS_PRIORITY = 2000L

        /**
         * The starting capacity only. update raises it on every call through jumpUpCapacity.
         */
        private const val DEFAULT_CACHE_SIZE = 1

        /**
         * Multiplies the visible mesh count to give the cache capacity requested in update. The
         * result is truncated, so 9 meshes give 13 (13.5 toInt).
         */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f

        private const val ROAD_TYPE_MAX_COUNT = 5

        private const val JAM_TYPE_MAX_COUNT = 3

        private const val STYLE_MAX_COUNT = 2

        /**
         * Goes into renderable keys to keep VICS and probe entries for the same mesh, class and
         * jam type apart. It also decides which source gets click collidables.
         */
        private const val TARGET_STRING_VICS = "VICS"

        private const val TARGET_STRING_PROBE = "PROBE"

        /**
         * Two data sources are rebuilt in turn, so the layer keeps the previous one while the next
         * one is filled.
         */
        private const val DATA_SOURCE_MAX_COUNT = 2

        /**
         * Used when mRoadTypeFilter is null or any other grade than EXPRESS or ORDINARY.
         */
        private val ALL_DRAW_FILTER_LIST = listOf(
                RoadClass.EXPRESS,
                RoadClass.NATIONAL,
                RoadClass.MAJOR_LOCAL,
                RoadClass.PREFECTURE,
                RoadClass.MINOR
        )

        private val EXPRESS_DRAW_FILTER_LIST = listOf(
                RoadClass.EXPRESS
        )

        private val ORDINARY_DRAW_FILTER_LIST = listOf(
                RoadClass.NATIONAL,
                RoadClass.MAJOR_LOCAL,
                RoadClass.PREFECTURE,
                RoadClass.MINOR
        )

        /**
         * Only these jam types are turned into renderables. createCongestionGroup keeps only the
         * same three types when it parses.
         */
        private val DRAWABLE_JAM_FILTER_LIST = listOf(
                TrafficCongestion.JAM,
                TrafficCongestion.CONGESTION,
                TrafficCongestion.SUPER_CONGESTION
        )

    }

    /**
     * resultOffset is offset + variation * deltaZoomLevel. With offset 2, variation 4 and delta
     * 0.5 it is 4, and this becomes the line's left shift.
     */
    private var mOrdinaryOffset = 0f

    private var mOrdinaryVariation = 0f

    private var mExpressOffset = 0f

    private var mExpressVariation = 0f

    /**
     * Keyed by mesh. When an entry is evicted, the listener set in init moves it to removedItemMap
     * instead of destroying it.
     */
    private val mItemCache = LruCache<String, NTTrafficCongestionItem>(DEFAULT_CACHE_SIZE)

    /**
     * Evicted items wait here. updateDataSource destroys one only when its mesh is in neither the
     * current nor the previous mesh list.
     */
    private val removedItemMap = HashMap<String, NTTrafficCongestionItem>()

    /**
     * A single thread, so parse tasks run one at a time. mIsParseBusy also stops a second task
     * from being submitted.
     */
    private val mParseExecutor = Executors.newSingleThreadExecutor()

    private val dataSourceArray = Array(DATA_SOURCE_MAX_COUNT) { RenderDataSource() }

    /**
     * Points at the element of dataSourceArray that the latest updateDataSource filled.
     */
    private lateinit var dynamicDataSource: RenderableContainer

    /**
     * Pre-incremented before use, so the first update fills index 1, then 0, then 1, and so on.
     */
    private var dynamicDataSourceIndex = 0

    private lateinit var congestionLayer: CongestionLayer

    /**
     * The mesh list of the previous update. It keeps evicted items alive for one extra pass.
     */
    private val mPrevUseMeshSet = HashSet<String>()

    /**
     * Maps each jam type to its styles. Each style becomes its own renderable, and a jam type with
     * no entry is not drawn.
     */
    private val mVicsOrdinaryStyleMap = HashMap<TrafficCongestion, List<StrokeStyle>>()
    private val mVicsExpressStyleMap = HashMap<TrafficCongestion, List<StrokeStyle>>()

    private val mProbeOrdinaryStyleMap = HashMap<TrafficCongestion, List<StrokeStyle>>()
    private val mProbeExpressStyleMap = HashMap<TrafficCongestion, List<StrokeStyle>>()

    private var vicsArrowEnabled = true
    private var probeArrowEnabled = true

    /**
     * When false, updateTargetRenderable adds no collidables, so lines cannot be clicked.
     */
    private var isClickable = true

    /**
     * null means no grade restriction, so getCreateFilter returns all five road classes.
     */
    private var mRoadTypeFilter: RoadGrade? = null

    /**
     * Intersected with the grade filter on every update. Until a list is set, it is empty and
     * nothing is drawn.
     */
    private var mShowDetailRoadTypeList: List<RoadClass> = listOf()

    init {
        mItemCache.setListener(createOnLeavedCacheListener())
    }

    /**
     * Sums the source base, the road class weight (0-500), the jam weight (0-40) and styleCount.
     * Example: probe, NATIONAL, JAM, style 0 gives 1000+400+20+0 = 1420.
     */
    private fun calcPriority(isVics: Boolean, detailRoadType: RoadClass, jamType: TrafficCongestion, styleCount: Long):Long {
        val vicsPriority: Long = if (isVics) VICS_PRIORITY else PROBE_PRIORITY
        val detailRoadTypePriority: Long = getDetailRoadTypePriority(detailRoadType).toLong()
        val jamTypePriority: Long = getJamTypePriority(jamType).toLong()
        val count = styleCount;
        return vicsPriority + detailRoadTypePriority + jamTypePriority + count
    }

    @Synchronized
    private fun checkParseTaskList(requestId: Long, meshList: List<String>) {
        if (mParseTaskList.isEmpty()) {
            return
        }

        mParseTaskList.removeAll { task ->
            task.requestId != requestId || !meshList.contains(task.mesh)
        }
    }

    @Synchronized
    private fun checkParsedTask(requestId: Long,graphicContext: GraphicContext) {
        if (!mIsParseBusy) {
            return
        }
        if (mParsedDataMap.isEmpty()) {
            return
        }
        for ((task, item) in mParsedDataMap) {
            if (task.requestId == requestId) {
                mItemCache.put(task.mesh, item)
            } else {
                item.destroy(graphicContext)
            }
            mParseTaskList.remove(task)
        }
        mParsedDataMap.clear()
        mIsParseBusy = false
    }

    /**
     * roadType feeds both RoadGrade and RoadClass. Jam codes map 3 to CONGESTION, 2 to JAM, 1 to
     * FINE and anything else to UNKNOWN. No code here yields SUPER_CONGESTION.
     */
    private fun convertCongestionPropertyToData(property: NTTrafficCongestionProperty): NTTrafficCongestionData {
        val builder = NTTrafficCongestionData.builder()
        builder.roadType(RoadGrade.fromCode(property.roadType))
        builder.detailRoadType(RoadClass.fromCode(property.roadType))
        builder.roadName(property.roadName)
        val level = property.level
        builder.jamType(
            when (val typeKey = property.jamType) {
                3 -> {
                    TrafficCongestion.CONGESTION
                }
                2 -> {
                    TrafficCongestion.JAM
                }
                1 -> {
                    TrafficCongestion.FINE
                }
                else -> {
                    TrafficCongestion.UNKNOWN
                }
            }
        )
        builder.fromName(property.fromName)
        builder.toName(property.toName)
        builder.length(property.length)
        builder.travelTime(property.travelTime)

        return builder.build()
    }

    /**
     * Returns null for a null root. Only multi-line-string features with a drawable jam type are
     * kept, so FINE and UNKNOWN roads add nothing. Features are grouped by data key (road class
     * plus jam type). holder keeps one CongestionLine per feature for hit-testing. trailMap holds
     * one RouteGeometry per key, built from the coordinates of all of that key's features joined
     * in order.
     */
    private fun createCongestionGroup(jsonRootData: NTAbstractGeoJsonRoot?, isVics: Boolean): CongestionGroup? {
        if (jsonRootData == null) {
            return null
        }

        val group = CongestionGroup()
        val locationMap = mutableMapOf<NTTrafficCongestionDataKey, MutableList<List<Double>>>()

        for (feature in jsonRootData.geoJsonFeatureList) {
            if (feature is NTTrafficCongestionMultiLineStringFeature) {
                val property = feature.trafficCongestionProperty
                val data = convertCongestionPropertyToData(property)

                val jamType = data.jamType
                if (jamType != TrafficCongestion.SUPER_CONGESTION
                    && jamType != TrafficCongestion.CONGESTION && jamType != TrafficCongestion.JAM) {
                    continue
                }

                val dataKey = NTTrafficCongestionDataKey(data)

                val locationList = feature.multiLineStringGeometry.rawLocationList

                val congestionLine = CongestionLine(
                    data, this, locationList,
                    calcPriority(isVics, data.detailRoadType!!, data.jamType!!, 0L)
                )
                if (!group.holder.containsKey(dataKey)) {
                    group.holder[dataKey] = ArrayList()
                }
                group.holder[dataKey]?.add(congestionLine)

                // If two features share a key, the second one's coordinates are appended to the
                // first one's list. They are not kept as separate geometries.
                if (!locationMap.containsKey(dataKey)) {
                    val list = mutableListOf<List<Double>>()
                    list.addAll(locationList)
                    locationMap.put(dataKey, list)
                } else {
                    locationMap[dataKey]?.addAll(locationList)
                }
            }
        }

        for ((key, locationList) in locationMap) {
            val geometry = RouteGeometry(locationList)
            group.trailMap[key] = geometry
        }
        return group
    }

    /**
     * Runs on the parse thread. Parsing happens without the lock, so update is not blocked. Only
     * publishing the result takes the lock that checkParsedTask reads under.
     */
    private fun createDrawData(creatingTask: NTTrafficCongestionParseTask) {
        val vicsCongestionGroup = createCongestionGroup(creatingTask.vicsGeoJsonRoot, true)
        val probeCongestionGroup = createCongestionGroup(creatingTask.probeGeoJsonRoot, false)
        val parsedItem = NTTrafficCongestionItem(vicsCongestionGroup, probeCongestionGroup)
        synchronized(this) {
            mParsedDataMap.put(creatingTask, parsedItem)
        }
    }

    /**
     * Evicted items must not be destroyed at once: their renderables may still sit in a data
     * source the layer holds.
     */
    private fun createOnLeavedCacheListener(): OnEntryLeavedListener<String, NTTrafficCongestionItem> {
        return object : OnEntryLeavedListener<String, NTTrafficCongestionItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTTrafficCongestionItem>) {
                removedItemMap[entry.key] = entry.value
            }
        }
    }

    /**
     * Skips meshes that are already cached or queued. For each other mesh, cached loader data is
     * turned into a parse task, and invalidate asks for another update so the task gets processed.
     * Otherwise the request is queued with the loader, and later updates check again.
     */
    private fun fetchDataIfNeeded(requestId: Long, requestDate: Date?, standardMeshList: List<String>, vicsEnabled: Boolean, probeEnabled: Boolean) {
        val requestMeshList = HashSet<String>()

        standardMeshList.forEach { mesh ->
            if (mItemCache.containsKey(mesh) || hasParseTaskList(mesh)) {
                return@forEach
            }

            requestMeshList.add(mesh)
        }

        if (requestMeshList.isEmpty()) {
            return
        }

        val requestKey =
            NTTrafficCongestionKey(requestDate, vicsEnabled, probeEnabled)

        requestMeshList.forEach {
            val param = NTTrafficCongestionMainRequestParam(it, requestKey)
            val result = mLoader?.getMainCacheData(param)
            if (result != null) {
                // Tells the manager that a loader result was used. This happens once for each mesh
                // found in the loader's cache.
                mTrafficInfoManager.requestUpdateResultDate()
                val mainInfo = result.mainInfo
                mParseTaskList.add(
                    NTTrafficCongestionParseTask(
                        requestId, it,
                        mainInfo.vicsGeoJsonRoot, mainInfo.probeGeoJsonRoot
                    )
                )
                invalidate()
                return@forEach
            }

            mLoader?.addMainRequestQueue(param)
        }
    }

    private fun getCreateFilter(): List<RoadClass> {
        // Chooses which road classes can be drawn from the grade filter. updateDataSource then
        // narrows the result by mShowDetailRoadTypeList.
        when(mRoadTypeFilter) {
            RoadGrade.EXPRESS -> {
                return EXPRESS_DRAW_FILTER_LIST
            }
            RoadGrade.ORDINARY -> {
                return ORDINARY_DRAW_FILTER_LIST
            }
            else -> {
                return ALL_DRAW_FILTER_LIST
            }
        }
    }

    /**
     * Higher classes get larger weights, so their lines outrank lower classes of the same source
     * and jam type.
     */
    private fun getDetailRoadTypePriority(type: RoadClass?): Int {
        when(type) {
            RoadClass.EXPRESS -> {
                return 500
            }
            RoadClass.NATIONAL -> {
                return 400
            }
            RoadClass.MAJOR_LOCAL -> {
                return 300
            }
            RoadClass.PREFECTURE -> {
                return 200
            }
            RoadClass.MINOR -> {
                return 100
            }
            else -> {
                return 0
            }
        }
    }

    private fun getJamTypePriority(type: TrafficCongestion?): Int {
        when(type) {
            TrafficCongestion.SUPER_CONGESTION -> {
                return 40
            }
            TrafficCongestion.CONGESTION -> {
                return 30
            }
            TrafficCongestion.JAM -> {
                return 20
            }
            TrafficCongestion.FINE -> {
                return 10
            }
            else -> {
                return 0
            }
        }
    }

    /**
     * Compares each queued task's mesh with TextUtils.equals, which also accepts null. A task
     * still counts as queued while it is being parsed, because it stays in the list until
     * checkParsedTask removes it.
     */
    private fun hasParseTaskList(mesh: String): Boolean {
        if (mParseTaskList.isEmpty()) {
            return false
        }

        mParseTaskList.forEach {
            if (TextUtils.equals(it.mesh, mesh)) {
                return true
            }
        }

        return false
    }

    /**
     * Queued parse tasks in order. The first one is parsed next. It is changed only inside methods
     * that hold this object's lock.
     */
    private val mParseTaskList = LinkedList<NTTrafficCongestionParseTask>()

    /**
     * Written by the parse thread and drained by checkParsedTask, both under this object's lock.
     */
    private val mParsedDataMap = HashMap<NTTrafficCongestionParseTask, NTTrafficCongestionItem>()

    /**
     * Set when a task is submitted and cleared only when its result is collected, so at most one
     * parse is in flight.
     */
    private var mIsParseBusy = false

    private fun invalidate() {
        mTrafficInfoManager.requestInvalidate()
    }

    override fun onTrafficCongestionClickListener(data: NTTrafficCongestionData, location: NTGeoLocation) {
        mTrafficInfoManager.onCongestionClick(data, location)
    }

    /**
     * Called from update, so the lock is held. It prunes stale tasks, then submits the first
     * remaining one without removing it. When the parse finishes, invalidate asks for another
     * update, and checkParsedTask collects the result there. Nothing is submitted once destroy has
     * shut the executor down.
     */
    private fun tryParseItem(requestId: Long, meshList: List<String>) {
        if (mIsParseBusy) {
            return
        }

        checkParseTaskList(requestId, meshList)

        if (mParseTaskList.isEmpty()) {
            return
        }

        val creatingTask = mParseTaskList.first
        if (creatingTask != null && !mParseExecutor.isShutdown) {
            mIsParseBusy = true
            mParseExecutor.execute(object : Runnable {
                override fun run() {
                    createDrawData(creatingTask)
                    invalidate()
                }
            })
        }
    }

    @Synchronized
    private fun updateDataSource(
        graphicContext: GraphicContext, meshList: List<String>, deltaZoomLevel: Float, worldToPixelScale: PointF
    ) {
        if (++dynamicDataSourceIndex >= dataSourceArray.size) {
            dynamicDataSourceIndex = 0
        }
        dynamicDataSource = dataSourceArray[dynamicDataSourceIndex]
        dynamicDataSource.clear()

        // Example: with filter EXPRESS and show list [EXPRESS, NATIONAL], only EXPRESS is drawn.
        // An empty show list draws nothing.
        val drawFilter = getCreateFilter().filter { type ->
            mShowDetailRoadTypeList.contains(type)
        }

        for (mesh in meshList) {
            // A mesh that is still loading or parsing has no item and is simply left out of this
            // pass.
            val item = mItemCache[mesh] ?: continue

            for (detailRoadType in drawFilter) {
                var offset: Float
                var variation: Float
                if (RoadClass.EXPRESS == detailRoadType) {
                    offset = mExpressOffset
                    variation = mExpressVariation
                } else {
                    offset = mOrdinaryOffset
                    variation = mOrdinaryVariation
                }

                // Express lines and all other classes use separate offset and variation pairs, so
                // the two can shift by different amounts as the zoom changes.
                val resultOffset = offset + (variation * deltaZoomLevel)

                //VICS
                val vicsStyleMap =
                    if (RoadClass.EXPRESS == detailRoadType) mVicsExpressStyleMap else mVicsOrdinaryStyleMap
                updateTargetRenderable(graphicContext, mesh, detailRoadType,
                    item.vicsCongestionDataGroup, vicsStyleMap, TARGET_STRING_VICS, deltaZoomLevel,
                    worldToPixelScale, resultOffset, true)

                //PROBE
                val probeStyleMap = if (RoadClass.EXPRESS == detailRoadType)
                    mProbeExpressStyleMap else mProbeOrdinaryStyleMap
                updateTargetRenderable(graphicContext, mesh, detailRoadType,
                    item.probeCongestionDataGroup, probeStyleMap, TARGET_STRING_PROBE,
                    deltaZoomLevel, worldToPixelScale, resultOffset, false)
            }
        }
        // Takes the layer's own lock, as the clear and destroy methods do, so the dataSource swap
        // is done under it.
        synchronized(congestionLayer) {
            if (congestionLayer.dataSource != dynamicDataSource) {
                congestionLayer.dataSource = dynamicDataSource
            }
        }

        // An evicted item is kept while its mesh appears in the current or the previous update.
        // For example, if mesh A is evicted and missing from both lists, it is destroyed now. If A
        // was visible last pass, it survives one more pass.
        val useMeshSet = meshList.union(mPrevUseMeshSet)
        val removeMeshList = mutableListOf<String>()
        removedItemMap
            .filter {
                !useMeshSet.contains(it.key)
            }.forEach {
                it.value?.destroy(graphicContext)
                removeMeshList.add(it.key)
            }
        for (key in removeMeshList) {
            removedItemMap.remove(key)
        }

        mPrevUseMeshSet.clear()
        mPrevUseMeshSet.addAll(meshList)
    }

    @Synchronized
    private fun updateTargetRenderable(graphicContext: GraphicContext,
                                       mesh: String,
                                       detailRoadType: RoadClass,
                                       dataGroup: CongestionGroup?,
                                       targetStyleMap: Map<TrafficCongestion, List<StrokeStyle>>,
                                       targetString: String,
                                       deltaZoomLevel: Float,
                                       worldToPixelScale: PointF,
                                       resultOffset: Float,
                                       isVics: Boolean) {
        for (jamType in DRAWABLE_JAM_FILTER_LIST) {
            val baseKey = mesh + detailRoadType.toString() + jamType.toString() + targetString
            val dataKey = NTTrafficCongestionDataKey(detailRoadType, jamType)
            val geometry = dataGroup?.trailMap?.get(dataKey)
            val styleList = targetStyleMap[jamType]
            styleList?.let {
                var styleIndex = 0L
                for (style in it) {
                    val key = baseKey + styleIndex.toString()
                    val item = mItemCache[mesh]

                    val drawable = item?.getRenderable(key)
                    // The cast to SensorDataBuffer assumes every renderable the item keeps was
                    // created here as that type.
                    val material = if (drawable != null) (drawable as SensorDataBuffer).material else null
                    if (drawable != null && material != null) {
                        // Reuse applies the current style at that index, so a new style list takes
                        // effect on existing renderables. Renderables above the new list's length
                        // stay in the item but are no longer put into the data source.
                        style.updateMaterial(material)
                        material.setLineLeftShift(resultOffset)
                        material.setDecimalZoomLevel(deltaZoomLevel)
                        style.applyStyle(drawable)
                        dynamicDataSource.putRenderable(key, drawable)
                    } else {
                        if (geometry != null) {
                            val newMaterial = style.createMaterial(graphicContext)
                            newMaterial?.setLineLeftShift(resultOffset)
                            newMaterial?.setDecimalZoomLevel(deltaZoomLevel)
                            val newDrawable = if (newMaterial != null)
                                SensorDataBuffer(geometry, newMaterial, calcPriority(isVics, detailRoadType, jamType, styleIndex)) else null
                            newDrawable?.let {
                                style.applyStyle(newDrawable)
                                dynamicDataSource.putRenderable(key, newDrawable)
                                mItemCache[mesh]?.addRenderable(key, newDrawable)
                            }
                        }
                    }
                    // Adds collidables only for the first VICS style, only when clicks are enabled
                    // and only when its renderable was actually put in this pass. Probe lines are
                    // never clickable.
                    if (styleIndex == 0L && isClickable && targetString.contentEquals(TARGET_STRING_VICS)
                        && dynamicDataSource.hasRenderable(key)) {
                        var pointIndex = 0L
                        val congestionLines = dataGroup?.holder?.get(dataKey)
                        congestionLines?.forEachIndexed { index, line ->
                            for (lineRenderable in line.lines) {
                                val key = baseKey + pointIndex
                                // The left shift is divided by the smaller axis scale. With
                                // resultOffset 4 and scale (2, 3), each collidable line is shifted
                                // by 2.0.
                                val minScale = worldToPixelScale.x.coerceAtMost(worldToPixelScale.y)
                                lineRenderable.material.setLineLeftShift(resultOffset.toDouble() / minScale)
                                dynamicDataSource.putCollidable(key, lineRenderable)
                                pointIndex++
                            }
                        }
                    }

                    styleIndex++
                }
            }
        }
    }

    @Synchronized
    fun clearCache(graphicContext: GraphicContext?) {
        clearRenderable(graphicContext)

        mParseTaskList.clear()

        mItemCache.values.forEach { it?.destroy(graphicContext) }
        mItemCache.clear()

        removedItemMap.values.forEach { it?.destroy(graphicContext) }
        removedItemMap.clear()
    }

    @Synchronized
    fun clearRenderable(graphicContext: GraphicContext?) {
        synchronized(congestionLayer) {
            congestionLayer.dataSource = EmptyDataLayer.instance
            congestionLayer.fallbackDataSource = EmptyDataLayer.instance
        }
        dataSourceArray.forEach { it.clear() }
        mItemCache.entries.forEach { it.value?.clearRenderable(graphicContext) }
    }

    @Synchronized
    fun destroy() {
        synchronized(congestionLayer) {
            congestionLayer.dataSource = EmptyDataLayer.instance
            congestionLayer.fallbackDataSource = EmptyDataLayer.instance
        }
        dataSourceArray.forEach { it.destroy() }
        mParseExecutor.shutdown()
    }

    /**
     * Must be called before any method that uses congestionLayer, since that lateinit field is set
     * only here.
     */
    fun init() {
        val layer = mMapGLContext.renderContext.congestionLayer
        congestionLayer = layer
    }

    @Synchronized
    fun setArrowEnabled(vicsArrowEnabled: Boolean, probeArrowEnabled: Boolean) {
        this.vicsArrowEnabled = vicsArrowEnabled
        this.probeArrowEnabled = probeArrowEnabled
    }

    @Synchronized
    fun setClickable(isClickable: Boolean) {
        this.isClickable = isClickable
    }

    /**
     * Not synchronized. The new values are read by the next updateDataSource.
     */
    fun setOffset(
        ordinaryOffset: Float,
        ordinaryVariation: Float,
        expressOffset: Float,
        expressVariation: Float
    ) {
        mOrdinaryOffset = ordinaryOffset
        mOrdinaryVariation = ordinaryVariation
        mExpressOffset = expressOffset
        mExpressVariation = expressVariation
    }

    @Synchronized
    fun setProbeExpressStyleList(
            superCongestionStyleList: List<StrokeStyle>?,
            congestionStyleList: List<StrokeStyle>?,
            jamStyleList: List<StrokeStyle>?
    ) {
        mProbeExpressStyleMap.clear()
        if (!superCongestionStyleList.isNullOrEmpty()) {
            mProbeExpressStyleMap[TrafficCongestion.SUPER_CONGESTION] = superCongestionStyleList
        }
        if (!congestionStyleList.isNullOrEmpty()) {
            mProbeExpressStyleMap[TrafficCongestion.CONGESTION] = congestionStyleList
        }
        if (!jamStyleList.isNullOrEmpty()) {
            mProbeExpressStyleMap[TrafficCongestion.JAM] = jamStyleList
        }
    }

    @Synchronized
    fun setProbeOrdinaryStyleList(
        superCongestionStyleList: List<StrokeStyle>?,
        congestionStyleList: List<StrokeStyle>?,
        jamStyleList: List<StrokeStyle>?
    ) {
        mProbeOrdinaryStyleMap.clear()
        if (!superCongestionStyleList.isNullOrEmpty()) {
            mProbeOrdinaryStyleMap[TrafficCongestion.SUPER_CONGESTION] = superCongestionStyleList
        }
        if (!congestionStyleList.isNullOrEmpty()) {
            mProbeOrdinaryStyleMap[TrafficCongestion.CONGESTION] = congestionStyleList
        }
        if (!jamStyleList.isNullOrEmpty()) {
            mProbeOrdinaryStyleMap[TrafficCongestion.JAM] = jamStyleList
        }
    }

    @Synchronized
    fun setRoadTypeFilter(roadType: RoadGrade?) {
        mRoadTypeFilter = roadType
    }

    @Synchronized
    fun setShowDetailRoadTypeList(showDetailRoadTypeList: List<RoadClass>?) {
        if (showDetailRoadTypeList == null) {
            return
        }
        mShowDetailRoadTypeList = showDetailRoadTypeList.toList()
    }

    @Synchronized
    fun setVicsExpressStyleList(
        superCongestionStyleList: List<StrokeStyle>?,
        congestionStyleList: List<StrokeStyle>?,
        jamStyleList: List<StrokeStyle>?
    ) {
        mVicsExpressStyleMap.clear()
        if (!superCongestionStyleList.isNullOrEmpty()) {
            mVicsExpressStyleMap[TrafficCongestion.SUPER_CONGESTION] = superCongestionStyleList
        }
        if (!congestionStyleList.isNullOrEmpty()) {
            mVicsExpressStyleMap[TrafficCongestion.CONGESTION] = congestionStyleList
        }
        if (!jamStyleList.isNullOrEmpty()) {
            mVicsExpressStyleMap[TrafficCongestion.JAM] = jamStyleList
        }
    }

    @Synchronized
    fun setVicsOrdinaryStyleList(
        superCongestionStyleList: List<StrokeStyle>?,
        congestionStyleList: List<StrokeStyle>?,
        jamStyleList: List<StrokeStyle>?
    ) {
        mVicsOrdinaryStyleMap.clear()
        if (!superCongestionStyleList.isNullOrEmpty()) {
            mVicsOrdinaryStyleMap[TrafficCongestion.SUPER_CONGESTION] = superCongestionStyleList
        }
        if (!congestionStyleList.isNullOrEmpty()) {
            mVicsOrdinaryStyleMap[TrafficCongestion.CONGESTION] = congestionStyleList
        }
        if (!jamStyleList.isNullOrEmpty()) {
            mVicsOrdinaryStyleMap[TrafficCongestion.JAM] = jamStyleList
        }
    }

    @Synchronized
    fun unload() {
        clearRenderable(null)
    }

    @Synchronized
    fun update(
        graphicContext: GraphicContext, requestId: Long, requestDate: Date?,
        standardMeshList: List<String>, vicsEnabled: Boolean, probeEnabled: Boolean,
        deltaZoomLevel: Float, worldToPixelScale: PointF
    ) {
        if (mLoader == null) {
            return
        }
        mItemCache.jumpUpCapacity((standardMeshList.size * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())
        if (vicsEnabled || probeEnabled) {
            fetchDataIfNeeded(requestId, requestDate, standardMeshList, vicsEnabled, probeEnabled)
        }
        checkParsedTask(requestId, graphicContext)
        updateDataSource(graphicContext, standardMeshList, deltaZoomLevel, worldToPixelScale)
        tryParseItem(requestId, standardMeshList)
    }

}
