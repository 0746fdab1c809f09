/*
 * Draws a rainfall gradation overlay as one textured rectangle per map mesh. On each camera
 * update, it finds the visible meshes at an adjusted scale. For each mesh it gathers raw rainfall
 * bytes for the mesh and its eight neighbours, taken from per-time LRU caches or from the loader,
 * and builds a gradation renderable only once all nine are present. Evicted or cleared textures
 * and renderables are parked in removal lists and destroyed at the start of the next update, when
 * a graphic context is at hand. Changing isDetail, convertDate or the condition clears caches and
 * invalidates, and nothing draws until a visible condition has been set.
 */
package com.sysazo.components.map3.render.manager.rainfallgardation

import app.render.blend.BlendRenderLayer

import app.traffic.TimeShift

import app.map.render.Camera
import app.map.render.MapCamera
import app.map.render.MapRenderer

import app.render.gl.GlGraphicContext
import app.render.gl.GradationTextureMaterial
import app.render.gl.GraphicContext
import app.render.gl.RenderDataSource
import app.render.gl.RainfallRenderable
import app.render.gl.RectPolygonWrapper
import app.render.gl.RenderableGroup
import app.render.gl.Texture
import app.render.gl.TextureOptions
import app.render.gl.requireGles3

import android.graphics.Color

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoRect
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGridManager
import com.sysazo.components.map3.render.ndk.NTNvMesh
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.gl.pixelblob.NTNvPixelBlobInfo
import com.sysazo.components.map3.render.ndk.gl.rainfallgradation.NTNvRainfallGridToPixelBlobBuilder

import app.location.RgbaColor

