/*
 * Draws road-regulation data on the map, mesh by mesh, as point labels, grouped labels and line
 * segments. On each camera update it checks the current condition and gets the visible mesh names.
 * It then diffs what is already shown against the per-mesh caches and pushes additions and
 * removals to the label layer and the segment layer. Meshes without data are looked up in the
 * loader's cache or queued as requests, and cache hits become load tasks. One single-thread
 * executor turns load tasks into NTRoadRegulationItem objects, and a second one clusters nearby
 * labels into grouping labels. Both share state with the render pass under the manager's monitor,
 * and a request id stamped after each cache clear lets stale work be discarded.
 */
package com.sysazo.components.map3.render.manager.roadregulation

import android.graphics.PointF
import android.text.TextUtils
import broadcast.LocalBroadcastReceiver
import broadcast.MapAction
import cache.LruCache
import cache.OnEntryLeavedListener
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiLineFeature
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationMultiPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse.NTRoadRegulationProperty
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.roadregulation.grouping.NTRoadRegulationGroupingData
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationItem
import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationPainterHolder
import com.sysazo.components.map3.render.manager.roadregulation.type.NTRoadRegulationLoadTask
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment
import map.control.OnRoadRegulationClickListener
import app.render.gl.GraphicContext
import app.label2.RoadRegulationGroupingLabel
import app.label2.RoadRegulationLabel
import app.label2.RoadRegulationLabelListener
import app.label2.RoadRegulationLayer
import range.RoadRegulationDateRange
import range.RoadRegulationTimeRange
import route.regulation.RegulationSegmentGroup
import route.regulation.RoadRegulationClickListener
import route.regulation.RoadRegulationSegment
import route.regulation.RoadRegulationLayer as RoadRegulationSegmentLayer
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.traffic.VehicleRestrictionType
import app.compose.support.BufferUtils
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.LinkedList
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

/**
 * Also receives click callbacks from both layers, but registers for them only while clickable.
 */
open class NTRoadRegulationManager(context: NTMapGLContext, private val mRoadRegulationLoader: INTRoadRegulationLoader) : NTAbstractGLManager(context), RoadRegulationLabelListener, RoadRegulationClickListener {

    /**
     * Holds visibility, vehicle parameter, line style, draw filter, grouping and icon settings.
     * While it is null, every update only clears what is shown.
     */
    private var mRoadRegulationCondition: NTRoadRegulationCondition? = null

    private var mRoadRegulationLabelLayer: RoadRegulationLayer? = null
    private var mRoadRegulationSegmentLayer: RoadRegulationSegmentLayer? = null

    /**
     * Per-mesh caches keyed by mesh name. They start at DEFAULT_CACHE_SIZE and are given the
     * visible mesh count on each update. Entries that leave them trigger the listeners installed
     * in the init block.
     */
    private var mRoadRegulationItemCache = LruCache<String, NTRoadRegulationItem>(DEFAULT_CACHE_SIZE)
    /**
     * Labels that passed the draw filter for each mesh. The grouping worker reads this map to
     * decide what to cluster.
     */
    private var mRoadRegulationFilteredLabelMap = LruCache<String, MutableList<RoadRegulationLabel>>(DEFAULT_CACHE_SIZE)
    /**
     * An empty list under a mesh marks it as already processed with no group. This stops
     * checkCreateGroupingDrawItem from scheduling grouping for that mesh again.
     */
    private var mGroupingItemCache = LruCache<String, MutableList<RoadRegulationGroupingLabel>>(DEFAULT_CACHE_SIZE)
    /**
     * Scratch sets reused by every diff pass. They are meaningful only inside updateLabelList and
     * updateMultiSegmentList.
     */
    private val mRemoveLabelList = HashSet<RoadRegulationLabel>()
    private val mAddLabelList = HashSet<RoadRegulationLabel>()
    private val mRemoveGroupingLabelList = HashSet<RoadRegulationGroupingLabel>()
    private val mAddGroupingLabelList = HashSet<RoadRegulationGroupingLabel>()
    private val mRemoveMultiSegmentList = HashSet<RegulationSegmentGroup>()
    private val mAddMultiSegmentList = HashSet<RegulationSegmentGroup>()

    /**
     * Load tasks whose main data is already available. The creator worker always takes the head of
     * this queue.
     */
    private var mCreateTask = LinkedList<NTRoadRegulationLoadTask>()
    private var mMetaInfo: NTRoadRegulationMetaInfo? = null
    private var mPainterHolder = NTRoadRegulationPainterHolder(context)
    private var mIsRunning = false
    /**
     * NO_REQUEST_ID means no pass has run since the last clearCache. The next update stamps a new
     * value, and tasks or finished items carrying a different id are discarded.
     */
    private var mRequestId = NO_REQUEST_ID.toLong()
    private var mCreatingTask: NTRoadRegulationLoadTask? = null
    private var mDateUpdateTimer: Timer? = null
    private var mIsUpdating = false
    private var mClickable = false

    /**
     * What was handed to the layers in the last pass. These sets are the base for the next diff.
     */
    private var mShowLabelList: MutableSet<RoadRegulationLabel> = HashSet()
    private var mShowGroupingLabelList: MutableSet<RoadRegulationGroupingLabel> = HashSet()
    private var mShowMultiSegmentList: MutableSet<RegulationSegmentGroup> = HashSet()

    private var mRequestDate: Date? = null
    /**
     * Meshes to fetch in the current pass. The set is emptied at the start of each update and
     * filled by checkItemCache.
     */
    private var mRoadRegulationRequestMeshSet = HashSet<String>()

    /**
     * Last draw filter, compared by identity, so assigning a new filter object resets groupings
     * even if its contents are equal.
     */
    private var mDrawFilter: NTRoadRegulationDrawFilter? = null

    private var mOnRoadRegulationClickListener: OnRoadRegulationClickListener? = null

    /**
     * Integer tile zoom of the last pass. It also sets the meters-per-pixel scale used for
     * grouping distances.
     */
    private var mCurrentZoomLevel = 0

