/*
 * Draws illumination line and polygon data onto a map layer, one entry per mesh code, on each
 * camera update. updateCamera takes the lock and checks the condition's visibility and zoom. It
 * then places a separate projection camera at the viewport location converted to WGS84 and gets
 * the visible mesh codes. Those codes are diffed against showingMeshSet, and layer locations are
 * put or removed from itemCache. Meta and mesh data not yet held are read from the loader's cache
 * or queued with it. A cached mesh hit calls invalidate so a later pass can draw it. Condition
 * changes arrive through a listener that may clear the caches. init must run before any method
 * that touches the lateinit layer.
 */
package com.sysazo.components.map3.render.manager.illumination

import cache.LruCache
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTIlluminationLoader
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.illumination.request.NTIlluminationMetaRequestResult
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.illumination.type.NTIlluminationItem
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import app.compose.support.BufferUtils
import app.render.gl.GraphicContext
import app.color.IlluminationLayer
import app.map.render.Camera
import app.map.render.MapCamera
import app.map.render.MapRenderer
import java.util.LinkedHashSet
import java.util.concurrent.locks.ReentrantLock

/**
 * イルミネーションの制御クラス
 *
 *
 * イルミネーションの表示処理はすべてこのクラスを介して行われる.
 *
 */
class NTIlluminationManager(mapGLContext: NTMapGLContext, private val loader: INTIlluminationLoader) :
    NTAbstractGLManager(mapGLContext) {

    /** イルミネーションの設定。 */
    private var condition: NTIlluminationCondition? = null

    /** イルミネーションの描画レイヤー */
    private lateinit var layer: IlluminationLayer
    /**
     * Its serial keys every mesh request; it is null until the loader's cache supplies it and
     * again after clearCache.
     */
    private var metaResult: NTIlluminationMetaRequestResult? = null
    /**
     * Mesh data keyed by mesh code; clearCache replaces the whole object rather than emptying it.
     */
    private var itemCache: LruCache<String, NTIlluminationItem> = LruCache(DEFAULT_CACHE_SIZE)

    /** 現在表示しているメッシュコードセット。 */
    private val showingMeshSet = LinkedHashSet<String>()

    /** 現在適用しているフィルタ用スポットID群。更新を検知するために使う。 */
    private var currentFilterSpotIds: List<String> = listOf()

    /** 各値を保護するためのロック */
    private val lock = ReentrantLock()

    /** 取得範囲計算用Camera */
    private val calculationCamera: NTNvProjectionCamera = Camera()

    /**
     * {@inheritDoc}
     */
    override fun init() {
        // layer is lateinit, so onUnload, clearCache or updateCamera before init would fail on
        // access.
        layer = getGLLayerHelper().illuminationLayer
        // The layer stays hidden until updateCamera finds a visible condition.
        layer.isVisible = false
    }

    /**
     * 破棄
     */
    override fun onDestroy() {
        // Clearing before destroying the camera also empties the layer and the shown mesh set.
        clearCache()
        calculationCamera.destroy()
        super.onDestroy()
    }

    /**
     * 画面停止
     */
    override fun onStop() {
        clearCache()
        super.onStop()
    }

    /**
     * 画面破棄
     */
    override fun onUnload() {
        clearShowItems()
        super.onUnload()
    }

    /**
     * 条件設定
     *
     * @param newCondition 条件
     */
    fun setCondition(newCondition: NTIlluminationCondition?) {
        lock.lock()
        try {
            // Passing the condition already held returns early, so neither the caches nor the
            // listener are reset.
            if (newCondition == condition) return
            // Detaching the old condition stops its later changes from clearing this manager's
            // caches.
            condition?.setOnStatusChangeListener(null)
            newCondition?.setOnStatusChangeListener(object : NTIlluminationCondition.NTIlluminationStatusChangeListener {
                override fun onChangeStatus(isRefresh: Boolean) {
                    // The listener runs on the thread that changed the condition; the lock is
                    // reentrant, so this also works when that thread already holds it.
                    lock.lock()
                    try {
                        if (isRefresh) {
                            clearCache()
                        }
                    } finally {
                        lock.unlock()
                    }
                    // invalidate is called after the lock is released.
                    invalidate()
                }
            })
            condition = newCondition
            // A new condition drops all cached meta and mesh data and clears everything drawn.
            clearCache()
            invalidate()
        } finally {
            lock.unlock()
        }
    }

    /**
     * {@inheritDoc }
     */
    override fun updateCamera(gl: GraphicContext?, env: MapCamera?) {
        // Without a graphics context or camera the pass does nothing and leaves the layer
        // unchanged.
        if (gl == null || env == null) return
        lock.lock()
        try {
            // 条件が立たなければ非表示
            val nonNullCondition = condition
            // A missing or invisible condition hides the layer and forgets the drawn meshes, so
            // they are all put again once it becomes visible.
            if (nonNullCondition == null || !isValidCondition(nonNullCondition)) {
                layer.isVisible = false
                clearShowItems()
                return
            }

            layer.isVisible = true

            val tmpCamera = (env as MapRenderer).viewport
            // The viewport's tile zoom level is tested against both the fixed bounds and the
            // condition's range.
            val isValidZoom = isValidZoom(tmpCamera.tileZoomLevel, nonNullCondition)
            // ズームレベルが規定内じゃないなら非表示
            if (!isValidZoom) {
                // The layer stays visible but empty while the zoom is out of range.
                clearShowItems()
                return
            }

            updateIllumination(env, nonNullCondition)

        } finally {
            lock.unlock()
        }
    }

    /**
     * カメラ状態から保存されている緯度経度、スケールによってキャッシュを更新する.
     */
    private fun updateIllumination(
        env: MapCamera,
        condition: NTIlluminationCondition,
    ) {
        // Meta comes first because mesh requests need its serial; if it is only queued, no mesh
        // requests are made until a later pass.
        fetchMetaRequestIfNeeded()
        calculationCamera.apply {
            set((env as MapRenderer).viewport)
            // Scale info is taken from the current tile zoom level with REQUEST_SCALE.
            setScaleInfoByTileZoomLevel(env.viewport.tileZoomLevel, REQUEST_SCALE)
            // With no datum set on the map, the source datum falls back to ILLUMINATION_DATUM, the
            // same as the target.
            val datum = env.datumSettings.datum ?: ILLUMINATION_DATUM
            setLocation(BufferUtils.convertLocation(env.viewport.location, datum, ILLUMINATION_DATUM))
        }
        // The mesh codes come from the calculation camera's draw rect, not from the map camera
        // itself.
        val meshList = calculationCamera.calcDrawRectMeshArray().toList()
        if (meshList.isEmpty()) {
            // Returning here keeps whatever is already drawn.
            return
        }

        // Called with the number of visible meshes before any item is read from or stored in the
        // cache.
        itemCache.jumpUpCapacity(meshList.size)
        // Drawing uses only data already cached; meshes fetched below are drawn on a later pass.
        updateItems(meshList, condition)
        fetchMainRequestIfNeeded(meshList)
    }

    /**
     * 現在表示しているイルミネーションの情報を更新する。
     */
    private fun updateItems(meshList: List<String>, condition: NTIlluminationCondition) {
        val filterSpotIds = condition.filterSpotIds
        // List equality compares contents in order, so any change to the filter clears the layer
        // and shown set, and every visible mesh is put again with the new filter.
        if (currentFilterSpotIds != filterSpotIds) {
            // フィルタ状態が変わった
            layer.clearLocations()
            showingMeshSet.clear()
        }
        if (filterSpotIds.isEmpty()) {
            updateItemsNoFilter(meshList)
        } else {
            updateItemsWithFilter(meshList, filterSpotIds)
        }
        currentFilterSpotIds = filterSpotIds
    }

    /**
     * 現在表示しているイルミネーションの情報を更新する。（フィルタなし）
     */
    private fun updateItemsNoFilter(meshList: List<String>) {
        // Example: with {A, B} shown and meshList [B, C], A is removed and C is added if it is
        // cached.
        val meshCodeSetToRemove = showingMeshSet.toMutableSet().also { it.removeAll(meshList.toSet()) }
        val meshCodeSetToAdd = meshList.toMutableSet().also { it.removeAll(showingMeshSet) }
        val addedMeshCodeSet = mutableSetOf<String>()
        meshCodeSetToAdd.forEach { meshCode ->
            itemCache.get(meshCode)?.let { item ->
                layer.putLocations(meshCode, item.info.lineDataList, item.info.polygonDataList)
                // Only meshes found in the cache are recorded as shown, so uncached ones are tried
                // again on the next pass.
                addedMeshCodeSet.add(meshCode)
            }
        }
        meshCodeSetToRemove.forEach { meshCode ->
            layer.removeLocations(meshCode)
        }
        // showingMeshSet ends up as the meshes that are both visible and drawn.
        showingMeshSet.removeAll(meshCodeSetToRemove)
        showingMeshSet.addAll(addedMeshCodeSet)
    }

    /**
     * 現在表示しているイルミネーションの情報を更新する。（フィルタあり）
     */
    private fun updateItemsWithFilter(meshList: List<String>, filterSpotIds: List<String>) {
        val meshCodeSetToRemove = showingMeshSet.toMutableSet().also { it.removeAll(meshList.toSet()) }
        val meshCodeSetToAdd = meshList.toMutableSet().also { it.removeAll(showingMeshSet) }
        val addedMeshCodeSet = mutableSetOf<String>()
        meshCodeSetToAdd.forEach { meshCode ->
            itemCache.get(meshCode)?.let { item ->
                val filteredLineDataList = item.info.lineDataList.filter { lineData ->
                    filterSpotIds.contains(lineData.property.spotIdWithProvider)
                }
                // Lines and polygons are kept only when their spotIdWithProvider is in the filter.
                val filteredPolygonDataList = item.info.polygonDataList.filter { polygonData ->
                    filterSpotIds.contains(polygonData.property.spotIdWithProvider)
                }
                layer.putLocations(meshCode, filteredLineDataList, filteredPolygonDataList)
                // The mesh is recorded as shown even when filtering leaves both lists empty, so it
                // is not filtered again until it leaves view or the filter changes.
                addedMeshCodeSet.add(meshCode)
            }
        }
        meshCodeSetToRemove.forEach { meshCode ->
            layer.removeLocations(meshCode)
        }
        showingMeshSet.removeAll(meshCodeSetToRemove)
        showingMeshSet.addAll(addedMeshCodeSet)
    }

    /**
     * メタ情報のリクエスト。
     */
    private fun fetchMetaRequestIfNeeded() {
        // The request is skipped only when meta is held and the loader reports its serial as the
        // latest.
        if (metaResult?.let { loader.isLatestMeta(it.metaInfo.serial) } == true) {
            return
        }
        val params = NTIlluminationMetaRequestParam()
        val result = loader.getMetaCacheData(params)
        if (result != null) {
            metaResult = result
        } else {
            // On a cache miss the request is queued and any older metaResult is kept for this
            // pass.
            loader.addMetaRequestQueue(params)
        }
    }

    /**
     * イルミネーション情報のリクエスト。
     */
    private fun fetchMainRequestIfNeeded(meshList: List<String>) {
        // Without meta, no mesh data is looked up or requested.
        metaResult?.let { metaResult ->
            meshList.forEach { meshCode ->
                if (!itemCache.containsKey(meshCode)) {
                    // Each request is keyed by the meta serial and the mesh code.
                    val params = NTIlluminationMainRequestParam(metaResult.metaInfo.serial, meshCode)
                    val result = loader.getMainCacheData(params)
                    if (result != null) {
                        // キャッシュから取得でき次第描画リクエスト
                        itemCache.put(meshCode, NTIlluminationItem(result.mainInfo))
                        // invalidate asks for another pass so the newly cached mesh is put on the
                        // layer.
                        invalidate()
                    } else {
                        loader.addMainRequestQueue(params)
                    }
                }
            }
        }
    }

    /**
     * 条件が有効化判定
     *
     * @param condition イルミネーション検索条件
     * @return true なら有効
     */
    private fun isValidCondition(condition: NTIlluminationCondition): Boolean {
        return condition.isVisible
    }

    /**
     * 表示ズーム判定
     *
     * @param zoom ズームレベル
     * @param condition イルミネーション検索条件
     * @return true なら表示
     */
    private fun isValidZoom(zoom: Float, condition: NTIlluminationCondition): Boolean {
        // Both limits must hold: with the default range 15 to 21, zoom 12 passes the fixed 8 to 21
        // bounds but is still hidden.
        return (MIN_ZOOM_LEVEL <= zoom && zoom <= MAX_ZOOM_LEVEL) && condition.isValidZoom(zoom)
    }

    /**
     * キャッシュのクリア
     */
    private fun clearCache() {
        // A fresh cache built with DEFAULT_CACHE_SIZE replaces the old one, so any capacity raised
        // earlier starts over.
        itemCache = LruCache(DEFAULT_CACHE_SIZE)
        metaResult = null
        clearShowItems()
    }

    /**
     * モデルのクリア
     */
    private fun clearShowItems() {
        // Clearing both together keeps the layer and showingMeshSet consistent, so the next diff
        // puts every visible mesh again.
        layer.clearLocations()
        showingMeshSet.clear()
    }

    /** 定数 イルミネーションの座標系 */
    companion object {
        /**
         * This datum is the target for converting the viewport location before meshes are
         * computed.
         */
        val ILLUMINATION_DATUM = NTDatum.WGS84

        private const val DEFAULT_CACHE_SIZE = 1

        private const val REQUEST_SCALE = 0

        // 最小ズームレベル
        private const val MIN_ZOOM_LEVEL = 8f

        // 最大ズームレベル
        private const val MAX_ZOOM_LEVEL = 21f
    }
}
