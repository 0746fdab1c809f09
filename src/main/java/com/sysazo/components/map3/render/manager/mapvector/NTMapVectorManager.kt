/*
 * Chooses which vector map meshes to draw for each camera update and places their cached items
 * into the vector layer. During updateCamera, while holding the shared lock, it works out the
 * meshes in view, the meshes one scale coarser, and which of these already have cached data. It
 * then hands the request list to NTMapVectorLoadHelper and rebuilds the layer, with in-view data
 * as near items and coarser data as far items. showItemList records every added item, so each
 * rebuild, mode change or scale change can remove them again. init must run before any camera
 * update, because the layers and the palette manager are lateinit.
 */
package com.sysazo.components.map3.render.manager.mapvector

import app.map.layer.road.RoadLayer

import app.map.render.MapCamera
import app.map.render.MapRenderer

import app.render.gl.GraphicContext

import app.traffic.PaletteRefreshStyle
import app.traffic.MapMode
import app.traffic.MapStyle

import app.location.MeshKey

import map.layer.MapLayerType

import map.route.HandlerType

import jaldebex.VectorItemLayer

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTMapLoader
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapRequestKey
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.mapvector.type.NTMapVectorItem
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette
import com.sysazo.components.map3.type.NTZoomRange

import android.content.Intent

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

/**
 * ベクタレイヤマネージャ.
 */
internal class NTMapVectorManager(context: NTMapGLContext, mapLoader: INTMapLoader) : NTAbstractGLManager(context) {

    /**
     * Holds the mesh sets computed for one camera update, where the two drawable lists contain
     * only keys that had cached data at the time they were computed.
     */
    class RequiredMeshInfo(
        val drawRectMesh: List<MeshKey>,
        val upperMesh: List<MeshKey>,
        val drawableDrawRectMesh: List<MeshKey>,
        val drawableCompletionMesh: List<MeshKey>
    ) {
        /**
         * Coarser meshes come first, then the in-view ones; this combined size is reported as the
         * expected load count.
         */
        val requestMeshList: List<MeshKey> = upperMesh + drawRectMesh
    }

    /**
     * 地図種別.
     */
    private var mapMode: MapMode = MapMode.NORMAL

    /**
     * 表示ズーム.
     */
    private var visibleZoomRange: NTZoomRange? = null

    /**
     * 最大描画縮尺.
     */
    private var maxScale = DEFAULT_MAX_SCALE

    /**
     * 描画するアイテムのリスト.
     */
    private val showItemList = mutableListOf<NTMapVectorItem>()

    /**
     * パレットマネージャ.
     */
    private lateinit var paletteManager: NTPaletteManager

    /**
     * 範囲計算用カメラ.
     */
    private val meshCalculateCamera = NTNvProjectionCamera()

    /**
     * ベクタレイヤ.
     */

    private lateinit var mapVectorLayer: VectorItemLayer

    /**
     * 道路レイヤの情報を保持する.
     */
    private lateinit var roadLayer: RoadLayer

    /**
     * ベクタデータ読込ヘルパー.
     */

    private val helper = NTMapVectorLoadHelper(context, mapLoader, context.renderContext.datumSettings, createLoadHelperListener())

    /**
     * The helper reports finished loads through onUpdate, which triggers a redraw. getPalette
     * reads the lateinit paletteManager, so it must not be called before init.
     */
    private fun createLoadHelperListener() = object : NTMapVectorLoadHelper.NTMapVectorLoadHelperListener {
        override fun onUpdate() {
            invalidate()
        }

        override fun getPalette(region: NTMapRegion): INTNvPalette? {
            return paletteManager.getMapTilePaletteByRegion(region)
        }
    }

    /**
     * Stays the same across camera updates until clearCache or a palette event resets it, so
     * consecutive updates share one id.
     */
    private var requestId = NO_REQUEST_ID

    private var mapRequestKey = NTMapRequestKey.createDefaultKey()

    private var mapDrawPriority = MapStyle.DEFAULT

    private val lock = ReentrantLock()

    private fun clearShowItems() = lock.withLock {
        showItemList.forEach {
            mapVectorLayer.removeItem(it)
        }
        showItemList.clear()
        Unit
    }