    /**
     * Busy flags keep at most one job queued per executor. They are set on the render thread and
     * cleared on the worker thread.
     */
    private var mIsCreatorBusy = false
    private var mIsGroupingBusy = false

    private val mCreatorExecutor = Executors.newSingleThreadExecutor()
    private val mGroupingExecutor = Executors.newSingleThreadExecutor()

    /**
     * Set by clearCache so the painters are disposed at the start of the next updateCamera, where
     * a GraphicContext is at hand.
     */
    private var isRemovePainters = false

    /**
     * Eviction listeners are installed here, before any entry can be put into the caches.
     */
    init {
        mRoadRegulationItemCache.setListener(createOnLeavedRegulationCacheListener())
        mRoadRegulationFilteredLabelMap.setListener(createOnLeavedRegulationFilteredCacheListener())
        mGroupingItemCache.setListener(createOnLeavedGroupingCacheListener())
    }

    /**
     * The layers exist only from here on. If clicks were enabled earlier, setClickable only stored
     * the flag, so the registration is applied here.
     */
    override fun init() {
        val glLayerBase = glLayerHelper
        mRoadRegulationLabelLayer = glLayerBase.roadRegulationLabelLayer
        mRoadRegulationSegmentLayer = glLayerBase.roadRegulationSegmentLayer
        if (mClickable) {
            mRoadRegulationLabelLayer?.manager = this
            mRoadRegulationSegmentLayer?.listener = this
        }
    }

    @Synchronized
    override fun onDestroy() {
        // Unregisters the date listener and destroys cached items before the painters are
        // disposed. After the executors shut down, tryCreateItem and tryCreateGroupingItem return
        // early.
        stopUpdate()
        clearCache()
        mPainterHolder.dispose(null)
        mCreatorExecutor.shutdown()
        mGroupingExecutor.shutdown()
        super.onDestroy()
    }

    override fun onStop() {
        // Only the data is dropped here. The executors stay alive, so a later start can rebuild
        // everything.
        clearCache()
        super.onStop()
    }

    override fun onUnload() {
        mPainterHolder.onUnload()
        super.onUnload()
    }

    override fun onPause() {
        super.onPause()
    }

    @Synchronized
    fun setOnRoadRegulationClickListener(listener: OnRoadRegulationClickListener?) {
        mOnRoadRegulationClickListener = listener
        // A non-null listener turns clicks on; null turns them off.
        if (listener != null) {
            setClickable(true)
        } else {
            setClickable(false)
        }
    }

    /**
     * クリック有効無効設定
     *
     * @param enable 有効無効設定
     */
    @Synchronized
    fun setClickable(enable: Boolean) {
        // Repeated calls with the same value change nothing.
        if (mClickable == enable) {
            return
        }
        mClickable = enable
        // Before init the label layer is null, so only mClickable changes here. Both layers are
        // taken together in init, which is why the segment layer is asserted once the label layer
        // exists.
        mRoadRegulationLabelLayer?.let {
            if (enable) {
                it.manager = this
                mRoadRegulationSegmentLayer!!.listener = this
            } else {
                it.manager = null
                mRoadRegulationSegmentLayer!!.listener = null
            }
        }
    }

    override fun onClickRoadRegulationLabel(label: RoadRegulationLabel) {
    }

    override fun onClickRoadRegulationLabelList(labelList: List<RoadRegulationLabel>) {
        val dataList = LinkedList<NTRoadRegulationData>()
        labelList.forEach {
            dataList.add(it.data)
        }
        invalidate()
    }

    override fun onClickRoadRegulationGroupingLabel(labelList: List<RoadRegulationLabel>) {
        val dataList = LinkedList<NTRoadRegulationData>()
        labelList.forEach {
            dataList.add(it.data)
        }
        invalidate()
    }

    override fun onClickRoadRegulationSegment(segmentList: List<RoadRegulationSegment>) {
        val dataList = LinkedList<Any?>()
        segmentList.forEach {
            dataList.add(it.regulationData)
        }
        invalidate()
    }

    @Synchronized
    override fun updateCamera(format: GraphicContext, camera: MapCamera) {
        // Holding the monitor for the whole pass keeps the workers' synchronized sections from
        // running in the middle of a diff.
        updateRoadRegulation(format, camera)
    }

    private fun updateRoadRegulation(graphicContext: GraphicContext, mapCamera: MapCamera) {
        // Painters marked by clearCache are disposed with this pass's context and then rebuilt
        // further down.
        if (isRemovePainters) {
            mPainterHolder.dispose(graphicContext)
            isRemovePainters = false
        }
        // The camera is cast to MapRenderer, so any other MapCamera would throw here.
        val camera = mapCamera as MapRenderer
        val viewport = camera.viewport
        val tileZoomLevel = viewport.tileZoomLevel
        val condition = mRoadRegulationCondition
        // Any failing check hides everything shown but leaves the caches intact. For example, a
        // tile zoom of 14.5 is below SHOW_MIN_ZOOM_LEVEL, so nothing is drawn.
        if (condition == null || !isValidCondition(condition) || !isValidZoom(tileZoomLevel, condition) || !mIsRunning || !isDrawableWithFilter(condition.drawFilter)) {
            clearShowItems()
            return
        }
        // The first pass after a clear stamps a fresh id. While timer updates are on, the request
        // date moves to now; otherwise it keeps the fixed start time or null.
        if (mRequestId == NO_REQUEST_ID.toLong()) {
            mRequestId = System.nanoTime()
            if (mIsUpdating) {
                mRequestDate = Calendar.getInstance().time
            }
        }
        mRoadRegulationRequestMeshSet.clear()
        val glPainters = mPainterHolder.painterList
        // Painters are built lazily from the line style. They are copied into the segment layer
        // under its lock so the layer never sees a half-filled list.
        if (glPainters == null || glPainters.isEmpty()) {
            mPainterHolder.createPainter(condition.lineStyle)
            val segmentLayer = mRoadRegulationSegmentLayer!!
            val painterList = mPainterHolder.painterList
            val lock = segmentLayer.lock
            lock.lock()
            val strokePainters = segmentLayer.painters
            try {
                strokePainters.clear()
                strokePainters.addAll(painterList)
            } finally {
                lock.unlock()
            }
        }
        val meshNameList = camera.getMeshNames()
        // With no mesh names there is nothing to fetch, and what is shown stays as it is.
        if (meshNameList == null || meshNameList.isEmpty()) {
            return
        }
        val arrayList = Arrays.asList(*meshNameList)
        mRoadRegulationItemCache.jumpUpCapacity(arrayList.size)
        mRoadRegulationFilteredLabelMap.jumpUpCapacity(arrayList.size)
        mGroupingItemCache.jumpUpCapacity(arrayList.size)
        // Grouping distances are in pixels at the integer zoom, and group members depend on the
        // filter. A change in either makes the cached groups invalid.
        if (mCurrentZoomLevel != tileZoomLevel.toInt() || mDrawFilter !== condition.drawFilter) {
            clearGroupingCache()
            mCurrentZoomLevel = tileZoomLevel.toInt()
            mDrawFilter = condition.drawFilter
        }
        // Drawing uses the caches as they stand now. Meshes found missing afterwards are
        // requested, and their items appear on a later pass once a worker calls invalidate.
        updateRoadRegulation(viewport, arrayList, condition)
        checkItemCache(arrayList)
        fetchMetaRequestIfNeeded()
        fetchRoadRegulationIfNeeded(mRequestId)
    }

