/*
 * Manages the rainfall mesh overlay. On each camera update it picks the visible mesh names and the
 * forecast range for the selected time offset, and it requests metadata and mesh blobs from the
 * loader. Cached blobs are parsed into grid containers on one background executor, and renderable
 * items are built from them on another. The ready items are then placed into the rainfall layer.
 * Parsed data and items live in size-bounded LRU caches keyed by mesh name, and evicted or
 * replaced objects are queued and later destroyed or released. One ReentrantLock guards the
 * caches, queues, busy flags and request id that the render path, the executors and the condition
 * listener share. The request id is reset whenever data caches are cleared, which lets builds
 * started before a clear discard their result.
 */
package com.sysazo.components.map3.render.manager.rainfallmesh

import broadcast.LocalBroadcastReceiver
import broadcast.MapAction
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.location.RgbaColor
import app.location.DatumHolder
import app.render.gl.GraphicContext
import app.render.rainfall.RainfallMeshLayer
import app.traffic.ForecastRange
import cache.LruCache
import cache.OnEntryLeavedListener
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.map3.options.access.loader.INTRainfallMeshLoader
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.NTRainfallMeshMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMainRequestResult
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.rainfallmesh.request.NTRainfallMeshMetaRequestResult
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGridManager
import com.sysazo.components.map3.render.manager.rainfallmesh.tool.NTRainfallMeshItem
import com.sysazo.components.map3.render.ndk.gridformat2.NTNvGridFormat2Container
import com.sysazo.components.map3.render.ndk.gridformat2.NTNvGridFormat2Parser
import com.sysazo.components.map3.render.ndk.gridformat2.NTNvGridFormat2Renderable
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader
import android.graphics.Color
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.min

/**
 * 降雨メッシュの描画・取得を管理する描画マネージャーです.
 *
 * @param mapGLContext 地図コンテキスト
 * @param rainfallMeshLoader 降雨メッシュを取得するローダー
 */