    fun clearCache() = lock.withLock {
        // Resetting the id makes the next updateCamera take a fresh timestamp as its request id.
        requestId = NO_REQUEST_ID
        clearShowItems()
        helper.clearCache()
    }

    fun refreshCache() {
        clearCache()
    }

    fun setMapLocalMode(enable: Boolean) {
        // 非サポート
    }

    fun setMapMaxScale(maxScale: Int) {
        // The value is clamped to the range -3..4, so 7 becomes 4 and -5 becomes -3. An unchanged
        // result returns early and keeps the current items.
        val fixedMaxScale = maxScale.coerceIn(-3, DEFAULT_MAX_SCALE)
        if (this.maxScale == fixedMaxScale) {
            return
        }
        this.maxScale = fixedMaxScale
        // The shown items are removed so that the next camera update recomputes the meshes with
        // the new limit.
        clearShowItems()
        invalidate()
    }

    val mapMaxScale: Int
        get() = maxScale

    fun clearMapMaxScale() {
        setMapMaxScale(DEFAULT_MAX_SCALE)
    }

    fun setMapMode(mapMode: MapMode) {
        // The comparison runs outside the lock; only the state change and the clearing of items
        // and renderables run under it.
        if (this.mapMode == mapMode) return

        lock.withLock {
            this.mapMode = mapMode
            clearShowItems()
            helper.clearRenderable()
        }
        invalidate()
    }

    fun setMapDrawPriority(drawPriority: MapStyle) {
        if (mapDrawPriority == drawPriority) return
        mapDrawPriority = drawPriority
        invalidate()
    }

    fun setEnableWorldwideMap(enable: Boolean) {
        if (mapRequestKey.isWorldwideEnable() == enable) return
        // A new key is created, and the whole cache is dropped because data loaded under the old
        // key no longer matches.
        mapRequestKey = NTMapRequestKey(enable)
        clearCache()
        invalidate()
    }

    fun setPaletteRefreshStyle(style: PaletteRefreshStyle) {
        // ベクターPFでは非サポート
    }

    fun setDrawZeroWidthLine(isDrawZeroWidthLine: Boolean): Unit =
        helper.setDrawZeroWidthLine(isDrawZeroWidthLine)

    fun setAdjustableDashIntervals(dashIntervals: FloatArray): Unit =
        helper.setAdjustableDashIntervals(dashIntervals)

    fun setZoomRange(zoomRange: NTZoomRange) {
        // A new NTZoomRange is stored rather than the argument itself.
        visibleZoomRange = NTZoomRange(zoomRange)
        invalidate()
    }

    fun clearZoomRange() {
        visibleZoomRange = null
        invalidate()
    }

    fun getIsCreateBusy(): Boolean = helper.getIsCreateBusy()

    val meshLoader: NTNvHeapMeshLoader
        get() = helper.vFormatCache

    private fun isOnlyVFormatRequest(): Boolean =
        roadLayer.barFormatOnly && mapMode == MapMode.SATELLITE

    private fun isValidZoomRange(zoomLevel: Float): Boolean =
        visibleZoomRange?.let { !it.contains(zoomLevel) } ?: false