    private fun isValidZoom(zoomLevel: Float, condition: NTRoadRegulationCondition): Boolean {
        // Both the fixed floor of 15 and the condition's own zoom check must pass.
        return zoomLevel >= SHOW_MIN_ZOOM_LEVEL && condition.isValidZoom(zoomLevel)
    }

    private fun isValidCondition(condition: NTRoadRegulationCondition?): Boolean {
        // The condition needs to be visible and to carry a vehicle parameter and a line style.
        return condition?.let { it.isVisible && it.vehicleParam != null && it.lineStyle != null } ?: false
    }

    private fun updateRoadRegulation(camera: NTNvProjectionCamera, meshList: List<String>, condition: NTRoadRegulationCondition) {
        // Tasks for meshes that left the view are dropped before creation starts. Grouping runs
        // before updateLabelList, so it reads the filtered labels stored by earlier passes.
        checkCreateList(meshList)
        tryCreateItem(mRequestId)
        tryCreateGroupingItem(camera, meshList, condition)
        updateLabelList(meshList, condition)
        updateMultiSegmentList(meshList, condition)
    }

    /**
     * Computes remove = shown minus wanted and add = wanted minus shown. For example, shown {A,B}
     * and wanted {B,C} give remove {A} and add {C}, so unchanged labels are never touched.
     */
    private fun updateLabelList(meshList: List<String>, condition: NTRoadRegulationCondition) {
        // Remove
        mRemoveLabelList.clear()
        mRemoveLabelList.addAll(mShowLabelList)
        // Add
        mAddLabelList.clear()
        // Grouping remove
        mRemoveGroupingLabelList.clear()
        mRemoveGroupingLabelList.addAll(mShowGroupingLabelList)
        // Grouping add
        mAddGroupingLabelList.clear()
        for (meshName in meshList) {
            val item = mRoadRegulationItemCache[meshName] ?: continue
            val labelList = createFilteredLabelList(item.roadRegulationLabelList, condition.drawFilter)
            synchronized(this) {
                mRoadRegulationFilteredLabelMap.put(meshName, labelList)
            }
            // labelList is the same list just stored in the filtered map. Removing grouped members
            // here therefore drops them from that map too, and each label ends up drawn either
            // alone or inside a group.
            if (condition.isGroupingEnable) {
                val iterator = labelList.iterator()
                while (iterator.hasNext()) {
                    val label = iterator.next()
                    for (groupingLabel in groupingCacheData) {
                        if (groupingLabel != null && groupingLabel.members.contains(label)) {
                            iterator.remove()
                            break
                        }
                    }
                }
            }
            mAddLabelList.addAll(labelList)
            val groupingLabelList = mGroupingItemCache[meshName]
            if (groupingLabelList != null && !groupingLabelList.isEmpty()) {
                mAddGroupingLabelList.addAll(groupingLabelList)
            }
        }

        // The wanted sets are complete at this point, so set arithmetic turns them into the actual
        // changes.
        mRemoveLabelList.removeAll(mAddLabelList)
        mAddLabelList.removeAll(mShowLabelList)
        for (label in mRemoveLabelList) {
            mRoadRegulationLabelLayer!!.removeLabel(label)
        }
        for (label in mAddLabelList) {
            mRoadRegulationLabelLayer!!.addLabel(label)
        }

        mRemoveGroupingLabelList.removeAll(mAddGroupingLabelList)
        mAddGroupingLabelList.removeAll(mShowGroupingLabelList)
        for (label in mRemoveGroupingLabelList) {
            // Grouping labels leave through moveToPending rather than removeLabel.
            mRoadRegulationLabelLayer!!.moveToPending(label)
        }
        for (label in mAddGroupingLabelList) {
            val labelLayer = mRoadRegulationLabelLayer!!
            // The addition and the render request happen under the layer's monitor.
            synchronized(labelLayer) {
                labelLayer.groupingLabelList.add(label)
                labelLayer.requestRender()
            }
        }

        // The shown sets are updated to match exactly what was sent to the layers.
        mShowLabelList.removeAll(mRemoveLabelList)
        mShowLabelList.addAll(mAddLabelList)
        mShowGroupingLabelList.removeAll(mRemoveGroupingLabelList)
        mShowGroupingLabelList.addAll(mAddGroupingLabelList)
    }