import cache.LruCache

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NTRainfallGradationManager(private val mapGLContext: NTMapGLContext, private val rainfallLoader: INTRainfallLoader) : NTAbstractGridManager(mapGLContext, NTDatum.TOKYO) {

    /**
     * Called by loadSuccessConvertTime only when a parsed convert time differs from the current
     * convertDate, after that value has been stored.
     */
    interface NTRainfallConvertTimeListener {
        fun onChange(convertDate: Date?)
    }

    /**
     * Offsets fed to NTNvMesh.getRookName to name the centre mesh and its eight neighbours; TOP
     * uses offsetY 1. The count of entries, nine, is also the completeness threshold in
     * fetchRainfallIfNeeded.
     */
    enum class MeshPositionType(val offsetX: Int, val offsetY: Int) {
        CENTER(0, 0),
        LEFT(-1, 0),
        TOP(0, 1),
        RIGHT(1, 0),
        BOTTOM(0, -1),
        LEFT_TOP(-1, 1),
        RIGHT_TOP(1, 1),
        LEFT_BOTTOM(-1, -1),
        RIGHT_BOTTOM(1, -1)
    }

    private lateinit var rainfallGradationLayer: BlendRenderLayer
    private val dataSource = RenderDataSource()
    /**
     * Raw bytes per mesh name, one LRU per TimeShift, so a single loader result can fill every
     * time slot at once.
     */
    private val binaryCacheMap = mutableMapOf<TimeShift, LruCache<String, ByteArray>>()
    /**
     * Built renderables per time; the eviction listener set in init moves the matching texture and
     * the renderable into the removal lists instead of freeing them directly.
     */
    private val renderableCacheMap = mutableMapOf<TimeShift, LruCache<String, RenderableGroup>>()
    /**
     * Drained and destroyed in updateRainfallGradation, where a GlGraphicContext is available.
     */
    private val removedRenderable = ArrayList<RenderableGroup>()
    /**
     * Keyed by (time, mesh name), the same pair as renderableCacheMap entries, so an eviction can
     * find its texture.
     */
    private val textureCacheMap = mutableMapOf<Pair<TimeShift, String>, Texture>()
    private val removedTexture = ArrayList<Texture>()
    private var condition: NTRainfallGradationCondition? = null
    /**
     * Detail mode switches the colour table and the NTRainfallKey detail flag, so all cached data
     * and drawings are dropped.
     */
    var isDetail = false
        set(value) {
            field = value
            clearCache()
            invalidate()
        }
    var rainfallConvertTimeListener: NTRainfallConvertTimeListener? =null
    /**
     * Only invalidates: caches are per time, so switching back to a time reuses its renderables.
     */
    var drawRainfallTime: TimeShift = TimeShift.CURRENT_TIME
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Part of every request key; loadSuccessConvertTime also assigns it during a fetch pass, which
     * clears the caches at that point.
     */
    var convertDate: Date? = null
        set(value) {
            field = value
            clearCache()
            invalidate()
        }

    /**
     * Scratch copy of the viewport, so the scale can be changed for mesh calculation without
     * altering the live camera.
     */
    private val calculationCamera: NTNvProjectionCamera = Camera()

    init {
        // キャッシュ作成
        for (rainfallTime in TimeShift.values()) {
            // Starts at capacity 1; resizeCache grows each cache to fit the view.
            binaryCacheMap.put(rainfallTime, LruCache(DEFAULT_CACHE_SIZE))
            val renderableCache = LruCache<String, RenderableGroup>(DEFAULT_CACHE_SIZE)
            // Removal goes to the pending lists because textures can only be destroyed with the
            // graphic context in updateRainfallGradation.
            renderableCache.setListener { entry ->
                textureCacheMap.remove(Pair(rainfallTime, entry.key))?.let {
                    removedTexture.add(it)
                }
                removedRenderable.add(entry.value)
            }
            renderableCacheMap.put(rainfallTime, renderableCache)
        }

        // フォーマットのタイムゾーン指定
        CONVERT_TIME_DATE_FORMATTER.run {
            // The formatter is a shared companion value, so every instance sets the same zone on
            // it.
            FORMAT_TIME_ZONE?.let {
                timeZone = it
            }
        }
    }

    /**
     * Drawn resources go first, then raw data; clearDataCache repeats the draw clearing anyway.
     */
    private fun clearCache() {
        clearDrawCache()
        clearDataCache()
    }

    /**
     * Besides raw bytes, also queues every texture and renderable for destruction, so the next
     * update rebuilds from loader data.
     */
    @Synchronized
    private fun clearDataCache() {
        for (cache in binaryCacheMap.values) {
            cache.clear()
        }
        removedTexture.addAll(textureCacheMap.values)
        textureCacheMap.clear()
        for (cache in renderableCacheMap.values) {
            removedRenderable.addAll(cache.values)
            cache.clear()
        }
    }

    /**
     * Keeps raw bytes, so the next update can rebuild renderables without new requests.
     */
    @Synchronized
    private fun clearDrawCache() {
        removedTexture.addAll(textureCacheMap.values)
        textureCacheMap.clear()
        for (cache in renderableCacheMap.values) {
            removedRenderable.addAll(cache.values)
            cache.clear()
        }
    }

    /**
     * Any scale above -1 is requested at 0; -1 or lower becomes -1, e.g. 3 gives 0 and -4 gives
     * -1.
     */
    private fun convertRequestScale(scale: Int): Int {
        return if (scale > -1) 0 else -1
    }

    /**
     * Keys are the int value of each colour entry's key. Android colour ints are split into
     * channels, e.g. 0x80FF0000 becomes r255 g0 b0 a128. A null condition yields an empty map.
     */
    private fun createIntToColorMap(): Map<Int, RgbaColor> {
        val map = mutableMapOf<Int, RgbaColor>()

        if (isDetail) {
            condition?.detailColor?.run {
                forEach { entry ->
                    val color = entry.value
                    map[entry.key.value] = RgbaColor(
                            Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color))
                }
            }
        } else {
            condition?.colorMap?.run {
                forEach { entry ->
                    val color = entry.value
                    map[entry.key.value] = RgbaColor(
                            Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color))
                }
            }
        }
        return map
    }

    /**
     * Returns null if any of the nine positions is missing, since the builder needs the full
     * neighbourhood.
     */
    private fun createPixelBlobInfo(meshName: String, dataMap: Map<MeshPositionType, ByteArray>): NTNvPixelBlobInfo? {
        val centerData = dataMap[MeshPositionType.CENTER] ?: return null
        val leftData = dataMap[MeshPositionType.LEFT] ?: return null
        val topData = dataMap[MeshPositionType.TOP] ?: return null
        val rightData = dataMap[MeshPositionType.RIGHT] ?: return null
        val bottomData = dataMap[MeshPositionType.BOTTOM] ?: return null
        val leftTopData = dataMap[MeshPositionType.LEFT_TOP] ?: return null
        val rightTopData = dataMap[MeshPositionType.RIGHT_TOP] ?: return null
        val leftBottomData = dataMap[MeshPositionType.LEFT_BOTTOM] ?: return null
        val rightBottomData = dataMap[MeshPositionType.RIGHT_BOTTOM] ?: return null

        val builder = NTNvRainfallGridToPixelBlobBuilder.builder()
                .center(centerData)
                .left(leftData)
                .top(topData)
                .right(rightData)
                .bottom(bottomData)
                .leftTop(leftTopData)
                .rightTop(rightTopData)
                .leftBottom(leftBottomData)
                .rightBottom(rightBottomData)
                .build(meshName)
        return NTNvPixelBlobInfo(builder)
    }

    /**
     * Pixel blob, then bitmap, then GL texture, then a gradation material clipped to the mesh
     * rectangle. Returns null, freeing the blob, if either step yields nothing.
     */
    private fun createRenderable(graphicContext: GraphicContext, camera: NTNvProjectionCamera, meshName: String, time: TimeShift, dataMap: Map<MeshPositionType, ByteArray>): RenderableGroup? {
        val pixelBlobInfo = createPixelBlobInfo(meshName, dataMap)
        val bmp = pixelBlobInfo?.pixelBlobToBitmap()
        if (pixelBlobInfo == null || bmp == null) {
            pixelBlobInfo?.destroy()
            return null
        }

        val texOptions = TextureOptions()
        val graphicContextGL = graphicContext as GlGraphicContext
        val texture = graphicContextGL.createTexture(bmp, texOptions)
        // Registered under the same key that loadSuccessRainfall uses for the renderable cache.
        textureCacheMap[Pair(time, meshName)] = texture

        // Fractional corners 0,0 and 1,1 of the mesh give its bottom-left and top-right locations.
        val bottomLeft = NTNvMesh.getLocation(meshName, 0f, 0f)
        val topRight = NTNvMesh.getLocation(meshName, 1f, 1f)
        val mesh = RectPolygonWrapper(bottomLeft, topRight)
        // The data extent can differ from the mesh rectangle; setArea receives both so the shader
        // can map one onto the other.
        val minLatLon = pixelBlobInfo.getMinLocation()
        val maxLatLon = pixelBlobInfo.getMaxLocation()
        val dataRect = NTGeoRect(minLatLon, maxLatLon)
        val polygonRect = NTGeoRect(bottomLeft, topRight)
        // Scales grid lengths to the screen, e.g. at density 2 the default gap 7 becomes 14 and
        // the width 1 becomes 2.
        val density = mapGLContext.resources.displayMetrics.density

        val materialInstance = graphicContextGL.native.createGradationTextureMaterialInstance()
        val material = GradationTextureMaterial(materialInstance)
        materialInstance.setTexture(texture.native)
        requireGles3(texture)
        material.material.apply {
            val colorMap = createIntToColorMap()
            for ((key, value) in colorMap.entries) {
                if (value != null) {
                    setColor(key, value)
                }
            }
            setSplit(pixelBlobInfo.getDataSplit(), pixelBlobInfo.getTextureSplit())
            setArea(dataRect, polygonRect)
            setGridLineEnabled(isSnowEdgeEnabled(pixelBlobInfo))
            // A snowEdgeGap set on the condition is used as is, without density scaling.
            val lineGap = condition?.let {
                it.snowEdgeGap ?: (DEFAULT_SNOW_GRID_GAP * density)
            } ?: DEFAULT_SNOW_GRID_GAP * density
            setGridLineGap(lineGap)
            setGridLineWidth(DEFAULT_SNOW_GRID_WIDTH * density)
            SNOW_GRID_LINE_COLOR?.run {
                setGridLineColor(this)
            }
            setCamera(camera)
        }
        // The blob is released after its splits, bounds and type have been copied into the
        // material.
        pixelBlobInfo.destroy()

        return RainfallRenderable(mesh, material)
    }

    /**
     * Each cached renderable for the current time is reused directly; otherwise the nine-mesh
     * neighbourhood is assembled, and requests are queued for any missing parts.
     */
    private fun fetchRainfallIfNeeded(graphicContext: GraphicContext, camera: NTNvProjectionCamera, meshList: List<String>) {
        for (meshName in meshList) {
            // viewportに表示されるmeshはすでにRenderableになっているはずなのでキャッシュにあればOK
            val renderableCache = renderableCacheMap[drawRainfallTime]?.get(meshName)
            if (renderableCache != null) {
                dataSource.putRenderable(meshName, renderableCache)
                continue
            }

            // 端の取得meshにつき8方向+自身の9mesh分データがあるか確認
            // 1meshでも取得できていなければRenderableへの変換ができないのでリクエスト発行
            // すでにキャッシュにあればそのデータを利用、なければリクエスト発行
            val aroundMeshList = getAroundMeshList(meshName)
            val dataMap = mutableMapOf<MeshPositionType, ByteArray>()
            for ((type, mesh) in aroundMeshList) {
                val binaryCache = binaryCacheMap[drawRainfallTime]?.get(mesh)
                if (binaryCache != null) {
                    // 降雨データキャッシュ中からdrawTimeの降雨量取得
                    dataMap[type] = binaryCache
                    continue
                } else {
                    // リクエスト
                    val key = NTRainfallKey(convertDate?.let { CONVERT_TIME_DATE_FORMATTER.format(it) } , isDetail)
                    val requestParam = NTRainfallMainRequestParam(mesh, key)
                    // Checks the loader's cache synchronously; a miss queues a request, and a
                    // later update pass picks up the result.
                    val rainfallData = getRainfallMainRequestResult(requestParam)
                    if (rainfallData != null) {
                        rainfallData.getMainInfo().rainfallData[drawRainfallTime]?.run {
                            dataMap[type] = this
                        }
                        // 各々の時間の降雨量をキャッシュに追加する
                        for ((time, value) in rainfallData.getMainInfo().rainfallData) {
                            binaryCacheMap[time]?.put(mesh, value)
                        }
                        loadSuccessConvertTime(rainfallData.getMainInfo().convertTime)
                    } else {
                        rainfallLoader.addMainRequestQueue(requestParam)
                    }
                }
            }
            // 取得が完了するまで描画キャッシュ作成が行えないためここで終了
            if (dataMap.size < MeshPositionType.values().size) {
                continue
            }

            loadSuccessRainfall(graphicContext, camera, meshName, drawRainfallTime, dataMap)
        }
    }

    private fun getAroundMeshList(baseMeshName: String): Map<MeshPositionType, String> {
        val meshList = mutableMapOf<MeshPositionType, String>()
        for (positionType in MeshPositionType.values()) {
            meshList[positionType] = NTNvMesh.getRookName(baseMeshName, positionType.offsetX, positionType.offsetY)
        }
        return meshList
    }

    /**
     * Tries the exact convertDate key first. Otherwise it falls back to the latest-data entry, but
     * only if that entry's convertTime parses to the same instant; a null convertDate or an
     * unparsable time never matches.
     */
    private fun getRainfallMainRequestResult(requestParam: NTRainfallMainRequestParam): NTRainfallMainRequestResult? {
        var result: NTRainfallMainRequestResult? = null
        result = rainfallLoader.getMainCacheData(requestParam)
        if (result != null) {
            return result
        }
        // convertDateで取得ができなかった場合サーバー側の最新データかどうかでフェッチする
        result = rainfallLoader.getMainCacheData(NTRainfallMainRequestParam(requestParam.getMeshName(), NTRainfallKey()))
        if (result != null) {
            try {
                val rainfallDate = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().convertTime)
                if (convertDate == rainfallDate) {
                    return result
                }
            } catch (e: Exception) {/*nop*/}
        }
        return null
    }

    /**
     * True only when the condition enables snow edges and the blob reports data type 3, the
     * rain-and-snow type.
     */
    private fun isSnowEdgeEnabled(pixelBlobInfo: NTNvPixelBlobInfo): Boolean {
        return condition?.isSnowEdge == true && (pixelBlobInfo.getDataType() == DATA_TYPE_RAIN_SNOW)
    }

    /**
     * A new time goes through the convertDate setter, which clears all caches and invalidates
     * before the listener fires.
     */
    @Synchronized
    private fun loadSuccessConvertTime(convertTime: String) {
        try {
            CONVERT_TIME_DATE_FORMATTER.parse(convertTime)?.run {
                if (convertDate == null || compareTo(convertDate as Date)!=0) {
                    convertDate = this
                    rainfallConvertTimeListener?.onChange(convertDate)
                }
            }
        } catch (e: ParseException) {/*nop*/
        }
    }

    /**
     * Stores the renderable under the time it was built for and also shows it immediately through
     * the data source.
     */
    private fun loadSuccessRainfall(graphicContext: GraphicContext, camera: NTNvProjectionCamera, meshName: String, time: TimeShift, dataMap: Map<MeshPositionType, ByteArray>) {
        val renderable = createRenderable(graphicContext, camera, meshName, time, dataMap)
        if (renderable != null) {
            renderableCacheMap[time]?.put(meshName, renderable)
            dataSource.putRenderable(meshName, renderable)
        }
    }

    /**
     * Capacity is the mesh count times 1.5, truncated, e.g. 20 becomes 30; the LRU's own
     * jumpUpCapacity decides how it applies this.
     */
    private fun resizeCache(meshNum: Int) {
        for (cache in binaryCacheMap.values) {
            cache.jumpUpCapacity((meshNum * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())
        }
        for (cache in renderableCacheMap.values) {
            cache.jumpUpCapacity((meshNum * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())
        }
    }

    /**
     * Resets the data source, frees pending GPU objects, then repopulates the data source with
     * renderables for the visible meshes.
     */
    private fun updateRainfallGradation(graphicContext: GraphicContext, env: MapCamera) {
        dataSource.clear()

        // Pending objects are freed even when the condition is absent or hidden, so removals never
        // wait for visibility.
        for (texture in removedTexture) {
            val graphicContextGL = graphicContext as GlGraphicContext
            graphicContextGL.native.destroyTexture(texture.native)
        }
        removedTexture.clear()

        for (renderable in removedRenderable) {
            (renderable as RainfallRenderable).destroy()
        }
        removedRenderable.clear()

        // A local copy allows a smart cast and keeps one condition for the whole pass.
        val condition = condition
        if (condition == null || !condition.isVisible) {
            return
        }

        val camera = (env as MapRenderer).viewport
        val scale = convertRequestScale(camera.meshScale)

        // コピーを作成
        calculationCamera.set(camera)
        // scaleレベルを変更する
        calculationCamera.setScaleInfoByTileZoomLevel(camera.tileZoomLevel, scale)

        val meshList = calculationCamera.calcMeshArray()
        val bounds = calculationCamera.boundingRect // NOT MercatorRect

        // With no visible meshes, drawn resources are dropped but raw bytes are kept.
        if (meshList == null || meshList.size == 0) {
            clearDrawCache()
            return
        }

        val minCode = NTNvMesh.getName(bounds.minLocation, calculationCamera.meshScale)
        val maxCode = NTNvMesh.getName(bounds.maxLocation, calculationCamera.meshScale)
        val indices = NTNvMesh.getRookPosition(minCode, maxCode)
        // The mesh span is padded on both axes, e.g. indices (2, 1) give 5 * 4 = 20, and
        // resizeCache then raises capacity to 30.
        val cacheNum = (indices.x + 3) * (indices.y + 3)

        // キャッシュの容量拡張
        resizeCache(cacheNum)

        // 降雨量取得
        fetchRainfallIfNeeded(graphicContext, calculationCamera, meshList.toList())
    }

    /**
     * Must run before drawing: it binds the shared data source as the layer's render program and
     * resource source.
     */
    override fun init() {
        rainfallGradationLayer = mapGLContext.renderContext.rainfallGradationLayer
        rainfallGradationLayer.renderProgram = dataSource
        rainfallGradationLayer.resources.setDataSource(dataSource)
    }

    override fun onDestroy() {
        dataSource.destroy()
        super.onDestroy()
    }

    /**
     * References are dropped without going through the removal lists, and the raw-byte caches are
     * left as they are.
     */
    override fun onUnload() {
        super.onUnload()
        textureCacheMap.clear()
        removedTexture.clear()
        renderableCacheMap.forEach { cache ->
            cache.value.clear()
        }
        removedRenderable.clear()
    }

    /**
     * Detaches the listener from the old condition so it stops triggering this manager. On a
     * status change, a refresh also drops raw data; otherwise only drawn resources are rebuilt
     * with the new colours and flags.
     */
    @Synchronized
    fun setCondition(newCondition: NTRainfallGradationCondition) {
        if (condition == newCondition) {
            return
        }
        condition?.run {
            statusChangeListener = null
        }
        newCondition.run {
            statusChangeListener = (object : NTRainfallGradationCondition.NTOnRainfallGradationStatusChangeListener {
                override fun onChangeStatus(isRefresh: Boolean) {
                    // リフレッシュ要求があった場合はデータキャッシュをクリア
                    if (isRefresh) {
                        clearCache()
                    }
                    clearDrawCache()
                    invalidate()
                }
            })
        }
        condition = newCondition
        clearCache()
        invalidate()
    }

    /**
     * Shares the instance lock with the clear methods and setCondition, so a cache reset cannot
     * interleave with an update pass.
     */
    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext?, env: MapCamera?) {
        super.updateCamera(graphicContext, env)
        if (graphicContext == null || env == null) {
            return
        }

        updateRainfallGradation(graphicContext, env)
    }

    companion object {
        /**
         * Starting LRU capacity, grown per view by resizeCache.
         */
        private const val DEFAULT_CACHE_SIZE = 1
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f
        private const val DEFAULT_SNOW_GRID_WIDTH = 1f
        private const val DEFAULT_SNOW_GRID_GAP = 7f
        private val SNOW_GRID_LINE_COLOR = RgbaColor(1f, 1f, 1f, 1f)
        /**
         * Pixel blob data type whose tiles may show snow grid lines.
         */
        private const val DATA_TYPE_RAIN_SNOW = 3
        /**
         * Parses and formats convert times such as 202401011230 in the Tokyo zone that init sets.
         */
        private val CONVERT_TIME_DATE_FORMATTER = SimpleDateFormat("yyyyMMddHHmm", Locale.US)
        private val FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo")
    }
}