    fun getMapCopyright(zoomLevel: Int, location: NTGeoLocation): Set<String> {
        val scale = mMapGLContext.renderContext.surfaceCallbacks.getScaleForZoom(zoomLevel)
        return helper.getCopyright(scale, location)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onUnload() {
        super.onUnload()
        clearShowItems()
        helper.onUnload()
    }

    override fun onStop() {
        super.onStop()
        // The helper is stopped before the cache is cleared.
        helper.onStop()
        clearCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearCache()
        helper.onDestroy()
        // The projection camera is destroyed last, so the mesh calculations must not run after
        // onDestroy.
        meshCalculateCamera.destroy()
    }

    override fun init() {
        // These assignments fill the lateinit fields that clearShowItems, updateLayer and the
        // palette callback depend on.
        paletteManager = mMapGLContext.paletteManager
        mapVectorLayer = glLayerHelper.mapVectorLayer
        roadLayer = glLayerHelper.roadLayer
    }

    override fun updateCamera(graphicContext: GraphicContext?, env: MapCamera?) {
        if (graphicContext == null || env == null) return
        lock.withLock {
            // In satellite mode, vector data is requested only when the road layer is
            // bar-format-only; otherwise nothing is updated.
            if (mapMode == MapMode.SATELLITE && !isOnlyVFormatRequest()) {
                return
            }
            // The camera is assumed to be a MapRenderer, so its viewport projection camera can
            // drive the mesh calculations.
            val cameraInfo = (env as MapRenderer).viewport

            if (isValidZoomRange(cameraInfo.tileZoomLevel)) {
                clearShowItems()
                return
            }

            if (requestId == NO_REQUEST_ID) {
                requestId = System.currentTimeMillis()
            }

            val requiredMeshInfo = calcRequiredMeshList(env)
            val loadTracker = env.renderModeController
            loadTracker.setExpectedCount(MapLayerType.MAP_VECTOR, requiredMeshInfo.requestMeshList.size)
            // The load progress is the share of in-view meshes that are drawable; for example, 6
            // drawable out of 8 gives 0.75.
            loadTracker.loadTimes[MapLayerType.MAP_VECTOR] =
                requiredMeshInfo.drawableDrawRectMesh.size / requiredMeshInfo.drawRectMesh.size.toFloat()
            // The helper receives both the in-view and the coarser meshes to load. The layer is
            // then rebuilt from whatever is cached at this moment.
            helper.update(cameraInfo, mapRequestKey, requestId, requiredMeshInfo.requestMeshList, isOnlyVFormatRequest())
            updateLayer(requiredMeshInfo)
        }
    }

    private fun updateLayer(requiredMeshInfo: RequiredMeshInfo) {
        // The items from the previous update are always removed first, so the layer holds only
        // this update's data.
        showItemList.forEach {
            mapVectorLayer.removeItem(it)
        }
        showItemList.clear()
        // 描画できるデータは前景として処理
        requiredMeshInfo.drawableDrawRectMesh.forEach { meshKey ->
            helper.getCacheData(meshKey)?.let {
                // The layer's own itemLock is taken for each add to its near list.
                mapVectorLayer.itemLock.withLock {
                    mapVectorLayer.nearItems.add(it)
                }
                showItemList.add(it)
            }
        }

        // 補完データは後景として処理
        requiredMeshInfo.drawableCompletionMesh.forEach { meshKey ->
            helper.getCacheData(meshKey)?.let {
                // Cached coarser meshes go into the far list, behind the in-view data.
                mapVectorLayer.itemLock.withLock {
                    mapVectorLayer.farItems.add(it)
                }
                showItemList.add(it)
            }
        }
    }

    private fun calcRequiredMeshList(env: MapCamera): RequiredMeshInfo {
        val renderer = env as MapRenderer
        val info = renderer.viewport
        val drawRectMesh = calcDrawRectMesh(env, info)
        val upperMesh = calcUpperScaleMesh(info)
        val drawableDrawRectMesh = calcDrawableDrawRectMesh(drawRectMesh, info)
        // A coarser mesh counts as completion data only if the helper already has it cached.
        val drawableCompletionMesh = mutableListOf<MeshKey>().apply {
            upperMesh.forEach { meshKey ->
                if (helper.hasCacheData(meshKey)) {
                    add(meshKey)
                }
            }
        }
        return RequiredMeshInfo(drawRectMesh, upperMesh, drawableDrawRectMesh, drawableCompletionMesh)
    }

    override fun notifyHandlerEvent(handlerType: HandlerType?, intent: Intent?) = lock.withLock {
        super.notifyHandlerEvent(handlerType, intent)

        if (handlerType == HandlerType.PALETTE) {
            // パレットが更新されたら再計算して再描画する
            helper.clearRenderable()
            // Resetting the id makes the next camera update issue a new request id.
            requestId = NO_REQUEST_ID
        }
    }

    /**
     * 表示範囲内のメッシュコードとレベルのリストを取得する
     *
     * @return 表示範囲内のメッシュコードとレベルのリスト
     */
    private fun calcDrawRectMesh(env: MapCamera, camera: NTNvProjectionCamera): List<MeshKey> {
        // When the view's scale is finer than the allowed maximum, mesh codes come from a copy of
        // the camera reset to maxScale at the same tile zoom. Otherwise they come from the
        // renderer.
        val array = if (camera.meshScale > maxScale) {
            meshCalculateCamera.apply {
                set(camera)
                setScaleInfoByTileZoomLevel(camera.tileZoomLevel, maxScale)
            }
            meshCalculateCamera.calcDrawRectMeshArray()
        } else if (camera.meshScale == 4) {
            (env as MapRenderer).getMeshNames()
        } else {
            (env as MapRenderer).getMeshNames()
        }

        val result = mutableListOf<MeshKey>()
        array.forEach {
            // Every mesh code is paired with the tile zoom truncated to an Int, so a zoom of 15.7
            // gives level 15.
            result.add(MeshKey(it, camera.tileZoomLevel.toInt()))
        }
        return result
    }

    /**
     * 上位縮尺のメッシュリストを取得する.
     */
    private fun calcUpperScaleMesh(camera: NTNvProjectionCamera): List<MeshKey> {
        // With MIN_UPPER_COMPLETION_SCALE at 0, only a negative mesh scale yields no coarser
        // meshes.
        if (camera.meshScale < MIN_UPPER_COMPLETION_SCALE) {
            // 補完上位縮尺がない場合は処理しない
            return emptyList()
        } else {
            meshCalculateCamera.apply {
                set(camera)
                // The copy is moved one scale coarser at the same mesh zoom, and the real camera
                // is left unchanged.
                setScaleZoom(camera.meshScale - 1, camera.meshZoom)
            }
            val upperArray = meshCalculateCamera.calcMeshArray()
            // The coarser level is one below the first level of the current scale; for example, if
            // scale 2 maps to level 12, the coarser keys get level 11.
            val upperLevel = mMapGLContext.renderContext.surfaceCallbacks.getScaleForZoom(camera.meshScale) - 1
            return upperArray.map { MeshKey(it, upperLevel) }
        }
    }

    private fun calcDrawableDrawRectMesh(drawRectMesh: List<MeshKey>, camera: NTNvProjectionCamera): List<MeshKey> {
        // 表示範囲のメッシュのキャッシュ状態を確認する
        val minLevel = mMapGLContext.renderContext.surfaceCallbacks.getScaleForZoom(camera.meshScale)
        // The upward search stops just below the first level of the next scale. At scale 4 and
        // above it runs up to the projection's maximum zoom.
        val maxLevel = if (camera.meshScale < 4) {
            mMapGLContext.renderContext.surfaceCallbacks.getScaleForZoom(camera.meshScale + 1) - 1
        } else {
            mMapGLContext.renderContext.surfaceCallbacks.projection.maxZoomLevel.toInt()
        }

        val set = mutableSetOf<MeshKey>()
        // For each key, an exact cached match wins; otherwise the first cached level found going
        // down to minLevel, or failing that going up to maxLevel. The set merges keys that fall
        // back to the same entry.
        drawRectMesh.forEach { key ->
            if (helper.hasCacheData(key)) {
                set.add(key)
                return@forEach
            }

            // 最低値まで表示するデータを確認する
            for (level in key.level downTo minLevel) {
                // The search keeps the mesh code and changes only the level. For example, a key at
                // 15 with minLevel 13 checks 15, 14 and 13.
                val safeKey = MeshKey(key.meshCode, level)
                if (helper.hasCacheData(safeKey)) {
                    set.add(safeKey)
                    return@forEach
                }
            }
            // 最大値まで表示するデータを確認する
            for (level in key.level..maxLevel) {
                val safeKey = MeshKey(key.meshCode, level)
                if (helper.hasCacheData(safeKey)) {
                    set.add(safeKey)
                    // Only the first cached level found going upward is taken for this key.
                    break
                }
            }
        }
        return set.toList()
    }

    /**
     * NO_REQUEST_ID acts as the marker for no active request. DEFAULT_MAX_SCALE is both the upper
     * bound and the reset value for maxScale.
     */
    companion object {
        /**
         * 初期の最大描画縮尺.
         */
        private const val DEFAULT_MAX_SCALE = 4

        /**
         * 描画リクエストID: なし.
         */
        private const val NO_REQUEST_ID = -1L

        /**
         * 上位補完の縮尺下限値.
         */
        private const val MIN_UPPER_COMPLETION_SCALE = 0
    }
}
