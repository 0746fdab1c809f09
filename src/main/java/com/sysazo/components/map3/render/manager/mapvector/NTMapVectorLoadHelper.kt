/*
 * Turns vector map tiles into cached, drawable items in three stages: raw vector-format data per
 * mesh, parsed geometry per mesh code, and renderables per mesh key (mesh code plus palette
 * level). A caller drives everything through update, which records the request id, destroys items
 * queued for removal, sizes the caches, fetches meta and missing vector data from the loader, and
 * starts geometry and renderable building on two single-thread executors. The workers write
 * results back under one reentrant lock and call the listener's onUpdate, so repeated update calls
 * move each mesh further along. Evictions and clears only queue geometry and renderables; they are
 * destroyed later under the lock by update or the lifecycle methods (clearCache also destroys
 * geometry directly).
 */
package com.sysazo.components.map3.render.manager.mapvector

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import app.location.DatumHolder
import app.location.MeshKey
import app.map.sprite2.BitmapUtils
import app.traffic.MapStyle

import cache.LruCache
import cache.OnEntryLeavedListener

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTMapLoader
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.mapvector.type.NTMapVectorItem
import com.sysazo.components.map3.render.ndk.NTNvMesh
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.canvas.NTNvDrawCanvas
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteExtension
import com.sysazo.components.map3.render.ndk.vformat.NTNvVFormatGeometryRoot
import com.sysazo.components.map3.render.ndk.vformat.NTNvVFormatParser
import com.sysazo.components.map3.render.ndk.vformat.NTNvVFormatRenderableGroup

import map.layer.MapLayerType

import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

import kotlin.math.max
import kotlin.math.min

/**
 * Owns the three caches, the two worker threads and the shared lock; the caller supplies the GL
 * context, the loader that serves meta and main tile data, and the listener that provides palettes
 * and receives update notices.
 */
