/*
 * Turns per-mesh station point data into drawable label groups of icons plus a name label for the
 * map renderer. update(), under lock, records the newest request id and sizes both LRU caches. It
 * then refreshes meta info, takes main info for each mesh from the loader cache or queues a
 * request, and starts a background rasterization job for meshes that are neither drawn nor
 * pending. Finally it turns finished tasks into NTStationPointItem entries in drawCache. The
 * background job runs on rendererExecutor, appends NTStationPointCreateTask objects to
 * createTaskList under the same lock and calls listener.onUpdate, so a later update() picks the
 * tasks up; items leaving drawCache are disposed by its eviction listener.
 */
package com.sysazo.components.map3.render.manager.stationpoint

import android.graphics.PointF
import app.location.DatumHolder
import app.location.MeshKey
import app.map.sprite2.Sprite
import app.map.sprite2.TexturedSprite
import app.map.sprite2.TileSprite
import app.render.gl.GraphicContext
import app.traffic.Language
import app.traffic.ScreenPosition
import annotation.PaletteIconStationPoint
import annotation.PaletteLabelStationPoint
import annotation.StationPointGroupItem
import cache.LruCache
import com.sysazo.components.map3.options.access.loader.INTStationPointLoader
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointKey
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointMainInfo
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.NTStationPointMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.parse.NTStationPointPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.stationpoint.request.NTStationPointMetaRequestParam
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.annotation.tool.NTMapAnnotationRasterizer
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointCreateTask
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointIconObjectData
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointItem
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointLabelGroup
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointObjectData
import com.sysazo.components.map3.render.manager.stationpoint.type.NTStationPointTextObjectData
import com.sysazo.components.map3.render.ndk.NTNvMesh
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette
import java.util.concurrent.ExecutorService
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * The listener supplies the draw palette and the concatenated icon texture, and receives label
 * clicks and redraw requests.
 */