    /**
     * Applies the same diff to segment groups, one group per cached mesh. The filter is re-applied
     * to every cached group, including ones already shown.
     */
    private fun updateMultiSegmentList(meshList: List<String>, condition: NTRoadRegulationCondition) {
        // Remove
        mRemoveMultiSegmentList.clear()
        mRemoveMultiSegmentList.addAll(mShowMultiSegmentList)
        // Create
        mAddMultiSegmentList.clear()
        for (meshName in meshList) {
            val item = mRoadRegulationItemCache[meshName] ?: continue
            applyFilterToMultiSegment(item.roadRegulationMultiSegment, condition.drawFilter)
            mAddMultiSegmentList.add(item.roadRegulationMultiSegment)
        }

        mRemoveMultiSegmentList.removeAll(mAddMultiSegmentList)
        mAddMultiSegmentList.removeAll(mShowMultiSegmentList)
        for (segment in mRemoveMultiSegmentList) {
            mRoadRegulationSegmentLayer!!.removeGroup(segment)
        }
        for (segment in mAddMultiSegmentList) {
            val segmentLayer = mRoadRegulationSegmentLayer!!
            val lock = segmentLayer.lock
            lock.lock()
            try {
                // New groups are queued in pendingSegments under the layer lock rather than added
                // directly.
                segmentLayer.pendingSegments.add(segment)
            } finally {
                lock.unlock()
            }
        }
        mShowMultiSegmentList.removeAll(mRemoveMultiSegmentList)
        mShowMultiSegmentList.addAll(mAddMultiSegmentList)
    }

    /**
     * No filter shows every segment, and an empty type list hides all of them. Otherwise a segment
     * is visible only when its type is listed, so a null type is always hidden.
     */
    private fun applyFilterToMultiSegment(multiSegment: RegulationSegmentGroup, filter: NTRoadRegulationDrawFilter?) {
        multiSegment.segments.forEach { segment ->
            if (filter == null) {
                segment.setVisible(true)
            } else {
                val typeList = filter.regulationTypes
                if (typeList.isEmpty()) {
                    segment.setVisible(false)
                } else {
                    val data = segment.regulationData
                    segment.setVisible(data.getRegulationType()?.let { typeList.contains(it) } ?: false)
                }
            }
        }
    }

    @Synchronized
    private fun clearCache() {
        // Resetting the id makes in-flight creations destroy their results on completion. The
        // painters are disposed on the next update rather than here.
        mRequestId = NO_REQUEST_ID.toLong()
        mCreateTask.clear()
        cancelDateUpdateTimer()
        clearShowItems()
        mRoadRegulationItemCache.values.forEach {
            it.destroy()
        }
        mRoadRegulationItemCache.clear()
        mRoadRegulationFilteredLabelMap.values.forEach {
            it.clear()
        }
        mRoadRegulationFilteredLabelMap.clear()
        clearGroupingCache()
        isRemovePainters = true
    }

    private fun fetchRoadRegulationIfNeeded(requestId: Long) {
        // Nothing is fetched until meta information is known. Each missing mesh then either
        // becomes a load task from the loader's cache or is queued as a main request.
        if (mMetaInfo != null && mRoadRegulationRequestMeshSet.size > 0) {
            for (meshName in mRoadRegulationRequestMeshSet) {
                // The key pairs the vehicle parameter with the request date, which is null unless
                // timer updates or a fixed start time set it.
                val key = NTRoadRegulationKey(mRoadRegulationCondition!!.vehicleParam, mRequestDate)
                val param = NTRoadRegulationMainRequestParam(meshName, key)
                val data = mRoadRegulationLoader.getMainCacheData(param)
                if (data != null) {
                    mCreateTask.add(NTRoadRegulationLoadTask(requestId, data))
                } else {
                    mRoadRegulationLoader.addMainRequestQueue(param)
                }
            }
        }
    }

    private fun fetchMetaRequestIfNeeded() {
        // If the loader reports the current serial as latest, no meta lookup is made.
        if (mMetaInfo != null && mRoadRegulationLoader.isLatestMeta(mMetaInfo!!.serial)) {
            return
        }
        val param = if (mMetaInfo == null) {
            NTRoadRegulationMetaRequestParam()
        } else {
            NTRoadRegulationMetaRequestParam(mMetaInfo!!.serial)
        }
        val metaRequestResult = mRoadRegulationLoader.getMetaCacheData(param)
        when {
            // Local meta info is adopted at once, but a request is still queued so that newer meta
            // can arrive.
            metaRequestResult != null && metaRequestResult.metaInfo.isLocalMetaInfo -> {
                mMetaInfo = metaRequestResult.metaInfo
                mRoadRegulationLoader.addMetaRequestQueue(param)
            }
            metaRequestResult != null -> {
                // A new serial invalidates all loaded data, so the caches are cleared and a redraw
                // is requested. The same serial changes nothing.
                if (mMetaInfo == null || mMetaInfo!!.serial != metaRequestResult.metaInfo.serial) {
                    mMetaInfo = metaRequestResult.metaInfo
                    clearCache()
                    invalidate()
                }
            }
            else -> { // not hit Cache.
                mRoadRegulationLoader.addMetaRequestQueue(param)
            }
        }
    }

    private fun tryCreateGroupingItem(camera: NTNvProjectionCamera, meshList: List<String>, condition: NTRoadRegulationCondition) {
        // At most one grouping job runs at a time. When it finishes, invalidate triggers a pass
        // that can show the new groups.
        if (mIsGroupingBusy || mGroupingExecutor.isShutdown) {
            return
        }
        if (checkCreateGroupingDrawItem(camera, meshList, condition)) {
            mIsGroupingBusy = true
            mGroupingExecutor.execute {
                createDrawGroupingItem(condition)
                mIsGroupingBusy = false
                invalidate()
            }
        }
    }

    /**
     * Grouping is needed only when it is enabled, has an image and the mesh scale is at least 4.
     * At least one mesh must also hold two or more filtered labels with no grouping entry yet.
     */
    private fun checkCreateGroupingDrawItem(camera: NTNvProjectionCamera, meshList: List<String>, condition: NTRoadRegulationCondition): Boolean {
        if (!condition.isGroupingEnable) {
            return false
        }
        if (condition.groupingLabelImage == null) {
            return false
        }
        if (camera.meshScale < SHOW_LABEL_MIN_ZOOM_SCALE) {
            return false
        }
        for (mesh in meshList) {
            val labelList = mRoadRegulationFilteredLabelMap[mesh]
            if (labelList != null && labelList.size > 1) {
                if (mGroupingItemCache[mesh] == null) {
                    // not found grouping cache.
                    return true
                }
            }
        }
        return false
    }