class NTMapVectorLoadHelper(
        val context: NTMapGLContext,
        mapLoader: INTMapLoader,
        val datumSettings: DatumHolder,
        listener: NTMapVectorLoadHelperListener,
) {
    /**
     * Loader used both to read meta and main data already cached and to queue requests for data
     * not yet available.
     */
    private val mapLoader: INTMapLoader

    /**
     * リスナー
     */
    private val listener: NTMapVectorLoadHelperListener

    /**
     * ベクターフォーマットのキャッシュ
     */
    val vFormatCache: NTNvHeapMeshLoader

    /**
     * ジオメトリーのキャッシュ
     */
    private val geometryCache: LruCache<String, NTNvVFormatGeometryRoot>

    /**
     * レンダラブルのキャッシュ
     */
    private val renderableCache: LruCache<MeshKey, NTMapVectorItem>

    /**
     * ベクターフォーマットのパーサ
     */
    private val vFormatParser: NTNvVFormatParser

    /**
     * 削除したジオメトリーのリスト
     */
    private val removedGeometryList: MutableList<NTNvVFormatGeometryRoot>

    /**
     * 削除したレンダラブルのリスト
     */
    private val removedItemList: MutableList<NTMapVectorItem>

    /**
     * ジオメトリー作成用の実行クラス
     */
    private val geometryExecutor: ExecutorService

    /**
     * レンダラブル作成用の実行クラス
     */
    private val renderableExecutor: ExecutorService

    /**
     * ベクタータイルの直近のリクエストID
     */
    private var latestRequestId: Long = 0

    /**
     * メタ情報のリクエスト結果
     */
    private var metaResult: NTMapMetaRequestResult? = null

    /**
     * ジオメトリー作成中フラグ
     */
    private var isCreateGeometryBusy: Boolean = false

    /**
     * レンダラブル作成中フラグ
     */
    private var isCreateRenderableBusy: Boolean = false

    /**
     * ローカルモードか否かの設定値
     */
    private var isLocalMode: Boolean = false

    /**
     * パレット生成用カメラ
     */
    private val paletteCamera: NTNvProjectionCamera

    /**
     * 作成拡張機能
     */
    private val paletteExtension: NTNvPaletteExtension

    /**
     * Canvas wrapper reused for every combined water-shape bitmap; it is only used from the
     * renderable worker thread and is destroyed in onDestroy.
     */
    private val drawCanvas: NTNvDrawCanvas

    /**
     * Guards the caches, the removal lists, the busy flags, latestRequestId and metaResult; it
     * must be reentrant because cache listeners and nested calls such as clearCache inside
     * onDestroy take it while it is already held.
     */
    private val lock: ReentrantLock

    /**
     * Callback interface: onUpdate is called after new data lands (often from a worker thread),
     * and getPalette must return a palette for every draw region of a mesh or that mesh gets no
     * renderable.
     */
    interface NTMapVectorLoadHelperListener {
        fun onUpdate()
        fun getPalette(region: NTMapRegion): INTNvPalette?
    }

    fun getListener(): NTMapVectorLoadHelperListener {
        return listener
    }

    fun getMapLoader(): INTMapLoader {
        return mapLoader
    }

    init {
        removedGeometryList = ArrayList<NTNvVFormatGeometryRoot>()
        removedItemList = ArrayList<NTMapVectorItem>()

        vFormatParser = NTNvVFormatParser()
        vFormatCache = NTNvHeapMeshLoader(1)
        vFormatParser.setMeshLoader(vFormatCache)

        // All three caches start with capacity 1 and are resized on every update call to fit the
        // current mesh list.
        geometryCache = LruCache<String, NTNvVFormatGeometryRoot>(1)
        geometryCache.setListener(object : OnEntryLeavedListener<String, NTNvVFormatGeometryRoot> {
            override fun onLeavedEntry(removedItem: MutableMap.MutableEntry<String, NTNvVFormatGeometryRoot>) {
                // When a mesh's geometry leaves the cache, every renderable for that mesh code, at
                // any palette level, is pulled out too. The lock is reentrant because evictions
                // fire from put while the lock is already held. Nothing is destroyed
                // here; both kinds are queued and destroyed later under the lock in update or the
                // lifecycle methods.
                lock.lock()
                try {
                    val renderableKeys = renderableCache.keys

                    val itemList = renderableKeys
                            .filter {
                                return@filter it.meshCode == removedItem.key
                            }
                            .mapNotNull {
                                return@mapNotNull renderableCache.remove(it)
                            }

                    removedItemList.addAll(itemList)
                    removedGeometryList.add(removedItem.value)
                } finally {
                    lock.unlock()
                }
            }
        })

        renderableCache = LruCache<MeshKey, NTMapVectorItem>(1)
        renderableCache.setListener(object : OnEntryLeavedListener<MeshKey, NTMapVectorItem> {
            override fun onLeavedEntry(removedItem: MutableMap.MutableEntry<MeshKey, NTMapVectorItem>) {
                lock.lock()
                try {
                    val item = removedItem.value
                    removedItemList.add(item)
                } finally {
                    lock.unlock()
                }
            }
        })

        this.mapLoader = mapLoader
        this.listener = listener

        paletteCamera = NTNvProjectionCamera()
        paletteExtension = NTNvPaletteExtension()

        geometryExecutor = Executors.newSingleThreadExecutor()
        renderableExecutor = Executors.newSingleThreadExecutor()

        drawCanvas = NTNvDrawCanvas()

        lock = ReentrantLock()
    }

    /**
     * The geometry lookup's result is discarded; it is made only for its access on the LRU
     * geometry cache, so the geometry behind a renderable in use is touched together with it.
     */
    fun getCacheData(meshKey: MeshKey): NTMapVectorItem? {
        lock.lock()
        try {
            geometryCache.get(meshKey.meshCode)
            return renderableCache.get(meshKey)
        } finally {
            lock.unlock()
        }
    }

    fun hasCacheData(meshKey: MeshKey): Boolean {
        lock.lock()
        try {
            return renderableCache.containsKey(meshKey)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Reports only the renderable worker's flag, read without the lock; geometry building is not
     * included.
     */
    fun getIsCreateBusy(): Boolean {
        return isCreateRenderableBusy
    }

    fun getCopyright(scale: Int, location: NTGeoLocation): Set<String> {
        lock.lock()
        try {
            if (metaResult == null) {
                return emptySet<String>()
            }

            val result = metaResult

            val name = NTNvMesh.getName(location, scale)
            val regionList = vFormatCache.getRegion(name) ?: emptyList<String>()

            val regionList2 = if (scale > 0) {
                vFormatCache.getRegion(NTNvMesh.getName(location, scale - 1)) ?: emptyList<String>()
            } else {
                emptyList<String>()
            }

            val regions = (regionList + regionList2).toSet()
            if (regions.isEmpty()) {
                return emptySet<String>()
            }

            val scaleKey = scale.toString()
            return regions.asSequence()
                    .map({ region: String ->
                        region.let({ result!!.metaInfoGroup.getMetaInfo(it) })
                                .let { it?.copyright }
                    })
                    .filterNotNull()
                    .map({ copyright -> copyright[scaleKey] })
                    .filterNotNull()
                    .toList().flatten().toSet()
        } finally {
            lock.unlock()
        }
    }

    /**
     * データ更新を通知する
     */
    private fun invalidate() {
        // Can run on the caller's thread or on either worker thread, so the listener must accept
        // calls from any of them.
        listener.onUpdate()
    }

    /**
     * ジオメトリー生成を試行する
     *
     * @param meshList メッシュリスト
     */
    private fun tryCreateGeometry(meshList: List<String>) {
        // Called from update with the lock held, so the check and the set of the busy flag below
        // cannot interleave with the worker clearing it. While a batch runs, new requests are
        // ignored; the worker's onUpdate notice lets a later update start the next one.
        if (isCreateGeometryBusy || geometryExecutor.isShutdown) {
            return
        }

        // ジオメトリーキャッシュに存在しないジオメトリーを抽出
        val requiredMeshList = meshList.filter {
            !geometryCache.containsKey(it)
        }

        if (requiredMeshList.isEmpty()) {
            return
        }

        isCreateGeometryBusy = true

        // The flag is cleared before notifying so that an update triggered by the notice can start
        // the next batch right away.
        geometryExecutor.execute({
            createGeometryAsync(requiredMeshList)

            lock.lock()
            try {
                isCreateGeometryBusy = false
            } finally {
                lock.unlock()
            }

            // リスナーに更新を通知
            invalidate()
        })
    }

    /**
     * ジオメトリーの作成を行う
     */
    private fun createGeometryAsync(requirementMeshList: List<String>) {
        // Meshes whose vector data has not arrived yet are skipped. After each parsed mesh the
        // elapsed time is checked, and once it passes 8 ms the batch stops; unparsed meshes are
        // still missing from the geometry cache, so the next tryCreateGeometry picks them up.
        val startTime = System.currentTimeMillis()

        for (meshName in requirementMeshList) {
            if (!vFormatCache.hasRegionCache(meshName)) {
                continue
            }

            // Parsing runs outside the lock, so update and the cache readers are not blocked
            // during the slow part; only the cache insert is locked.
            val meshData = vFormatParser.parseToGeometry(meshName)
            if (meshData != null) {
                lock.lock()
                try {
                    geometryCache.put(meshName, meshData)
                } finally {
                    lock.unlock()
                }

                val triggerTime = System.currentTimeMillis() - startTime
                if (triggerTime > CREATE_TIME_THRESHOLD_MILLIS) {
                    return
                }
            }
        }
    }

    /**
     * レンダラブルの作成を試行する
     *
     * @param camera 現在のカメラ
     * @param meshPaletteLevelList メッシュパレットのリスト
     */
    private fun tryCreateRenderable(camera: NTNvProjectionCamera, requestId: Long, meshPaletteLevelList: List<MeshKey>) {
        // Only meshes whose geometry is already cached and whose renderable is missing are sent,
        // so renderables always trail geometry by at least one update cycle.
        if (isCreateRenderableBusy || renderableExecutor.isShutdown) {
            return
        }

        // ジオメトリーが存在し、レンダラブルが未作成のメッシュを抽出
        val requiredMeshPaletteLevelList = meshPaletteLevelList.asSequence()
                .filter { geometryCache.containsKey(it.meshCode) }
                .filter { !renderableCache.containsKey(it) }
                .toList()

        if (requiredMeshPaletteLevelList.isEmpty()) {
            return
        }

        // カメラ情報のコピー
        paletteCamera.set(camera)

        isCreateRenderableBusy = true

        renderableExecutor.execute({
            createRenderableAsync(requestId, requiredMeshPaletteLevelList)

            lock.lock()
            try {
                isCreateRenderableBusy = false
            } finally {
                lock.unlock()
            }

            // リスナーに更新を通知
            invalidate()
        })
    }

    /**
     * レンダラブルの作成を行う
     *
     * @param requiredMeshPaletteLevelList メッシュパレットのリスト
     */
    private fun createRenderableAsync(requestId: Long, requiredMeshPaletteLevelList: List<MeshKey>) {
        // Like geometry building, this stops once 8 ms have passed after caching an item; meshes
        // skipped through continue (no geometry, or a region without a palette) do not reach the
        // time check.
        val startTime = System.currentTimeMillis()

        for (meshPaletteLevel in requiredMeshPaletteLevelList) {
            // ジオメトリーが存在しない場合は取得できるまでスキップ
            val geometryRoot: NTNvVFormatGeometryRoot?

            // The lock is held from the lookup until the item is cached, so update, clearCache and
            // onDestroy can't destroy the geometry while the item is built from it.
            lock.lock()
            try {
                geometryRoot = geometryCache.get(meshPaletteLevel.meshCode)
                if (geometryRoot == null) {
                    continue
                }

                // A geometry with no draw regions is still built under the default region, so
                // every mesh asks the listener for at least one palette.
                val drawRegions = geometryRoot.getDrawRegions()
                        .ifEmpty { listOf(NTMapRegion.DEFAULT) }

                val regionPaletteMap = drawRegions
                        .mapNotNull {
                            val palette = getListener().getPalette(it) ?: return@mapNotNull null
                            return@mapNotNull it to palette
                        }
                        .toMap()

                // If the listener cannot supply a palette for even one region, the whole mesh is
                // skipped for now rather than drawn partly; it stays uncached and is tried again
                // in a later batch.
                if (drawRegions.size != regionPaletteMap.size) {
                    continue
                }

                // レンダラブル作成を行う
                val mapVectorItem: NTMapVectorItem = createMapVectorItem(meshPaletteLevel, geometryRoot, regionPaletteMap)

                // 描画データをキャッシュ
                // Results built for an older request never enter the cache. The item is destroyed
                // and the rest of the batch is dropped (return, not continue); those meshes are
                // retried on a later update.
                if (requestId != latestRequestId || !geometryCache.containsKey(meshPaletteLevel.meshCode)) {
                    mapVectorItem.destroy()
                    return
                } else {
                    renderableCache.put(meshPaletteLevel, mapVectorItem)
                    context.renderContext.renderModeController.onTileLoaded(MapLayerType.MAP_VECTOR)
                }
            } finally {
                lock.unlock()
            }

            // スレッド終了判定
            val triggerTime = System.currentTimeMillis() - startTime
            if (triggerTime > CREATE_TIME_THRESHOLD_MILLIS) {
                return
            }
        }
    }

    /**
     * アイテムの作成を行う
     *
     * @param geometryRoot  ジオメトリーカテゴリ
     * @param regionPaletteMap パレットマップ
     */
    private fun createMapVectorItem(key: MeshKey, geometryRoot: NTNvVFormatGeometryRoot, regionPaletteMap: Map<NTMapRegion, INTNvPalette>): NTMapVectorItem {
        // メッシュのスケールを取得
        val scale = NTNvMesh.getScale(key.meshCode)

        // カメラのスケール情報を設定
        paletteCamera.setScaleInfoByTileZoomLevel(
                key.level,
                max(scale, -1))

        // 領域ごとのレンダラブルを生成
        val renderableGroupMap = mutableMapOf<NTMapRegion, NTNvVFormatRenderableGroup>()
        // Each palette's layers are updated for the camera's current mesh scale and zoom before
        // building; a region with no geometry is skipped (return@forEach only ends this region's
        // turn), so the map can hold fewer regions than the palette map.
        regionPaletteMap.forEach { (region, palette) ->
            palette.updateLayer(paletteCamera.meshScale, paletteCamera.meshZoom)

            val group = geometryRoot.getGeometryByRegion(region)
                    ?.buildRenderableAll(palette, paletteExtension)
                    ?: return@forEach
            renderableGroupMap.set(region, group)
        }

        // 複数領域の水シェイプの合成が必要な場合水シェイプ専用のレンダラブルを1枚で生成する.
        val meshCode = key.meshCode
        // The combined water renderable is used only if both the bitmap and the renderable are
        // created; otherwise the per-region water shapes are kept as they are.
        if (geometryRoot.hasMultiRegionWaterShape()) {
            drawWaterShapeWithGeometry(geometryRoot, regionPaletteMap, key)?.run {
                NTNvVFormatRenderableGroup.createWaterShapeRenderable(this, meshCode, WATER_SHAPE_REGION)
            }?.run {
                // 単体水シェイプのレンダラブルは削除
                renderableGroupMap.forEach { (_, group) -> group.removeWaterShapeRenderable() }

                // Stored under a private region key that no draw region uses, so it sits beside
                // the real regions in the item's map.
                renderableGroupMap[WATER_SHAPE_REGION] = this
            }
        }

        // アイテムを生成
        return NTMapVectorItem(
                meshCode,
                renderableGroupMap
        )
    }

    /**
     * Rasterises the water of every region into one square bitmap. The size grows with how far the
     * key's level is above the zoom for the mesh scale: shift = level - renderScale + 1, capped at
     * 3, times 128 px. For example level 16 with renderScale 15 gives shift 2 and a 256 px bitmap;
     * shift 5 is capped to 384 px.
     */
    private fun drawWaterShapeWithGeometry(geometryRoot: NTNvVFormatGeometryRoot, regionPaletteMap: Map<NTMapRegion, INTNvPalette>, key: MeshKey): Bitmap? {
        // 各領域のラスタライズ生成
        val scale = NTNvMesh.getScale(key.meshCode)
        val renderScale = context.renderContext.surfaceCallbacks.getZoomForScale(scale.toFloat())
        val shift = key.level - renderScale + 1

        val indexSize = 128
        val maxIndex = 3
        val size = min(shift, maxIndex) * indexSize
        val bitmap = Bitmap.createBitmap(size, size, BitmapUtils.BITMAP_CONFIG)
        drawCanvas.setCanvas(Canvas(bitmap))
        // The bitmap starts filled white, and the canvas is then flipped vertically (move down by
        // size, scale y by -1), so drawing uses a bottom-left origin with y pointing up.
        drawCanvas.setFillColor(Color.WHITE)
        drawCanvas.fillRect(0f, 0f, size.toFloat(), size.toFloat())
        drawCanvas.getCanvas().translate(0f, size.toFloat())
        drawCanvas.getCanvas().scale(1f, -1f)
        // Each region is drawn in its own saved layer; if any region in the palette map has no
        // geometry, the whole function returns null and the mesh keeps its per-region water
        // shapes.
        regionPaletteMap.forEach { (region, palette) ->
            geometryRoot.getGeometryByRegion(region)?.run {
                drawCanvas.saveLayer()
                drawWaterToCanvas(drawCanvas, size, size, palette)
                drawCanvas.restoreLayer()
            } ?: return null
        }
        return bitmap
    }

    /**
     * Changing a palette extension setting invalidates every built renderable, so all of them are
     * queued for removal and rebuilt from the cached geometry; geometry and vector data are kept.
     */
    fun setDrawZeroWidthLine(isDrawZeroWidthLine: Boolean) {
        paletteExtension.setEnableZeroWidthLine(isDrawZeroWidthLine)
        clearRenderable()
    }

    fun setAdjustableDashIntervals(dashIntervals: FloatArray) {
        paletteExtension.setAdjustableDashIntervals(dashIntervals)
        clearRenderable()
    }

    /**
     * Must be called repeatedly (for example on every frame or each onUpdate notice); each call
     * advances meshes one stage at a time. Setting latestRequestId first makes any renderable
     * batch still running for an older id discard its results.
     */
    fun update(
            camera: NTNvProjectionCamera,
            mapRequestKey: NTMapRequestKey,
            requestId: Long,
            meshPaletteLevelList: List<MeshKey>,
            isOnlyVFormatRequest: Boolean
    ) {
        lock.lock()
        try {
            this.latestRequestId = requestId
            // メッシュ一覧を抽出
            val meshList = ArrayList<String>(meshPaletteLevelList.size)
            for (meshPaletteLevel in meshPaletteLevelList) {
                meshList.add(meshPaletteLevel.meshCode)
            }

            // 削除リストをクリアする
            for (mapVectorItem in removedItemList) {
                mapVectorItem.destroy()
            }
            removedItemList.clear()
            for (geometryRoot in removedGeometryList) {
                geometryRoot.destroy()
            }
            removedGeometryList.clear()

            // キャッシュのサイズを修正
            vFormatCache.jumpUpCapacity((1.2f * meshList.size).toInt())
            geometryCache.jumpUpCapacity((1.2f * meshList.size).toInt())
            renderableCache.jumpUpCapacity((1.2f * meshPaletteLevelList.size).toInt())

            // メタの取得を行う
            fetchMetaRequestIfNeeded(mapRequestKey)

            // キャッシュに存在しないメッシュを抽出
            val shortageMeshNameSet = meshList.asSequence()
                    .filter { !vFormatCache.hasRegionCache(it) }
                    .toList()

            // 必要ジオメトリーのベクターフォーマットを取得する
            fetchMainRequestIfNeeded(mapRequestKey, shortageMeshNameSet)

            // ジオメトリーとレンダラブルの作成を試行する
            if (!isOnlyVFormatRequest) {
                tryCreateGeometry(meshList)
                tryCreateRenderable(camera, requestId, meshPaletteLevelList)
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * For each mesh without vector data, the loader's cache is checked: a hit stores each region's
     * vector bytes under that region's name and notifies the listener; a miss queues a request,
     * whose result is picked up by a later update call.
     */
    private fun fetchMainRequestIfNeeded(mapRequestKey: NTMapRequestKey, requestMeshList: List<String>) {
        requestMeshList.forEach {
            val param = NTMapMainRequestParam(mapRequestKey, it, isLocalMode, MapStyle.DEFAULT)

            val data = mapLoader.getMainCacheData(param)
            if (data != null) {
                val vFormatList = mutableMapOf<String, ByteArray>()
                data.mainInfoGroup.mainInfoMap.forEach { (key, value) ->
                    vFormatList[key.region] = value.vFormat
                }
                vFormatCache.pushRegionVFormats(it, vFormatList)
                invalidate()
            } else {
                mapLoader.addMainRequestQueue(param)
            }
        }
    }

    /**
     * Meta is fetched when none is held yet or the held one is no longer the loader's latest; the
     * second case builds the request with an extra true argument. The old result stays in use
     * until a new one arrives.
     */
    private fun fetchMetaRequestIfNeeded(mapRequestKey: NTMapRequestKey) {
        val result = metaResult
        if (result == null || !mapLoader.isLatestMeta(result.metaInfoGroup)) {
            val param = if (result == null) {
                NTMapMetaRequestParam(mapRequestKey, isLocalMode)
            } else {
                NTMapMetaRequestParam(mapRequestKey, isLocalMode, true)
            }
            val newResult = mapLoader.getMetaCacheData(param)
            if (newResult != null) {
                metaResult = newResult
                invalidate()
            } else {
                mapLoader.addMetaRequestQueue(param)
            }
        }
    }

    /**
     * キャッシュをクリアする
     * ※ベクターフォーマットを保持する場合
     */
    fun clearRenderable() {
        // Renderables are only queued here, not destroyed, because a worker may still reference
        // them; they are destroyed on the next update or lifecycle call.
        lock.lock()
        try {
            // レンダラブルキャッシュのクリア
            removedItemList.addAll(renderableCache.values)
            renderableCache.clear()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Geometry is destroyed directly here rather than queued; this is safe against the renderable
     * worker because that worker holds the lock from reading a geometry until it caches the item
     * built from it.
     */
    fun clearCache() {
        lock.lock()
        try {
            clearRenderable()

            // ジオメトリーキャッシュのクリア
            for (geometryRoot in geometryCache.entries) {
                geometryRoot.value.destroy()
            }
            geometryCache.clear()

            // ベクターフォーマットキャッシュのクリア
            vFormatCache.clear()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Teardown order matters: caches and queues first, then the parser, vector cache and native
     * helpers, and the executors last; after shutdown the tryCreate methods return without
     * scheduling.
     */
    fun onDestroy() {
        lock.lock()
        try {
            clearCache()

            // 削除リストをクリアする
            for (mapVectorItem in removedItemList) {
                mapVectorItem.destroy()
            }
            removedItemList.clear()
            for (geometryRoot in removedGeometryList) {
                geometryRoot.destroy()
            }
            removedGeometryList.clear()

            vFormatParser.destroy()
            vFormatCache.destroy()

            paletteCamera.destroy()
            paletteExtension.release()

            drawCanvas.destroy()
            geometryExecutor.shutdown()
            renderableExecutor.shutdown()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Drops renderables, geometry and vector data and destroys the queued renderables; unlike
     * onDestroy the parser, helpers and executors stay alive, so update can be used again
     * afterwards.
     */
    fun onStop() {
        lock.lock()
        try {
            clearCache()

            // 削除リストをクリアする
            for (mapVectorItem in removedItemList) {
                mapVectorItem.destroy()
            }
            removedItemList.clear()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Lighter than onStop: only renderables are dropped and destroyed, so geometry and vector data
     * survive and items can be rebuilt without fetching or parsing again.
     */
    fun onUnload() {
        lock.lock()
        try {
            clearRenderable()

            // 削除リストをクリアする
            for (mapVectorItem in removedItemList) {
                mapVectorItem.destroy()
            }
            removedItemList.clear()
        } finally {
            lock.unlock()
        }
    }

    companion object {

        /**
         * Key under which the combined water-shape renderable is stored in an item's region map.
         */
        private val WATER_SHAPE_REGION = NTMapRegion("_water_shape")

        /**
         * 一度の作成処理を打ち切る時間しきい値
         */
        private const val CREATE_TIME_THRESHOLD_MILLIS = 8
    }
}