internal class NTStationPointLoadHelper(
        private val context: NTMapGLContext,
        private val loader: INTStationPointLoader,
        private val datumSettings: DatumHolder,
        private val rendererExecutor: ExecutorService,
        private val listener: NTStationPointLoadHelperListener) {

    /**
     * Result of calcIconGridInfo: gridSizeWidth and gridSizeHeight are the whole grid's size, and
     * iconOffsets holds one offset per icon, in icon order.
     */
    data class IconGridInfo(val count: Int,
                            val gridSizeWidth: Float,
                            val gridSizeHeight: Float,
                            val iconOffsets: List<PointF>)

    /**
     * Lays count cells out in a near-square grid filled row by row. For example count 5 gives cols
     * = ceil(sqrt 5) = 3, rows = ceil(5/3) = 2 and gridTable [3, 2].
     */
    class IconGrid(val count: Int) {

        /** セル数 */
        val cols: Int = ceil(sqrt(count.toDouble())).toInt()

        /** 行数 */
        val rows: Int = ceil(count.toDouble() / cols).toInt()

        /** 各行のセル数テーブル */
        val gridTable: IntArray = IntArray(rows).apply {
            // index / cols stays below rows because count never exceeds rows * cols, so only rows
            // that hold cells get counted.
            for (index in 0 until count) {
                // ※テーブル幅以上にはならないのでオーバーフローを気にしない
                this[index / cols]++
            }
        }

        /**
         * Returns the cell position in cell units, shifting a short row right by half its missing
         * cells so it is centred. For count 5 and index 3: row 1, col 0, offset (3 - 2) / 2 = 0.5,
         * giving (0.5, 1). Indexes outside 0 until count give (0, 0).
         */
        fun getGridOffset(index: Int): PointF =
                if (index in 0 until count) {
                    val row = index / cols
                    val col = index % cols
                    // Only the last row can hold fewer than cols cells, so every other row gets
                    // offset 0.
                    val offset = (cols - gridTable[row]) / 2f
                    PointF(col + offset, row.toFloat())
                } else PointF(0f, 0f)

    }

    /**
     * Keyed by mesh code only, while drawCache is keyed by MeshKey, which carries both a mesh code
     * and a level; both start with capacity 1 and are resized in update().
     */
    private val dataCache = LruCache<String, NTStationPointMainInfo>(1)
    private val drawCache = LruCache<MeshKey, NTStationPointItem>(1)
    /**
     * Written by the executor thread and drained by update(), both under lock.
     */
    private val createTaskList = arrayListOf<NTStationPointCreateTask>()
    /**
     * Reused for every mesh in rasterizeTextAsync and released in onDestroy.
     */
    private val paletteCamera = NTNvProjectionCamera()
    private val stationPointKey = NTStationPointKey(datumSettings.datum)
    private val rasterizer = NTMapAnnotationRasterizer()

    private var metaInfo: NTStationPointMetaInfo? = null

    private var language = Language.JA

    /**
     * Set in tryRasterizeText and cleared by the executor job, so at most one rasterization job is
     * in flight.
     */
    private var isRasterizeBusy = false // お絵かき中かどうか

    /**
     * Tasks whose requestId differs from this value are disposed instead of cached.
     */
    private var latestRequestId = 0L

    init {
        // Evicted items hold sprites, so they are disposed as they leave the cache.
        drawCache.setListener(object : cache.OnEntryLeavedListener<MeshKey, NTStationPointItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<MeshKey, NTStationPointItem>) {
                entry.value.dispose()
            }
        })
    }

    private val lock = ReentrantLock()

    /**
     * Converts grid cells into pixel offsets centred on the label point. With count 5 and a 10x10
     * unit: the grid is 30x20 and the start is (-10, -5). Index 3, at cell (0.5, 1), maps to (-10
     * + 5, -5 + 10) = (-5, 5). A count of zero or less yields an empty grid.
     */
    private fun calcIconGridInfo(count: Int,
                                 unitSizeWidth: Float,
                                 unitSizeHeight: Float): IconGridInfo {
        if (count <= 0) {
            return IconGridInfo(0, 0f, 0f, emptyList())
        } else {
            val grid = IconGrid(count)
            val gridSizeWidth = unitSizeWidth * grid.cols
            val gridSizeHeight = unitSizeHeight * grid.rows
            val startPointX = (unitSizeWidth - gridSizeWidth) / 2f
            val startPointY = (unitSizeHeight - gridSizeHeight) / 2f
            val iconOffsets = (0 until count).map { index ->
                val iconGridOffset = grid.getGridOffset(index)
                PointF(
                        startPointX + iconGridOffset.x * unitSizeWidth,
                        startPointY + iconGridOffset.y * unitSizeHeight
                )
            }
            return IconGridInfo(count, gridSizeWidth, gridSizeHeight, iconOffsets)
        }
    }

    /**
     * Places the text just outside the icon grid on the gravity side. Offsets are relative to the
     * grid centre, so half the grid size is used: a 30x20 grid with RIGHT gives (15, 0). Any other
     * gravity shifts by half in both axes.
     */
    private fun calcTextOffset(gravity: ScreenPosition,
                               paletteOffset: PointF,
                               gridSizeWidth: Float,
                               gridSizeHeight: Float) = when (gravity) {
        ScreenPosition.RIGHT -> PointF(paletteOffset.x + gridSizeWidth / 2f, paletteOffset.y)
        ScreenPosition.LEFT -> PointF(paletteOffset.x - gridSizeWidth / 2f, paletteOffset.y)
        ScreenPosition.TOP -> PointF(paletteOffset.x, paletteOffset.y + gridSizeHeight / 2f)
        ScreenPosition.BOTTOM -> PointF(paletteOffset.x, paletteOffset.y - gridSizeHeight / 2f)
        else -> PointF(paletteOffset.x + gridSizeWidth / 2f, paletteOffset.y + gridSizeHeight / 2f)
    }

    /**
     * Builds one icon label per icon object, each showing one tile of the shared icon texture at
     * its grid offset, plus the name label. Clicks on either kind are forwarded to the listener.
     */
    private fun createLabelGroup(graphicContext: GraphicContext,
                                 objectData: NTStationPointObjectData,
                                 iconConcatTexture2D: Sprite): NTStationPointLabelGroup {
        val localLatLng = objectData.feature.coordinate
        val property = objectData.feature.property

        val iconCount = objectData.iconObjectList.count()
        val displayDensity = context.resources.displayMetrics.density
        // Display density divided by the sprite's own scale; the icon unit size and the icon
        // labels' scaleX both use this factor.
        val paletteDensity = displayDensity / iconConcatTexture2D.scale
        val iconWidth = iconConcatTexture2D.width * paletteDensity
        val iconHeight = iconConcatTexture2D.height * paletteDensity

        // 余裕を持って間隔を開ける
        val padding = ICON_PADDING * displayDensity
        val iconNumGrid = calcIconGridInfo(iconCount, iconWidth + padding, iconHeight + padding)

        val iconGroupLabelList = objectData.iconObjectList.mapIndexed { index, iconObject ->
            val nodePaint = iconObject.paint
            val iconLabel = PaletteIconStationPoint(
                    localLatLng,
                    iconObject.ntjCode.toInt(),
                    nodePaint,
                    objectData.feature.property
            ) { nodeData, latLngAlt ->
                listener.onClickStationPointLabel(nodeData, latLngAlt)
            }

            iconLabel.setCallback(TileSprite(iconConcatTexture2D, nodePaint.iconPos))
            iconLabel.scaleX = paletteDensity

            val iconOffset = iconNumGrid.iconOffsets.getOrElse(index) { PointF(0f, 0f) }
            iconLabel.offset = iconOffset
            // New labels take the current isClickable value; its setter updates labels that
            // already exist.
            iconLabel.setLocked(isClickable)
            iconLabel
        }

        val gridSizeWidth = iconNumGrid.gridSizeWidth
        val gridSizeHeight = iconNumGrid.gridSizeHeight

        val groupLabel = StationPointGroupItem(localLatLng, property, gridSizeWidth, gridSizeHeight, ArrayList(iconGroupLabelList))

        val text = PaletteLabelStationPoint(
                localLatLng,
                objectData.textObject.ntjCode.toInt(),
                objectData.textObject.paint,
                objectData.feature.property) { nodeData, latLngAlt ->
            listener.onClickStationPointLabel(nodeData, latLngAlt)
        }
        text.setCallback(TexturedSprite(graphicContext, objectData.textObject.bitmap))

        // このラベルの配置を決定
        val paletteOffset = PointF(0f, 0f)
        val gravity = ScreenPosition.fromCode(objectData.textObject.paint.origin)
        // The anchor is set inside a lock on the label and then read back from the renderer, so
        // the offset follows the anchor the renderer actually holds.
        synchronized(text) {
            text.renderer.setAnchor(gravity)
        }
        val textLabelGravity = text.renderer.anchor
        val textOffset = calcTextOffset(textLabelGravity, paletteOffset, iconNumGrid.gridSizeWidth, iconNumGrid.gridSizeHeight)
        text.offset = textOffset
        text.setLocked(isClickable)
        return NTStationPointLabelGroup(text, groupLabel, property)
    }

    /**
     * Drains createTaskList; it is called only from update(), inside the lock. If the icon texture
     * is not available yet it returns before clearing, so the tasks wait for a later call. Tasks
     * from an older request are built and then disposed.
     */
    private fun createStationPointItem(graphicContext: GraphicContext) {
        val region = NTMapRegion.DEFAULT
        val iconConcatTexture2D = listener.getIconConcatTexture(region) ?: return

        createTaskList.forEach { task ->
            val labelGroupList = task.objectList.map { objectData ->
                createLabelGroup(graphicContext, objectData, iconConcatTexture2D)
            }
            // This local item shadows the dataCache field.
            val dataCache = NTStationPointItem(labelGroupList)
            if (task.requestId == latestRequestId) {
                // 直近のリクエストIDに対するものは一応採用
                drawCache.put(task.meshPaletteLevel, dataCache)
            } else {
                dataCache.dispose()
            }
        }
        createTaskList.clear()
    }

    /**
     * Returns null, and so drops the feature, when there is no name in the current language, when
     * the annotation code is not numeric or when its paint is invalid. Icon codes that fail to
     * parse or have no paint are skipped, so a station can end up with no icons.
     */
    private fun createStationPointObjectData(palette: INTNvPalette,
                                             feature: NTStationPointPointFeature): NTStationPointObjectData? {
        val text = feature.property.getNodeName(language) ?: return null
        val textNtjCode = feature.property.annotationNtjCode.toLongOrNull() ?: return null

        // ラベルの作成
        val textPaint = palette.getAnnotationPaint(textNtjCode)
        if (!textPaint.isValid) return null

        val matPaint = palette.getMatPaint(textNtjCode)
        val bitmap = rasterizer.createTextBitmap(textPaint, matPaint, text, true)
        val textObject = NTStationPointTextObjectData(textNtjCode, textPaint, bitmap)

        // アイコンの作成
        val iconObjectDataList = feature.property.ntjCodes.mapNotNull { it.toLongOrNull() }.mapNotNull { iconNtjCode ->
            palette.getIconPaint(iconNtjCode)?.let { paint ->
                NTStationPointIconObjectData(iconNtjCode, paint)
            }
        }

        return NTStationPointObjectData(feature, textObject, iconObjectDataList)
    }

    /**
     * Needs the meta serial, so nothing is fetched until meta info exists. A cache hit is stored
     * and triggers a redraw; a miss is queued with the loader, which is expected to bring a later
     * update.
     */
    private fun fetchMainInfo(requestMeshList: List<String>) {
        val metaInfo = metaInfo ?: return

        requestMeshList.forEach { meshCode ->
            val mainRequestParam = NTStationPointMainRequestParam(stationPointKey, metaInfo.serial, meshCode)
            // キャッシュに存在しなければ、リクエスト
            val mainCacheData = loader.getMainCacheData(mainRequestParam)
            if (mainCacheData != null) {
                dataCache.put(meshCode, mainCacheData.mainInfo)
                // キャッシュがあればお絵かき実行
                invalidate()
            } else {
                loader.addMainRequestQueue(mainRequestParam)
            }
        }
    }

    /**
     * The first request is built without the extra flag; later requests pass true, and only when
     * the loader reports that the held serial is not the latest. A cache hit replaces metaInfo and
     * asks for a redraw.
     */
    private fun fetchMetaInfo() {
        // メタの情報が新しいかどうかチェック
        val metaInfo = metaInfo
        if (metaInfo == null || !loader.isLatestMeta(metaInfo.serial)) {
            val metaParam = if (metaInfo == null) {
                NTStationPointMetaRequestParam(stationPointKey)
            } else {
                NTStationPointMetaRequestParam(stationPointKey, true)
            }
            // キャッシュに存在しなければ、リクエスト
            val metaCacheData = loader.getMetaCacheData(metaParam)
            if (metaCacheData != null) {
                this.metaInfo = metaCacheData.metaInfo
                invalidate()
            } else {
                loader.addMetaRequestQueue(metaParam)
            }
        }
    }

    private fun invalidate() {
        listener.onUpdate()
    }

    /**
     * The new value is stored before the lock is taken, then applied to every label of every
     * cached item so existing and new labels agree.
     */
    var isClickable = false
        set(value) {
            field = value

            lock.withLock {
                drawCache.entries.forEach {
                    it.value.labelGroupList.forEach {
                        it.textLabel.setLocked(value)
                        it.iconGroupLabel.labels.forEach {
                            it.setLocked(value)
                        }
                    }
                }
            }
        }

    /**
     * Runs on rendererExecutor. Meshes without main info yet are skipped, and because they are
     * neither drawn nor pending they are tried again on a later update. The camera is set to the
     * mesh's level before palette.updateLayer, so the paints match that zoom.
     */
    private fun rasterizeTextAsync(requestId: Long, requiredMeshLevelList: List<MeshKey>) {
        val region = NTMapRegion.DEFAULT
        val palette = listener.getDrawPalette(region) ?: return

        for (meshPaletteLevel in requiredMeshLevelList) {
            val featureLayer: NTStationPointMainInfo? = lock.withLock {
                dataCache[meshPaletteLevel.meshCode]
            }

            if (featureLayer != null) {
                val coord = NTNvMesh.getScale(meshPaletteLevel.meshCode)
                paletteCamera.setScaleInfoByTileZoomLevel(meshPaletteLevel.level, coord)
                palette.updateLayer(paletteCamera.meshScale, paletteCamera.meshZoom)
                val objectList = featureLayer.pointFeatureList
                        .mapNotNull { createStationPointObjectData(palette, it) }

                // 生成したものは、貯めておいてスレッドセーフに追加する
                val task = NTStationPointCreateTask(requestId, meshPaletteLevel, objectList)
                lock.withLock {
                    createTaskList.add(task)
                }
            }
        }
    }

    /**
     * Called only from update(), inside the lock. While a job is running the request is dropped
     * and retried on the next update. Meshes already drawn or already waiting in createTaskList
     * are left out.
     */
    private fun tryRasterizeText(requestId: Long, meshLevelList: List<MeshKey>) {
        if (isRasterizeBusy) {
            return
        }

        val requireMeshList = meshLevelList.filterNot { drawCache.containsKey(it) }
        // 未ローステライズのリソースのみに限定する
        val requiredLabelList = requireMeshList.filterNot { createTaskList.any { featureTask -> featureTask.meshPaletteLevel == it } }

        if (requiredLabelList.isEmpty()) {
            return
        }

        isRasterizeBusy = true
        rendererExecutor.execute {
            rasterizeTextAsync(requestId, requiredLabelList)
            lock.withLock {
                isRasterizeBusy = false
            }
            invalidate()
        }
    }

    fun clearCache() {
        drawCache.entries.forEach { it.value.dispose() }
        drawCache.clear()
        dataCache.clear()
    }

    /**
     * Returns null until createStationPointItem has turned the mesh's task into an item.
     */
    fun getCacheData(meshPaletteLevel: MeshKey): NTStationPointItem? = lock.withLock {
        dataCache[meshPaletteLevel.meshCode]
        drawCache[meshPaletteLevel]
    }

    fun onDestroy() {
        clearCache()
        paletteCamera.destroy()
    }

    /**
     * Releases only the drawn items and keeps dataCache, so the next update rebuilds the labels
     * without loading data again.
     */
    fun onUnload() {
        drawCache.entries.forEach {
            it.value.dispose()
        }
        drawCache.clear()
    }

    /**
     * The order matters. The request id is set first so this call's tasks are accepted, the caches
     * are resized before any put, meta comes before main because main requests need its serial,
     * and rasterization is started before pending tasks are turned into items.
     */
    fun update(graphicContext: GraphicContext, requestId: Long, meshLevelList: List<MeshKey>) {
        lock.withLock {
            latestRequestId = requestId // 入ってきた順番に必要なものとして保持しておく

            val requireMeshList = meshLevelList.map { it.meshCode }
            dataCache.jumpUpCapacity(requireMeshList.size)
            drawCache.jumpUpCapacity(meshLevelList.size)

            // 駅メタの更新確認
            fetchMetaInfo()

            // ろーでぃんぐ
            fetchMainInfo(requireMeshList.filterNot { dataCache.containsKey(it) })

            // すてーしょんぽいんとの生成
            tryRasterizeText(requestId, meshLevelList)

            // 実際のラベル化
            createStationPointItem(graphicContext)
        }
    }

    companion object {
        /**
         * Multiplied by display density in createLabelGroup to get pixels.
         */
        private const val ICON_PADDING = 0.5f
    }
}