    @Synchronized
    private fun createDrawGroupingItem(condition: NTRoadRegulationCondition) {
        val groupingDistance = condition.groupingDistance
        mRoadRegulationFilteredLabelMap.entries.forEach { entry ->
            val button = entry.value
            val mesh = entry.key
            // Meshes that already have an entry, even an empty one, are skipped.
            if (mGroupingItemCache[mesh] != null) {
                return@forEach
            }
            if (button.size <= 1) {
                return@forEach
            }
            val groupingData = NTRoadRegulationGroupingData(button)
            val elements = ArrayList(groupingData.getRemainElementSet())
            var size = elements.size
            var i = 0
            // grouping with remain elements.
            while (i < size) {
                // One leftover label cannot form a group. For example, with a distance of 40 and
                // labels A,B,C where A–B is 30 and A–C is 100, A and B form a group and C is left
                // alone.
                if (size < 2) {
                    break
                }
                val trunk = elements[i]
                if (!trunk.groupable) {
                    i++
                    continue
                }
                // grouping with limit is groupingDistance.
                val children = HashSet<RoadRegulationLabel>()
                for (j in 1 until size) {
                    val child = elements[j]
                    if (!child.groupable) {
                        continue
                    }
                    if (trunk != child) {
                        if (isGroupingWithDistance(trunk.getLocation(), child.getLocation(), groupingDistance)) {
                            children.add(child)
                        }
                    }
                }

                // not found children element.
                if (children.isEmpty()) {
                    // A trunk with no neighbours still marks the mesh as processed if it has no
                    // entry yet.
                    putGroupingEmptyDataCache(mesh)
                    i++
                    continue
                }

                // grouping children elements.
                children.add(trunk)
                val newLabel = RoadRegulationGroupingLabel(condition.groupingLabelImage)
                synchronized(newLabel) {
                    newLabel.members.addAll(children)
                }
                newLabel.location = createCenterLocation(children)
                newLabel.setPosition(PointF(condition.getIconScale(), condition.getIconScale()))
                groupingData.addGroupLabel(newLabel)
                putGroupingDrawDataCache(mesh, newLabel)
                // The trunk and its children leave the list, and i ends unchanged, so the element
                // that slid into index i is tried next.
                size -= children.size
                elements.removeAll(children)
                i--
                i++
            }

            val groupingLabels: MutableList<RoadRegulationGroupingLabel> = ArrayList(groupingData.getGroupingLabelSet())
            val labelSize = groupingLabels.size
            // Merging needs at least two groups.
            if (labelSize < 2) {
                return@forEach
            }
            // remain and remove grouping label.
            for (i in 0 until labelSize - 1) {
                val trunk = groupingLabels[i] ?: continue
                // Groups with fewer than two members are removed from the grouping data instead of
                // being merged.
                if (trunk.members.size < 2) {
                    groupingData.removeGroupLabel(trunk)
                    continue
                }
                for (j in i + 1 until labelSize) {
                    val child = groupingLabels[j] ?: continue
                    if (child.members.size < 2) {
                        groupingData.removeGroupLabel(child)
                        continue
                    }
                    if (!isGroupingWithDistance(trunk.location, child.location, groupingDistance)) {
                        continue
                    }
                    // across mesh remove grouping label cache.
                    mGroupingItemCache.values.forEach { labels ->
                        if (labels.contains(trunk)) {
                            labels.remove(trunk)
                        }
                        if (labels.contains(child)) {
                            labels.remove(child)
                        }
                    }

                    // The center is recomputed over the union of both member sets, and only then
                    // are the child's members added to the trunk.
                    val trunkMembers: MutableSet<RoadRegulationLabel> = HashSet(trunk.members)
                    val childMembers: MutableSet<RoadRegulationLabel> = HashSet(child.members)
                    trunkMembers.addAll(childMembers)
                    // grouping
                    groupingData.removeGroupLabel(trunk)
                    groupingData.removeGroupLabel(child)
                    trunk.location = createCenterLocation(trunkMembers)
                    // add member
                    synchronized(trunk) {
                        trunk.members.addAll(childMembers)
                    }
                    trunk.setPosition(PointF(condition.getIconScale(), condition.getIconScale()))
                    groupingData.addGroupLabel(trunk)
                    putGroupingDrawDataCache(mesh, trunk)
                }
            }
        }
    }

    @Synchronized
    fun clearGroupingCache() {
        for (labelList in mGroupingItemCache.values) {
            labelList.clear()
        }
        mGroupingItemCache.clear()
    }

    @get:Synchronized
    val groupingCacheData: MutableList<RoadRegulationGroupingLabel>
        get() {
            val allLabelList = ArrayList<RoadRegulationGroupingLabel>()
            for ((_, value1) in mGroupingItemCache.entries) {
                allLabelList.addAll(value1)
            }
            return allLabelList
        }

    @Synchronized
    fun startRoadRegulation() {
        // Stopping first resets the date and the listener. The live-update listener is then
        // registered before the refresh.
        stopRoadRegulation()
        mIsRunning = true
        startUpdate()
        refreshRoadRegulation()
    }

    @Synchronized
    fun startRoadRegulation(startTime: Date) {
        stopRoadRegulation()
        mIsRunning = true
        // The date is copied and live updates stay off, so updateRoadRegulation never overwrites
        // it.
        mRequestDate = Date(startTime.time)
        stopUpdate()
        refreshRoadRegulation()
    }

    @Synchronized
    fun stopRoadRegulation() {
        // Once mIsRunning is false, every later update just clears what is shown.
        mIsRunning = false
        mRequestDate = null
        stopUpdate()
        refreshRoadRegulation()
    }

    @Synchronized
    fun refreshRoadRegulation() {
        // Called from the timer thread as well, which is why it is synchronized.
        clearCache()
        invalidate()
    }