class NTRainfallMeshManager(
        private val mapGLContext: NTMapGLContext,
        rainfallMeshLoader: INTRainfallMeshLoader
) : NTAbstractGridManager(mapGLContext, NTDatum.WGS84) {

    /** 降雨時間データ更新時に呼ばれるリスナー. */
    interface NTRainfallDrawTimeListener {

        /**
         * 実況降雨時間最新データに更新された際に呼ばれる.
         *
         * @param latestConvertDate 最新データの変換時刻データ
         */
        fun onChangeLatestDate(latestConvertDate: Date?)
    }

    /**
     * Each count is the minimum size a target-time list must reach before
     * getCurrentRainfallMeshTime indexes it. Each tuning value is added to a time offset to get
     * the list index. For example, offset -48 plus 48 gives index 0, and offset 0 gives index 48,
     * the last of 49 entries.
     */
    companion object {

        /** キャッシュの初期容量値. */
        private const val DEFAULT_CACHE_CAPACITY = 1

        /** リクエストIDが未設定であることを示す値. */
        private const val NO_REQUEST_ID: Long = -1

        /** 実況データの取得数. */
        private const val NUMBER_OF_REALTIME_DATA = 49

        /** 短期予報データの取得数. */
        private const val NUMBER_OF_FORECAST_SHORT_DATA = 12

        /** 中期予報データの取得数. */
        private const val NUMBER_OF_FORECAST_MIDDLE_DATA = 6

        /** 長期予報データの取得数. */
        private const val NUMBER_OF_FORECAST_LONG_DATA = 39

        /** NOTE:実況の目安時間データを変換するためのチューニング値. */
        private const val REALTIME_TARGET_TUNING_PARAM = 48

        /** NOTE:短期予報の目安時間データを変換するためのチューニング値. */
        private const val FORECAST_SHORT_TARGET_TUNING_PARAM = -1

        /** NOTE:中期予報の目安時間データを変換するためのチューニング値. */
        private const val FORECAST_MIDDLE_TARGET_TUNING_PARAM = -12

        /** NOTE:長期予報の目安時間データを変換するためのチューニング値. */
        private const val FORECAST_LONG_TARGET_TUNING_PARAM = -9

        /**
         * Assigned to the shared formatter in init, so metadata serial strings are parsed as UTC
         * times.
         */
        private val FORMAT_TIME_ZONE = TimeZone.getTimeZone("UTC")

        /** 降雨タイムリミット時間チェック時間閾値. */
        private const val CREATE_TIME_THRESHOLD_MILLIS = 8

        /** リクエストの最大メッシュスケール. */
        private const val REQUEST_MAX_SCALE = 0

        /** 降雨実況データの目安時刻を処理するフォーマット. */
        private val TARGET_TIME_DATE_FORMATTER = SimpleDateFormat("yyyyMMddHHmm", Locale.US)

        // 5分間隔で時刻更新処理を行う.
        private val INTERVAL_UPDATE_TIME = MapAction.ACTION_UPDATE_TIMER_INTERVAL_5_MIN
    }

    /* GF2のパーサ. */
    private val gf2Parser: NTNvGridFormat2Parser
    /* GF2メッシュローダの時間ごとのMap. */
    private val heapMeshLoaderMap: MutableMap<ForecastRange, NTNvHeapMeshLoader>
    /* Parseしたデータのキャッシュ. */
    private val gf2DataCache: LruCache<String/*メッシュ名*/, MutableMap<ForecastRange, NTNvGridFormat2Container>/*メッシュデータ*/>
    /* 描画用データのキャッシュ. */
    private val renderableCache: LruCache<String/*メッシュ名*/, NTRainfallMeshItem>
    /* 不要となったデータを保持するリスト.*/
    private val removedGF2DataList: MutableList<NTNvGridFormat2Container>
    /* 不要となったメッシュ一覧. */
    private val removedItemList: MutableList<NTRainfallMeshItem>
    /* 降雨時間変換用のMap(offset→時刻テーブル). */
    private val targetCache: MutableMap<ForecastRange, MutableList<Long>>
    /* 表示中のメッシュ一覧. */
    private val showItemList: MutableList<NTRainfallMeshItem>
    /* 降雨メッシュリクエストを行うメッシュ一覧. */
    private val requestMeshSet: MutableSet<String>
    /* 降雨メッシュのメタ情報. */
    private val metaInfoMap: MutableMap<ForecastRange, NTRainfallMeshMetaInfo>
    /* 定期的にREALTIMEのデータを取得するかどうか. */
    private var isAutoUpdate: Boolean
    /* 実況データ更新時刻. */
    private var realtimeConvertDate: Date? = null
    /* 現在のリクエストID. */
    private var requestId: Long
    /* 降雨メッシュレイヤー. */
    private lateinit var rainfallMeshLayer: RainfallMeshLayer
    /* 降雨メッシュのデータを生成するExecutor. */
    private val dataExecutor: ExecutorService
    /* 降雨メッシュの描画用データを生成するExecutor. */
    private val renderableExecutor: ExecutorService
    /* データ生成中を表すbool値. */
    private var isCreateDataBusy: Boolean = false
    /* 描画データ生成中を表すbool値. */
    private var isCreateRenderableBusy: Boolean = false
    /* 排他制御用Lock. */
    private val lock: ReentrantLock

    /* 大局的な描画設定. */
    private var rainfallMeshCondition: NTRainfallMeshCondition? = null
    /* 降雨メッシュの降雨時間リスナ. */
    private var rainfallConvertTimeListener: NTRainfallDrawTimeListener? = null
    /* 描画中の降雨時間オフセット. */
    private var drawRainfallMeshOffset = 0
    /*
     * 現在表示している降雨時間データの種別を保持(実況 / 短期 / 中期 / 長期)
     * このフィールドはupdateCamera処理の呼び出しで切り替わります.
     */
    private var drawRainfallMeshTerm: ForecastRange
    /* 現在選択されている降雨時間データの種別(実況 / 短期 / 中期 / 長期). */
    private var currentRainfallMeshTerm: ForecastRange
    /* 降雨メッシュローダ. */
    private val rainfallMeshLoader: INTRainfallMeshLoader

    /* 地図の定期更新を受け取る.*/
    private val localBroadcastReceiver: LocalBroadcastReceiver

    init {
        this.gf2Parser = NTNvGridFormat2Parser()
        this.heapMeshLoaderMap = LinkedHashMap()
        // Both caches start by holding a single mesh. resizeCache raises their capacity to the
        // number of displayed meshes, and nothing here lowers it again.
        this.gf2DataCache = LruCache(DEFAULT_CACHE_CAPACITY)
        this.renderableCache = LruCache(DEFAULT_CACHE_CAPACITY)
        this.removedGF2DataList = ArrayList()
        this.removedItemList = ArrayList()
        this.targetCache = LinkedHashMap()
        this.showItemList = ArrayList()
        this.requestMeshSet = LinkedHashSet()
        this.metaInfoMap = LinkedHashMap()
        this.isAutoUpdate = true
        // NO_REQUEST_ID marks that no build generation is active; updateCamera replaces it with
        // the current time.
        this.requestId = NO_REQUEST_ID
        // Each executor has one thread, and the busy flags keep at most one parse job and one
        // build job pending at a time.
        this.dataExecutor = Executors.newSingleThreadExecutor()
        this.renderableExecutor = Executors.newSingleThreadExecutor()
        this.lock = ReentrantLock()
        // Fired by the five-minute map timer while auto update is on. Dropping every cache,
        // metadata included, makes the next camera update fetch fresh metadata and rebuild every
        // mesh.
        this.localBroadcastReceiver = object : LocalBroadcastReceiver {
            override fun onReceive() {
                clearCache()
                invalidate()
            }
        }

        this.rainfallMeshLoader = rainfallMeshLoader

        // The formatter lives in the companion object, so every instance sets the same time zone
        // on it.
        TARGET_TIME_DATE_FORMATTER.timeZone = FORMAT_TIME_ZONE

        // One heap mesh loader is created per forecast range, so blobs for different ranges are
        // held apart. The parser reads from whichever loader matches the current range.
        ForecastRange.values().forEach { range ->
            heapMeshLoaderMap[range] = NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY)
        }
        drawRainfallMeshTerm = ForecastRange.REALTIME
        currentRainfallMeshTerm = drawRainfallMeshTerm
        // Starts on the REALTIME loader; updateCamera swaps the parser's loader whenever the drawn
        // range changes.
        this.gf2Parser.setMeshLoader(heapMeshLoaderMap[drawRainfallMeshTerm])

        // When a parsed entry is evicted, the item built for the same mesh is removed as well and
        // queued for destruction. Every container of that mesh is queued for release, and both
        // queues are emptied in updateCamera.
        gf2DataCache.setListener(object : OnEntryLeavedListener<String, MutableMap<ForecastRange, NTNvGridFormat2Container>> {
            override fun onLeavedEntry(entry: Map.Entry<String, MutableMap<ForecastRange, NTNvGridFormat2Container>>) {
                lock.withLock {
                    val pop = renderableCache.keys.filter { key ->
                        key == entry.key
                    }
                    for (key in pop) {
                        renderableCache.remove(key)?.let {
                            removedItemList.add(it)
                        }
                    }
                    for (data in entry.value.values) {
                        removedGF2DataList.add(data)
                    }
                }
            }
        })
        // Evicted items are only queued here. Their destroy call happens later under the same
        // lock, on the camera update path or in the stop, unload and destroy hooks.
        renderableCache.setListener(object : OnEntryLeavedListener<String, NTRainfallMeshItem> {
            override fun onLeavedEntry(entry: Map.Entry<String, NTRainfallMeshItem>) {
                lock.withLock {
                    removedItemList.add(entry.value)
                }
            }
        })
    }

    /**
     * The layer starts hidden; updateCamera shows it only when a visible condition is set.
     */
    override fun init() {
        val renderer = mMapGLContext.renderContext
        rainfallMeshLayer = renderer.rainfallMeshLayer
        rainfallMeshLayer.renderer.setBaseDatum(mMapGLContext.renderContext.datumSettings.datum)
        rainfallMeshLayer.setVisible(false)
    }

    /**
     * Registers the timer receiver again if auto update is enabled, because onStop unregisters it.
     */
    override fun onStart() {
        applyAutoUpdateSetting(isAutoUpdate)
        super.onStart()
    }

    /**
     * Drops all caches and destroys queued items, then stops listening for the timer so no refresh
     * runs while stopped.
     */
    override fun onStop() {
        lock.withLock {
            clearCache()
            for (item in removedItemList) {
                item.destroy()
            }
            removedItemList.clear()
            mMapGLContext.removeMapEventListener(localBroadcastReceiver)
            super.onStop()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Takes items off the layer and retires every renderable item, but keeps parsed containers and
     * loaders, so items can be rebuilt from the cached parsed data.
     */
    override fun onUnload() {
        lock.withLock {
            clearShowItems()
            clearRenderable()
            for (item in removedItemList) {
                item.destroy()
            }
            removedItemList.clear()
            super.onUnload()
        }
    }

    /**
     * The executors are shut down and awaited first, so no background parse or build can still
     * touch the parser, loaders or containers released below.
     */
    override fun onDestroy() {
        dataExecutor.shutdown()
        renderableExecutor.shutdown()
        dataExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        renderableExecutor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
        lock.withLock {
            clearCache()
            for (item in removedItemList) {
                item.destroy()
            }
            removedItemList.clear()
            for (data in removedGF2DataList) {
                data.release()
            }
            removedGF2DataList.clear()
            for (loader in heapMeshLoaderMap.values) {
                loader.destroy()
            }
            heapMeshLoaderMap.clear()
            gf2Parser.destroy()
        }
        super.onDestroy()
    }

    /**
     * Drives the whole pipeline; if either argument is null the call does nothing.
     */
    override fun updateCamera(graphicContext: GraphicContext?, env: MapCamera?) {
        if (graphicContext == null || env == null) {
            return
        }

        lock.withLock {
            val condition = rainfallMeshCondition
            // With no condition, or an invisible one, the layer is hidden and shown items are
            // removed. Cached data stays for when the overlay becomes visible again.
            if (condition == null || !condition.isVisible) {
                rainfallMeshLayer.setVisible(false)
                clearShowItems()
                return
            }

            rainfallMeshLayer.setVisible(true)
            val meshList = getDisplayMesh(env)
            // Objects evicted or replaced since the last update are destroyed and released here,
            // under the lock, so eviction during background work only has to queue them.
            for (item in removedItemList) {
                item.destroy()
            }
            removedItemList.clear()
            for (data in removedGF2DataList) {
                data.release()
            }
            removedGF2DataList.clear()
            // With no visible meshes, nothing is requested or built.
            if (meshList.isEmpty()) {
                clearShowItems()
                return
            }

            // キャッシュ用のリクエストIDを生成（未設定の場合のみ）.
            if (requestId == NO_REQUEST_ID) {
                // A new id is taken only after a cache clear has reset it, so builds started
                // before the clear compare unequal and are dropped.
                requestId = System.currentTimeMillis()
            }
            // The request set is rebuilt from scratch on every update by checkItemCache.
            requestMeshSet.clear()
            val displayMesh = meshList.toList()

            // 描画オフセットを更新する.
            if (drawRainfallMeshOffset != condition.rainfallMeshTime.code) {
                drawRainfallMeshOffset = condition.rainfallMeshTime.code
            }

            val offset = condition.rainfallMeshTime.code
            // Picks the range whose start..end contains the offset. If none matches, offsets above
            // 47 fall back to FORECAST_LONG and all others to REALTIME.
            drawRainfallMeshTerm = ForecastRange.values().find { offset in it.start..it.end }
                    ?: if (offset > 47) ForecastRange.FORECAST_LONG else ForecastRange.REALTIME

            val oldTerm = currentRainfallMeshTerm
            if (oldTerm != drawRainfallMeshTerm) {
                this.currentRainfallMeshTerm = drawRainfallMeshTerm
            }

            // The cache resize uses the new range's loader, and the parser is pointed at that
            // loader only when the range actually changed.
            val heapMeshLoader = heapMeshLoaderMap[currentRainfallMeshTerm]
            resizeCache(displayMesh.size, heapMeshLoader)

            if (oldTerm != drawRainfallMeshTerm) {
                this.gf2Parser.setMeshLoader(heapMeshLoader)
            }
            // Order matters. Missing meshes are collected first, then metadata is checked, then
            // downloads are queued or cached blobs pushed into the loader. Only after that are
            // parse and build jobs started on whatever data is already present.
            checkItemCache(displayMesh)
            fetchMetaRequestIfNeeded()
            fetchMainRequestIfNeeded()

            tryCreateGF2Object(displayMesh, heapMeshLoader)
            tryCreateRenderableSource(condition, requestId, displayMesh)
            // The layer is refilled with whatever items exist now. Meshes still being built appear
            // on a later update, which the jobs trigger through invalidate.
            updateLayer(currentRainfallMeshTerm, displayMesh)
        }
    }

    /**
     * データ及び表示設定を行う条件を設定します.
     *
     * @param condition 描画条件
     */
    fun setCondition(condition: NTRainfallMeshCondition?) {
        // Setting an equal condition again does nothing. Otherwise the status listener moves from
        // the old condition to the new one.
        lock.withLock {
            if (condition == rainfallMeshCondition) {
                return
            }

            rainfallMeshCondition?.setStatusChangeListener(null)
            condition?.setStatusChangeListener(object: NTRainfallMeshCondition.NTOnRainfallMeshStatusChangeListener {
                // Called when the condition reports a status change. A required change drops every
                // cache; otherwise existing items are only marked for rebuild. Draw settings are
                // reapplied either way, and the redraw is requested after the lock is released.
                override fun onChangeStatus(isRequired: Boolean) {
                    lock.withLock {
                        //変更系のフラグ.
                        if (isRequired) {
                            clearCache()
                        }
                        refreshRenderable()
                        applyDrawSetting(condition)
                    }
                    invalidate()
                }
            })
            this.rainfallMeshCondition = condition
            if (condition != null) {
                applyDrawSetting(condition)

                // Zoom on the layer follows the simple-draw flag.
                val simple = condition.isDrawSimple()
                if (rainfallMeshLayer.zoomEnabled != simple) {
                    rainfallMeshLayer.zoomEnabled = simple
                }
            }
            // Any change of condition clears all caches, so the next camera update rebuilds
            // everything with the new settings.
            clearCache()
            invalidate()
        }
    }

    /**
     * 降雨時間データ更新時に呼ばれるリスナーを設定します.
     *
     * @param listener 降雨時間更新コールバック
     */
    fun setRainfallConvertTimeListener(listener: NTRainfallDrawTimeListener?) {
        rainfallConvertTimeListener = listener
    }

    /**
     * 最新の実況時間データを返します.
     *
     * @return 最新の変換時間データ
     */
    fun getLatestConvertDate(): Date? {
        return realtimeConvertDate
    }

    /**
     * 表示設定を適用します.
     *
     * @param condition 降雨メッシュの表示条件
     */
    private fun applyDrawSetting(condition: NTRainfallMeshCondition) {
        // Renderer changes are made under the layer's own lock, which is separate from this
        // manager's lock.
        val is3D = condition.is3D
        rainfallMeshLayer.lock.withLock {
            rainfallMeshLayer.renderer.switch3D(is3D)
        }

        val apply = condition.isApplyFilter
        if (rainfallMeshLayer.visible != apply) {
            rainfallMeshLayer.visible = apply
        }

        val filterColor = condition.filterColor
        // The filter color int is wrapped in an RgbaColor and assigned only when it differs from
        // the current one.
        val color = RgbaColor(filterColor)

        if (rainfallMeshLayer.backgroundColor != color) {
            rainfallMeshLayer.backgroundColor = color
        }
        // The particle flag controls both the layer's autoScale property and the renderer's drop
        // particles.
        val particle = condition.isDrawParticle
        if (rainfallMeshLayer.autoScale != particle) {
            rainfallMeshLayer.autoScale = particle
        }

        rainfallMeshLayer.lock.withLock {
            rainfallMeshLayer.renderer.setDropParticle(particle)
        }

        // Snow drawing is applied first. When the texture resource id changes, an existing texture
        // is detached from the renderer, disposed and cleared. The return@with labels leave only
        // the inner with block, so the auto-update check below still runs.
        val snow = condition.isDrawSnow
        val snowTexture = condition.snowTextureResId
        with(rainfallMeshLayer) {
            with(rainfallMeshLayer.renderer) {
                lock.withLock {
                    setDrawingSnow(snow)
                    if (snowTexture == textureResId) {
                        return@with
                    }
                    textureResId = snowTexture
                    if (texture == null) {
                        return@with
                    }
                    setSnowTexture(null)
                    texture?.dispose()
                    texture = null
                }
           }
        }

        // The timer receiver is added or removed only when the auto-update flag actually changes.
        if (isAutoUpdate != condition.isAutoUpdate) {
            isAutoUpdate = condition.isAutoUpdate
            applyAutoUpdateSetting(condition.isAutoUpdate)
        }
    }

    /**
     * 定期更新設定を適用します.
     *
     * @param autoUpdate trueの場合定期更新を行う.
     */
    private fun applyAutoUpdateSetting(autoUpdate: Boolean) {
        if (autoUpdate) {
            mMapGLContext.addMapEventListener(localBroadcastReceiver, INTERVAL_UPDATE_TIME)
        } else {
            mMapGLContext.removeMapEventListener(localBroadcastReceiver)
        }
    }

    /**
     * 指定時間の時刻を取得します.
     *
     * @return 指定時間の時刻
     */
    private fun getCurrentRainfallMeshTime(rainfallMeshTimeOffset: Int): Long? {
        // Maps a time offset to an entry of the target-time list for its range. It returns null
        // when the offset is outside -48..47 or the list is shorter than that range's count. For
        // example, offset -48 reads REALTIME index 0, offset 5 reads FORECAST_SHORT index 4, and
        // offset 47 reads FORECAST_LONG index 38.
        return if (-REALTIME_TARGET_TUNING_PARAM <= rainfallMeshTimeOffset && rainfallMeshTimeOffset <= 0) { //実況データ
            targetCache[ForecastRange.REALTIME]?.takeIf {
                it.size >= NUMBER_OF_REALTIME_DATA
            }?.let {
                it[rainfallMeshTimeOffset + REALTIME_TARGET_TUNING_PARAM]
            }
        } else if (1 <= rainfallMeshTimeOffset && rainfallMeshTimeOffset <= 12) { // 短期予報データ
            targetCache[ForecastRange.FORECAST_SHORT]?.takeIf {
                it.size >= NUMBER_OF_FORECAST_SHORT_DATA
            }?.let {
                it[rainfallMeshTimeOffset + FORECAST_SHORT_TARGET_TUNING_PARAM]
            }
        } else if (13 <= rainfallMeshTimeOffset && rainfallMeshTimeOffset <= 17) { // 中期予報データ
            targetCache[ForecastRange.FORECAST_MIDDLE]?.takeIf {
                it.size >= NUMBER_OF_FORECAST_MIDDLE_DATA
            }?.let {
                // Middle offsets 13..17 map to indexes 1..5, so index 0 of that list is never
                // read.
                it[rainfallMeshTimeOffset + FORECAST_MIDDLE_TARGET_TUNING_PARAM]
            }
        } else if (18 <= rainfallMeshTimeOffset && rainfallMeshTimeOffset <= 47) { // 長期予報データ
            targetCache[ForecastRange.FORECAST_LONG]?.takeIf {
                it.size >= NUMBER_OF_FORECAST_LONG_DATA
            }?.let {
                // Long offsets 18..47 map to indexes 9..38, which fits the 39-entry minimum.
                it[rainfallMeshTimeOffset + FORECAST_LONG_TARGET_TUNING_PARAM]
            }
        } else {
            null
        }
    }

    /**
     * 指定したメッシュが既に生成済みか調べます.
     *
     * @param mesh 調べるメッシュ
     * @return trueの場合生成済み
     */
    private fun hasCreateMeshData(mesh: String): Boolean {
        // True only when parsed data exists for this mesh in the current range; data of other
        // ranges does not count.
        val dataMap = gf2DataCache[mesh] ?: return false
        return dataMap[currentRainfallMeshTerm] != null
    }

    /**
     * 全てのキャッシュデータをクリアします.
     */
    private fun clearCache() {
        // Shown items leave the layer first, then items are queued for destruction, and finally
        // parsed data and metadata are dropped.
        clearShowItems()
        clearRenderable()
        clearDataCacheAll()
    }

    /**
     * 指定した種別の降雨メッシュキャッシュデータをクリアします.
     */
    private fun clearDataCache(term: ForecastRange) {
        lock.withLock {
            // Resetting the request id invalidates builds in flight. Only this range's time list
            // and loader are reset, but parsed containers of every range are released, because the
            // whole parsed cache is cleared.
            requestId = NO_REQUEST_ID
            // An empty list stays as a key so that refreshTargetMapper refills it from the new
            // metadata.
            targetCache[term] = mutableListOf()
            for (dataMap in gf2DataCache.entries) {
                val value = dataMap.value
                value?.values?.forEach { it.release() }
            }
            gf2DataCache.clear()
            heapMeshLoaderMap[term]?.clear()
        }
    }

    /**
     * すべての降雨メッシュキャッシュデータをクリアします.
     */
    private fun clearDataCacheAll() {
        lock.withLock {
            requestId = NO_REQUEST_ID
            // Clearing metadata makes fetchMetaRequestIfNeeded request it again for every range.
            // targetCache loses its keys, so refreshTargetMapper adds a range's list back only
            // after clearDataCache has run for that range.
            metaInfoMap.clear()
            targetCache.clear()
            for (dataMap in gf2DataCache.entries) {
                val value = dataMap.value
                for (data in value.values) {
                    data.release()
                }
            }
            gf2DataCache.clear()
            for (loader in heapMeshLoaderMap.values) {
                loader.clear()
            }
        }
    }

    /**
     * 表示中のデータを削除します.
     */
    private fun clearShowItems() {
        // Removes each shown item from the layer but does not destroy it; the items remain in
        // renderableCache.
        lock.withLock {
            for (item in showItemList) {
                rainfallMeshLayer.lock.withLock {
                    rainfallMeshLayer.items.remove(item)
                }
            }
            showItemList.clear()
        }
    }

    /**
     * 全ての描画用データを削除します.
     */
    fun clearRenderable() {
        lock.withLock {
            // Items are queued rather than destroyed here; their destroy call happens in
            // updateCamera or in the lifecycle hooks.
            removedItemList.addAll(renderableCache.values)
            renderableCache.clear()
        }
    }

    /**
     * 表示範囲のパースされたメッシュデータを生成します.
     * @param displayMesh 表示範囲のメッシュ
     */
    private fun createDataAsync(displayMesh: List<String>, currentLoader: NTNvHeapMeshLoader) {
        // Runs on dataExecutor. Meshes whose blob has not yet reached the loader are skipped.
        // Parsing runs outside the lock, and only storing the result takes it.
        val startTime = System.currentTimeMillis()
        for (mesh in displayMesh) {
            if (!currentLoader.hasCache(mesh)) {
                continue
            }
            val gf2 = gf2Parser.parseToData(mesh) ?: continue
            lock.withLock {
                // Creates the per-mesh range map on first use and stores the container under the
                // current range.
                with(gf2DataCache.let {
                    it.get(mesh) ?: mutableMapOf<ForecastRange, NTNvGridFormat2Container>().also { newMap ->
                        it.put(mesh, newMap)
                    }
                }) {
                    put(currentRainfallMeshTerm, gf2)
                }
            }

            // 描画の停止を避けるため一定時間でbusyを解除.
            val diff = System.currentTimeMillis() - startTime
            // After more than 8 ms of work the loop stops. Unfinished meshes are picked up again,
            // because tryCreateGF2Object recomputes the missing list on the next update.
            if (diff > CREATE_TIME_THRESHOLD_MILLIS) {
                break
            }
        }
    }

    /**
     * 表示範囲の描画用データを生成します.
     *
     * @param condition 表示条件
     * @param requestId リクエストID
     * @param displayMesh 表示範囲のメッシュ
     */
    private fun createRenderableSourceAsync(condition: NTRainfallMeshCondition, requestId: Long, displayMesh: List<String>) {
        val startTime = System.currentTimeMillis()
        for (mesh in displayMesh) {
            // The container is retained under the lock, so it stays alive during the unlocked
            // build even if the cache evicts it and updateCamera releases it meanwhile. It is
            // released again right after the build.
            val gf2 = lock.withLock {
                val dataMap = gf2DataCache[mesh] ?: return@withLock null
                dataMap[currentRainfallMeshTerm]?.retain()
            }
            if (gf2 == null) {
                continue
            }
            val builder = NTNvGridFormat2Renderable()
            // Each color map entry is split into alpha, red, green and blue with Android's Color
            // helpers and set on the builder for that key's value.
            condition.changedColorMap.entries.forEach {
                val value = it.value
                builder.setColor(it.key.value, Color.alpha(value), Color.red(value), Color.green(value), Color.blue(value))
            }
            // May be null while the time list for the offset's range is not yet filled.
            val currentTime = getCurrentRainfallMeshTime(condition.rainfallMeshTime.code)
            builder.buildRenderableSource(condition.is3D, condition.isDrawSnow, condition.isDrawSimple(), currentTime, gf2)
            gf2.release()

            val requested = lock.withLock {
                // The item is kept only if the request id is unchanged since the job started and
                // the mesh still has parsed data. An item it replaces is queued for destruction.
                if (requestId == this.requestId && gf2DataCache.containsKey(mesh)) {
                    with(NTRainfallMeshItem(builder)) {
                        if (renderableCache.containsKey(mesh)) {
                            renderableCache[mesh]?.also {
                                removedItemList.add(it)
                            }
                        }
                        renderableCache.put(mesh, this)
                    }
                    true
                } else {
                    // A rejected build is destroyed at once and the remaining meshes of the batch
                    // are skipped; a later update starts a new batch.
                    builder.destroy()
                    false
                }
            }

            if (!requested) {
                break
            }

            // 描画の停止を避けるため一定時間でbusyを解除.
            val diff = System.currentTimeMillis() - startTime
            if (diff > CREATE_TIME_THRESHOLD_MILLIS) {
                break
            }
        }
    }

    /**
     * 指定したリストのメッシュに対応する[NTRainfallMeshItem]が無い場合、メッシュデータをキャッシュから取得するリクエストリストに追加します.
     *
     * @param meshList 対象のメッシュリスト
     */
    private fun checkItemCache(meshList: List<String>) {
        for (mesh in meshList) {
            val item = renderableCache[mesh]
            // A mesh is queued for download only when its item is missing or marked for refresh
            // and no parsed data exists for the current range. When parsed data is present, the
            // build step alone is enough.
            if ((item == null || item.isRefresh) && !hasCreateMeshData(mesh)) {
                requestMeshSet.add(mesh)
            }
        }
    }

    /**
     * キャッシュされたデータを元に、[RainfallMeshLayer]を更新します.
     *
     * @param displayMesh 表示範囲のメッシュ
     */
    private fun updateLayer(term: ForecastRange, displayMesh: List<String>) {
        // The previous set of items is removed from the layer, and items for the current meshes
        // are added back, each under the layer's lock. showItemList tracks what this manager
        // placed in the layer.
        for (item in showItemList) {
            rainfallMeshLayer.lock.withLock {
                rainfallMeshLayer.items.remove(item)
            }
        }
        showItemList.clear()

        // Meshes without a built item are left out of the layer for now.
        for (mesh in displayMesh) {
            getCacheData(mesh, term)?.let { item ->
                rainfallMeshLayer.lock.withLock {
                    rainfallMeshLayer.items.add(item)
                }
                showItemList.add(item)
            }
        }
    }

    /**
     * 降雨メッシュのメタ情報リクエストを行います.
     */
    private fun fetchMetaRequestIfNeeded() {
        // Metadata for a range is refreshed when none is stored or the loader reports that the
        // stored serial is not the latest.
        ForecastRange.values().forEach { range ->
            val metaInfo = metaInfoMap[range]
            val currentSerial = metaInfo?.serial
            if (currentSerial == null || !rainfallMeshLoader.isLatestMeta(range, currentSerial.toString())) {
                updateMetaInfo(range, metaInfo)
            }
        }
    }

    /**
     * 降雨メッシュのメインリクエストを行います.
     */
    private fun fetchMainRequestIfNeeded() {
        // The return inside the inline forEach leaves the whole function, so no mesh request is
        // made until every range has a metadata serial.
        ForecastRange.values().forEach { range -> metaInfoMap[range]?.serial ?: return }
        if (requestMeshSet.size == 0) return

        val rainfallMeshTerm = currentRainfallMeshTerm
        val serial = metaInfoMap[rainfallMeshTerm]?.serial

        requestMeshSet.forEach { meshName ->
            val mainRequestParam = NTRainfallMeshMainRequestParam(meshName, serial.toString(), rainfallMeshTerm)
            // A cached response is pushed into the loader straight away so the next parse job can
            // use it; otherwise the request is queued on the loader.
            val cacheValue = rainfallMeshLoader.getMainCacheData(mainRequestParam)
            if (cacheValue != null) {
                loadSuccessRainfallMesh(cacheValue)
            } else {
                rainfallMeshLoader.addMainRequestQueue(mainRequestParam)
            }
        }
    }

    /**
     * 表示メッシュ数が現在のローダの容量を超える場合、キャッシュの容量を拡張する.
     * @param meshNum 表示メッシュ数
     * @param currentLoader 現在のローダ
     */
    private fun resizeCache(meshNum: Int, currentLoader: NTNvHeapMeshLoader?) {
        // When the current loader is smaller than the number of visible meshes, every loader and
        // both caches are raised to that number. For example, 6 visible meshes with capacity 1
        // raise all of them to 6.
        if (currentLoader != null && currentLoader.capacity < meshNum) {
            for (loader in heapMeshLoaderMap.values) {
                loader.jumpUpCapacity(meshNum)
            }
            gf2DataCache.jumpUpCapacity(meshNum)
            renderableCache.jumpUpCapacity(meshNum)
        }
    }

    /**
     * 指定されたマップ範囲に対して、表示対象となる降雨メッシュ地域を返します.
     *
     * @param env マップ環境
     * @return 降雨メッシュ
     */
    override fun getDisplayMesh(env: MapCamera): Array<String> {
        val camera = (env as MapRenderer).viewport
        val displayMesh: Array<String>
        // メッシュスケールをREQUEST_MAX_SCALE以下に制限する.
        val meshScale = min(camera.meshScale, NTRainfallMeshManager.REQUEST_MAX_SCALE)
        // Without a data datum, the meshes are computed in the camera's own datum.
        if (getDataDatum() == null) {
            displayMesh = env.projectionState.getDisplayMeshes((env.projectionState.datumSettings as DatumHolder).datum, meshScale)
        } else {
            displayMesh = env.projectionState.getDisplayMeshes(getDataDatum(), meshScale)
        }
        return displayMesh
    }

    /**
     * 指定したメッシュに対応する降雨メッシュの描画アイテムを取得します.
     *
     * @param mesh メッシュ
     * @param term 対象のキャッシュ
     * @return 指定メッシュに対応する描画アイテム, 無い場合はnull
     */
    fun getCacheData(mesh: String, term: ForecastRange): NTRainfallMeshItem? {
        // Read under the lock because the executors and listeners change the caches; the returned
        // item comes from renderableCache by mesh name.
        lock.withLock {
            val dataMap = gf2DataCache[mesh]
            val data = dataMap?.get(term)
            return renderableCache[mesh]
        }
    }

    /**
     * 降雨メッシュの目安時間データを更新します.
     *
     * @param rainfallMeshTerm 種別(実況、短期、中期、長期)
     * @param metaInfo メタ情報
     */
    private fun updateMetaInfo(rainfallMeshTerm: ForecastRange, metaInfo: NTRainfallMeshMetaInfo?) {
        // Looks for a cached metadata response. If there is none, a request is queued and the
        // stored info stays as it is.
        val metaParam = NTRainfallMeshMetaRequestParam(rainfallMeshTerm)
        val result = rainfallMeshLoader.getMetaCacheData(metaParam)
        if (result != null) {
            // A new or changed serial resets this range. Items and parsed data are dropped, and
            // time lists are rebuilt from the metadata. For REALTIME, the serial is also parsed as
            // the latest observed time.
            if (metaInfo == null || metaInfo.serial != result.metaInfo.serial) {
                metaInfoMap[rainfallMeshTerm] = result.metaInfo
                clearShowItems()
                clearRenderable()
                clearDataCache(rainfallMeshTerm)
                refreshTargetMapper()
                if (rainfallMeshTerm == ForecastRange.REALTIME) {
                    updateLatestConvertTime(metaInfoMap[rainfallMeshTerm]?.serial.toString())
                }
                invalidate()
            }
        } else {
            rainfallMeshLoader.addMetaRequestQueue(metaParam)
        }
    }

    /**
     * リクエストが行われた降雨メッシュを読み込みます.
     *
     * @param result リクエストの結果を内包したクラス
     */
    private fun loadSuccessRainfallMesh(result: NTRainfallMeshMainRequestResult) {
        // The blob goes into the loader of the range named in the request, which can differ from
        // the range currently drawn.
        heapMeshLoaderMap[result.requestParam.requestTerm]?.apply {
            val param = result.requestParam
            val mainInfo = result.mainInfo
            push(param.meshName, mainInfo.rainfallGroupBlob)
        }
    }

    /**
     * 全てのキャッシュを再構築させようとするために、キャッシュの状態を変更します.
     */
    private fun refreshRenderable() {
        // Items stay in use, but the flag makes checkItemCache and tryCreateRenderableSource treat
        // them as missing, so they are rebuilt and replaced.
        for (dataMap in renderableCache.entries) {
            val value = dataMap.value
            value.isRefresh = true
        }
    }

    /**
     * 現在の実況降雨時間データ情報から、目安時間Mapper情報を作成します.
     */
    private fun refreshTargetMapper() {
        // Only ranges already present as keys are rebuilt, each as a copy of its metadata's target
        // list. Ranges without metadata keep their current list.
        targetCache.keys.forEach { key ->
            metaInfoMap[key]?.targets?.let {
                val list = mutableListOf<Long>()
                for (time in it) {
                    list.add(time)
                }
                targetCache[key] = list
            }
        }
    }

    /**
     * 最新の実況降雨目安時刻の変換を行います.
     *
     * @param realtimeConvertTime 実況降雨目安時刻
     */
    private fun updateLatestConvertTime(realtimeConvertTime: String) {
        try {
            // The serial is parsed as yyyyMMddHHmm in UTC; a string that fails to parse leaves the
            // stored date unchanged.
            val convertDate = TARGET_TIME_DATE_FORMATTER.parse(realtimeConvertTime)
            // The date is stored and the listener notified when nothing was stored yet or the
            // parsed time differs. The listener receives the value truncated to five minutes.
            if (realtimeConvertDate == null || convertDate == null
                    || convertDate.compareTo(realtimeConvertDate) != 0) {
                setLatestConvertDate(convertDate)
                rainfallConvertTimeListener?.onChangeLatestDate(realtimeConvertDate)
            }
        } catch (ignored: ParseException) {
        }
    }

    /**
     * 最新時刻を設定します.
     *
     * @param convertDate 最新時刻
     */
    private fun setLatestConvertDate(convertDate: Date?) {
        realtimeConvertDate = if (convertDate != null) {
            truncateToFiveMinutes(convertDate)
        } else {
            null
        }

        // 再描画を行う.
        invalidate()
    }

    /**
     * 時刻を5分間隔に切り詰めします.
     */
    private fun truncateToFiveMinutes(convertDate: Date): Date {
        val time = convertDate.time
        // Integer division drops the remainder of 300000 ms, which is five minutes; for example,
        // 700000 ms becomes 600000 ms.
        val calcTime = time / 300000L * 300000L
        return Date(calcTime)
    }

    /**
     * 未生成のデータに対して、データ生成を行います.
     *
     * @param displayMesh 表示範囲のメッシュ
     */
    private fun tryCreateGF2Object(displayMesh: List<String>, currentLoader: NTNvHeapMeshLoader?) {
        // Returns early while a parse job is pending, so at most one runs. The flag is set under
        // updateCamera's lock and cleared under the lock by the job.
        if (isCreateDataBusy || currentLoader == null) {
            return
        }

        // Collects the meshes that have no parsed data for the current range.
        val createMeshList = mutableListOf<String>()
        displayMesh.forEach { mesh ->
            val map = gf2DataCache[mesh]
            if (map == null || !map.containsKey(currentRainfallMeshTerm)) {
                createMeshList.add(mesh)
            }
        }
        //　生成対象が無ければ処理終了.
        if (createMeshList.isEmpty()) {
            return
        }
        isCreateDataBusy = true
        dataExecutor.execute {
            createDataAsync(createMeshList, currentLoader)
            lock.withLock {
                isCreateDataBusy = false
            }
            // The redraw request after each job brings another camera update, which starts the
            // next batch or the build step.
            invalidate()
        }
    }

    /**
     * 未生成の描画データに対して描画データ生成を行います.
     *
     * @param condition 表示条件
     * @param requestId リクエストID
     * @param displayMesh 表示範囲のメッシュ
     */
    private fun tryCreateRenderableSource(condition: NTRainfallMeshCondition, requestId: Long, displayMesh: List<String>) {
        if (isCreateRenderableBusy) {
            return
        }

        // Builds only meshes that already have parsed data for the current range and whose item is
        // missing or flagged for refresh.
        val createMeshList = displayMesh.asSequence().filter { mesh ->
            //GF2データが生成済みの場合のみ
            gf2DataCache[mesh]?.containsKey(currentRainfallMeshTerm) == true
        }.filter { mesh ->
            //対象のアイテムが存在しない、または、リフレッシュ対象の場合
            !renderableCache.containsKey(mesh) || renderableCache[mesh]?.isRefresh == true
        }.toList()

        //　生成対象が無ければ処理終了.
        if (createMeshList.isEmpty()) {
            return
        }
        isCreateRenderableBusy = true
        renderableExecutor.execute {
            // The condition and request id are captured now. The job's results are checked against
            // the request id that is current when each mesh finishes.
            createRenderableSourceAsync(condition, requestId, createMeshList)
            lock.withLock {
                isCreateRenderableBusy = false
            }
            invalidate()
        }
    }
}