    //--------------------------------------------------//
    // Timer Update
    //--------------------------------------------------//
    @Synchronized
    private fun startUpdate() {
        stopUpdate()
        // Without a condition there is no maximum interval for the receiver to use, so no listener
        // is registered.
        if (mRoadRegulationCondition == null) {
            return
        }
        mMapGLContext.addMapEventListener(mDateChangedReceiver, MapAction.ACTION_UPDATE_TIMER_INTERVAL_DATE)
        mIsUpdating = true
    }

    @Synchronized
    private fun stopUpdate() {
        // The listener is removed only if startUpdate registered it.
        if (mIsUpdating) {
            mMapGLContext.removeMapEventListener(mDateChangedReceiver)
            mIsUpdating = false
        }
    }

    /**
     * Each broadcast cancels any pending refresh and schedules a new one after a random delay. The
     * delay is in milliseconds from 0 up to one less than the condition's maximum, e.g. 0–59999
     * for a maximum of 60000.
     */
    private val mDateChangedReceiver: LocalBroadcastReceiver = object : LocalBroadcastReceiver {
        override fun onReceive() {
            synchronized(this@NTRoadRegulationManager) {
                if (mRoadRegulationCondition == null) {
                    return
                }
                cancelDateUpdateTimer()
                // Refresh after a random delay within the maximum update interval
                mDateUpdateTimer = Timer()
                val randomIntervalTime = Random().nextInt(mRoadRegulationCondition!!.getUpdateMaxIntervalTime())
                mDateUpdateTimer!!.schedule(createDateUpdateTimerTask(), randomIntervalTime.toLong())
            }
        }
    }

    private fun createDateUpdateTimerTask(): TimerTask {
        // Runs on the Timer's own thread.
        return object : TimerTask() {
            override fun run() {
                refreshRoadRegulation()
            }
        }
    }

    private fun cancelDateUpdateTimer() {
        if (mDateUpdateTimer != null) {
            mDateUpdateTimer!!.cancel()
            mDateUpdateTimer = null
        }
    }

    /**
     * Drops queued tasks whose mesh is no longer visible, so the creator does not build items that
     * would be off-screen.
     */
    private fun checkCreateList(meshList: List<String>) {
        val it: MutableIterator<NTRoadRegulationLoadTask> = mCreateTask.iterator()
        while (it.hasNext()) {
            val task = it.next()
            if (!meshList.contains(task.meshName)) {
                it.remove()
            }
        }
    }

    private fun checkItemCache(meshList: List<String>) {
        for (meshName in meshList) {
            // A mesh is requested only when it has neither a cached item nor a pending task.
            if (mRoadRegulationItemCache[meshName] == null && !hasCreateMeshData(meshName)) {
                mRoadRegulationRequestMeshSet.add(meshName)
            }
        }
    }

    private fun isDrawableWithFilter(drawFilter: NTRoadRegulationDrawFilter?): Boolean {
        // No filter means drawable. An empty type list disables the whole layer.
        return drawFilter?.let { return it.regulationTypes.isNotEmpty() } ?: true
    }

    private fun hasCreateMeshData(meshName: String): Boolean {
        // TextUtils.equals also matches two null names.
        return mCreateTask.any { TextUtils.equals(it.meshName, meshName) }
    }

    fun isClickable(): Boolean {
        return mClickable
    }

    @Synchronized
    fun setRoadRegulationCondition(condition: NTRoadRegulationCondition?) {
        // A null condition is ignored, so the previous one stays active.
        if (condition == null) {
            return
        }
        mRoadRegulationCondition?.let { oldCondition ->
            oldCondition.setOnRoadRegulationsStatusChangeListener(null)
        }
        mRoadRegulationCondition = condition
        condition.setOnRoadRegulationsStatusChangeListener(object : NTRoadRegulationCondition.NTOnRoadRegulationStatusChangeListener {
            // A vehicle change reloads everything. Other status changes only rescale icons and
            // rebuild groupings.
            override fun onChangeStatus(isVehicleUpdate: Boolean) {
                if (isVehicleUpdate) {
                    refreshRoadRegulation()
                } else {
                    applyIconScale(mRoadRegulationCondition!!.getIconScale())
                    clearGroupingCache()
                    invalidate()
                }
            }
        })
        refreshRoadRegulation()
    }

    @Synchronized
    private fun putGroupingDrawDataCache(mesh: String, label: RoadRegulationGroupingLabel) {
        // The label is moved to the end of the mesh's list, so it never appears twice.
        var labels = mGroupingItemCache[mesh]
        if (labels == null) {
            labels = ArrayList()
            labels.add(label)
            mGroupingItemCache.put(mesh, labels)
        } else {
            if (labels.contains(label)) {
                labels.remove(label)
            }
            labels.add(label)
        }
    }

    @Synchronized
    private fun putGroupingEmptyDataCache(mesh: String) {
        // An existing entry, even with labels, is left as it is.
        if (mGroupingItemCache[mesh] == null) {
            val list = ArrayList<RoadRegulationGroupingLabel>()
            mGroupingItemCache.put(mesh, list)
        }
    }

    @Synchronized
    private fun applyIconScale(scale: Float) {
        for (button in mRoadRegulationItemCache.values) {
            for (label in button.roadRegulationLabelList) {
                // The scale is used as both components of the offset on plain labels and of the
                // position on grouping labels.
                val offset = PointF(scale, scale)
                synchronized(label) {
                    label.setOffset(offset)
                    label.iconLabel.setOffset(offset)
                }
            }
        }
        for (labels in mGroupingItemCache.values) {
            for (label in labels) {
                label.setPosition(PointF(scale, scale))
            }
        }
    }

    private fun createOnLeavedRegulationFilteredCacheListener(): OnEntryLeavedListener<String, MutableList<RoadRegulationLabel>> {
        return object : OnEntryLeavedListener<String, MutableList<RoadRegulationLabel>> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, MutableList<RoadRegulationLabel>>) {

            }
        }
    }

    private fun createOnLeavedRegulationCacheListener(): OnEntryLeavedListener<String, NTRoadRegulationItem> {
        return object : OnEntryLeavedListener<String, NTRoadRegulationItem> {
            /**
             * An evicted mesh item has its labels and segments removed from the layers and is
             * destroyed. This needs init to have run first.
             */
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTRoadRegulationItem>) {
                val item = entry.value
                val roadRegulationLabelList = item.roadRegulationLabelList
                val multiSegment = item.roadRegulationMultiSegment
                for (button in roadRegulationLabelList) {
                    mRoadRegulationLabelLayer!!.removeLabel(button)
                }
                mRoadRegulationSegmentLayer!!.removeGroup(multiSegment)
                item.destroy()
            }
        }
    }

    private fun createOnLeavedGroupingCacheListener(): OnEntryLeavedListener<String, MutableList<RoadRegulationGroupingLabel>> {
        return object : OnEntryLeavedListener<String, MutableList<RoadRegulationGroupingLabel>> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, MutableList<RoadRegulationGroupingLabel>>) {
                // Evicted grouping labels go back to pending, as with clearShowGroupingItems.
                for (label in entry.value) {
                    mRoadRegulationLabelLayer!!.moveToPending(label)
                }
            }
        }
    }

    private fun tryCreateItem(requestId: Long) {
        // Each job builds one task only. Its invalidate starts the next pass, which submits the
        // next task.
        if (mIsCreatorBusy || mCreateTask.isEmpty() || mCreatorExecutor.isShutdown) {
            return
        }
        mIsCreatorBusy = true
        mCreatorExecutor.execute {
            createRoadRegulationItem(requestId)
            mIsCreatorBusy = false
            invalidate()
        }
    }

    private fun createRoadRegulationItem(requestId: Long) {
        synchronized(this) {
            // The head is read under the monitor, but the item is built outside it.
            if (mCreateTask.isEmpty()) {
                return
            }
            mCreatingTask = mCreateTask.first
        }
        // Tasks from an older request are discarded without being built.
        if (mCreatingTask == null || requestId != mCreatingTask!!.requestId) {
            synchronized(this) {
                mCreateTask.remove(mCreatingTask)
            }
            return
        }
        val geoJsonRoot = mCreatingTask!!.mainInfo.geoJsonRoot
        val labelList: MutableList<RoadRegulationLabel> = ArrayList()
        val multiSegment = RegulationSegmentGroup()
        multiSegment.segments = ArrayList()
        multiSegment.multiSegment = NTNvMultiSegment()
        val geoJsonFeatureList = geoJsonRoot.geoJsonFeatureList
        for (i in geoJsonFeatureList.indices) {
            val feature = geoJsonFeatureList[i]
            // Line features become segments, added both to the group's list and to its native
            // multi-segment. Point features become labels drawn with the condition's icons.
            if (feature is NTRoadRegulationMultiLineFeature) {
                val segmentList = createMultiSegmentFromGeoJson(feature)
                multiSegment.segments.addAll(segmentList)
                for (segment in segmentList) {
                    multiSegment.multiSegment.addSegment(segment)
                }
            } else if (feature is NTRoadRegulationMultiPointFeature) {
                val condition = mRoadRegulationCondition
                val iconMap = condition!!.roadRegulationIconMap
                labelList.addAll(createLabelListFromGeoJson(feature, iconMap))
            }
        }
        val newItem = NTRoadRegulationItem()
        newItem.addRoadRegulationLabelList(labelList)
        newItem.roadRegulationMultiSegment = multiSegment
        synchronized(this) {
            // check exist same requestId.
            if (mRequestId == requestId) {
                mRoadRegulationItemCache.put(mCreatingTask!!.meshName, newItem)
            } else {
                newItem.destroy()
            }
            mCreateTask.remove(mCreatingTask)
            mCreatingTask = null
        }
    }

    private fun convertRoadRegulationIconData(geoJsonFeature: NTRoadRegulationMultiPointFeature): List<NTRoadRegulationData> {
        val dataList = ArrayList<NTRoadRegulationData>()
        val property = geoJsonFeature.roadRegulationProperty
        val multiPointGeometry = geoJsonFeature.multiPointmGeometry
        // Without a regulation id the feature produces no data.
        if (TextUtils.isEmpty(property.getRegulationId())) {
            // 規制IDが、間違っているデータを除外
            return dataList
        }
        val baseData = convertPropertyData(geoJsonFeature.roadRegulationProperty)
        // Each point becomes its own data object copied from the shared properties. For example,
        // three points yield three labels of the same regulation.
        for (location in multiPointGeometry.locationList) {
            val data = NTRoadRegulationData(baseData)
            data.setLocation(location)
            dataList.add(data)
        }
        return dataList
    }

    private fun createMultiSegmentFromGeoJson(property: NTRoadRegulationMultiLineFeature): MutableList<RoadRegulationSegment> {
        val segmentList = ArrayList<RoadRegulationSegment>()
        if (TextUtils.isEmpty(property.roadRegulationProperty.getRegulationId())) {
            // 規制IDが、間違っているデータを除外
            return segmentList
        }
        val baseData = convertPropertyData(property.roadRegulationProperty)
        // Each line string of the feature becomes one segment with the same base data.
        for (locationList in property.multiLineStringGeometry.locationsList) {
            val segment = RoadRegulationSegment(baseData)
            segment.setLocationList(locationList)
            segmentList.add(segment)
        }
        return segmentList
    }

    private fun createLabelListFromGeoJson(feature: NTRoadRegulationMultiPointFeature, iconGroup: NTRoadRegulationIconGroup?): MutableList<RoadRegulationLabel> {
        val buttonList = ArrayList<RoadRegulationLabel>()
        // Without an icon group no labels are made, while segments are still built.
        if (iconGroup == null) {
            return buttonList
        }
        for (data in convertRoadRegulationIconData(feature)) {
            createLabelFromIconGroup(data, iconGroup)?.let {
                buttonList.add(it)
            }
        }
        return buttonList
    }

    private fun createLabelFromIconGroup(data: NTRoadRegulationData, iconGroup: NTRoadRegulationIconGroup): RoadRegulationLabel? {
        mCreatingTask!!.meshName
        val label = RoadRegulationLabel(mMapGLContext, data)
        // A label whose image the icon group cannot apply is dropped.
        if (!iconGroup.applyToLabelImage(data, label, mMapGLContext.resources.displayMetrics.densityDpi)) {
            return null
        }
        val scale = mRoadRegulationCondition!!.getIconScale()
        val offset = PointF(scale, scale)
        synchronized(label) {
            label.setOffset(offset)
            label.iconLabel.setOffset(offset)
        }
        return label
    }

    private fun convertPropertyData(property: NTRoadRegulationProperty): NTRoadRegulationData {
        // A non-numeric id, or an id that matches no
        // VehicleRestrictionType code, leaves the type null, and such an item is hidden by any type
        // filter.
        val regulationId = property.getRegulationId()?.toIntOrNull()
        var regulationType: VehicleRestrictionType? = null
        // Takes the first enum entry whose code equals the parsed id.
        for (type in VehicleRestrictionType.values()) {
            if (regulationId == type.code) {
                regulationType = type
                break
            }
        }
        val regulationName = property.getRegulationName()
        val carType = property.getCarType()
        val height = property.getHeignt()
        val width = property.getWidth()
        val weight = property.getWeight()
        val length = property.getLength()
        val maxLoad = property.getMaxLoad()
        val dateRange: RoadRegulationDateRange? = property.getDateRange()?.let {
            val start = it.getStart()
            val end = it.getEnd()
            RoadRegulationDateRange()
        }
        val dayOfWeekList = property.getDayOfWeekList()
        val timeRange: RoadRegulationTimeRange? = property.getTimeRange()?.let {
            val start = it.getStart()
            val end = it.getEnd()
            RoadRegulationTimeRange()
        }
        val regulationData = NTRoadRegulationData()
        regulationData.setRoadRegulationType(regulationType)
        regulationData.setRegulationName(regulationName)
        regulationData.setCarType(carType)
        regulationData.setHeight(height)
        regulationData.setWidth(width)
        regulationData.setWeight(weight)
        regulationData.setLength(length)
        regulationData.setMaxLoad(maxLoad)
        regulationData.setDateRange(dateRange)
        regulationData.setDayOfWeekList(dayOfWeekList)
        regulationData.setTimeRange(timeRange)
        return regulationData
    }

    @Synchronized
    private fun clearShowItems() {
        if (!mShowLabelList.isEmpty()) {
            for (label in mShowLabelList) {
                mRoadRegulationLabelLayer!!.removeLabel(label)
            }
            mShowLabelList.clear()
        }
        if (!mShowMultiSegmentList.isEmpty()) {
            for (segment in mShowMultiSegmentList) {
                mRoadRegulationSegmentLayer!!.removeGroup(segment)
            }
            mShowMultiSegmentList.clear()
        }
        clearShowGroupingItems()
    }

    private fun clearShowGroupingItems() {
        if (!mShowGroupingLabelList.isEmpty()) {
            for (label in mShowGroupingLabelList) {
                mRoadRegulationLabelLayer!!.moveToPending(label)
            }
            mShowGroupingLabelList.clear()
        }
    }

    private fun calcPixelDistance(location1: NTGeoLocation?, location2: NTGeoLocation?): Int {
        // A missing or empty location returns Int.MAX_VALUE, so that label is never within the
        // grouping distance.
        if (location1 == null || location2 == null || !location1.existValue() || !location2.existValue()) {
            return Int.MAX_VALUE
        }
        val displayMetrics = mMapGLContext.resources.displayMetrics
        val density = displayMetrics.density
        // Meters are converted to pixels at the current zoom, with the tile size scaled by
        // density. For example, 100 m at a density of 2 and 1 m per pixel gives 200.
        val tileSize = (256.0f * density).toInt()
        val distanceMeter = NTLocationUtil.getDistance(location1, location2)
        val meterPerPixel = BufferUtils.metersPerPixel(mCurrentZoomLevel.toFloat(), tileSize, location1)
        return (distanceMeter * density / meterPerPixel).toInt()
    }

    private fun createCenterLocation(labelSet: MutableSet<RoadRegulationLabel>): NTGeoLocation {
        // Computes the plain mean of the latitudes and longitudes. Callers always pass at least
        // two labels.
        val it = labelSet.iterator()
        var totalLat = 0.0
        var totalLon = 0.0
        var label: RoadRegulationLabel
        while (it.hasNext()) {
            label = it.next()
            totalLat += label.getLocation().latitude
            totalLon += label.getLocation().longitude
        }
        val averageLat = totalLat / labelSet.size
        val averageLon = totalLon / labelSet.size
        return NTGeoLocation(averageLat, averageLon)
    }

    private fun createFilteredLabelList(labelList: List<RoadRegulationLabel>, drawFilter: NTRoadRegulationDrawFilter?): MutableList<RoadRegulationLabel> {
        // No filter returns a copy of all labels, and an empty type list returns none. Either way
        // a new list comes back, so callers may change it freely.
        drawFilter?.let { filter ->
            val buttonList = ArrayList<RoadRegulationLabel>()
            val typeList = filter.regulationTypes
            if (typeList.isEmpty()) {
                return buttonList
            }
            for (label in labelList) {
                if (typeList.contains(label.data.getRegulationType())) {
                    buttonList.add(label)
                }
            }
            return buttonList
        } ?: return ArrayList(labelList)
    }

    private fun isGroupingWithDistance(location1: NTGeoLocation?, location2: NTGeoLocation?, threshold: Float): Boolean {
        val distance = calcPixelDistance(location1, location2)
        // The threshold is inclusive, so a distance of exactly 40 with a threshold of 40 still
        // groups.
        return distance <= threshold
    }

    companion object {

        /**
         * The sentinel request id, the initial cache capacity, the minimum mesh scale for grouping
         * and the minimum tile zoom for drawing.
         */
        private const val NO_REQUEST_ID = -1
        private const val DEFAULT_CACHE_SIZE = 1
        private const val SHOW_LABEL_MIN_ZOOM_SCALE = 4.0f
        private const val SHOW_MIN_ZOOM_LEVEL = 15f
    }
}
