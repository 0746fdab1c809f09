/*
 * Manages annotation POI labels for the map. On each camera update it turns the visible meshes
 * into mesh keys at the current tile zoom, fetches meta info and then per-mesh main data through
 * the loader, and hands cached responses to a renderer that runs on a background executor. On the
 * GL thread, finished results become textured sprites, which are cached per mesh in an LRU cache
 * and then swapped into the note annotation layer. A request ID marks each cache generation:
 * clearCache resets it, so results from background work started earlier are dropped. Most setting
 * changes and lifecycle pauses clear everything and invalidate, and init must assign the lateinit
 * layer before any update or clear reaches it.
 */
package com.sysazo.components.map3.render.manager.annotationpoi

import map.animation.AnimationTask
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.map.sprite2.TexturedSprite
import app.location.MeshKey
import app.render.gl.GraphicContext
import app.render.gl.TextureFilter
import app.render.gl.TextureOptions
import app.render.gl.TextureWrap
import app.traffic.PaletteRefreshStyle
import annotation.AnnotationLayer
import annotation.AnnotationPOIClickListener
import annotation.AnnotationPOIItem
import annotation.IconAnnotationPoi
import annotation.StatusListener
import annotation.TextAnnotationPoi
import cache.LruCache
import cache.OnEntryLeavedListener
import map.route.HandlerType
import map.poi.annotation.AnnotationPoi
import map.poi.annotation.BitmapAnnotationPoi
import map.poi.annotation.NoteAnnotationContents

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.text.TextUtils

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.INTAnnotationPOILoader
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.NTAnnotationPOIMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIProperty
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.request.NTAnnotationPOIMetaRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.layer.internal.math.NTVector2
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.annotationpoi.tool.NTAnnotationPOIItem
import com.sysazo.components.map3.render.manager.annotationpoi.tool.NTAnnotationPOIRenderer
import com.sysazo.components.map3.render.manager.annotationpoi.tool.NTAnnotationPOIRendererTask
import com.sysazo.components.map3.render.manager.annotationpoi.type.NTAnnotationPOIObjectsData
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette

import java.util.LinkedList
import java.util.concurrent.ExecutorService

/**
 * 注釈POIを管理するクラス.
 */
internal class NTAnnotationPOIManager(
    private val mapGLContext: NTMapGLContext,
    private val annotationPOILoader: INTAnnotationPOILoader,
    private val rendererExecutor: ExecutorService
) : NTAbstractGLManager(mapGLContext), AnnotationPOIClickListener,
    StatusListener {

    /**
     * Display condition. When it is null, updates only remove the shown labels and return. It also
     * supplies the visibility flag, the zoom check and the drop-shadow flag used for blur.
     */
    private var annotationPOICondition: NTAnnotationPOICondition? = null

    private var onAnnotationPOIClickListener: AnnotationPOIClickListener? = null

    /**
     * Builds object data from queued tasks on the executor thread. Its listener, set in the init
     * block, resolves palettes through paletteManager.
     */
    private var annotationPOIRenderer: NTAnnotationPOIRenderer

    private var paletteManager: NTPaletteManager = mapGLContext.paletteManager

    /**
     * Built label items keyed by mesh. The cache starts with a capacity of DEFAULT_CACHE_SIZE (1)
     * and is resized on each visible update from the visible mesh count. Evicted entries are taken
     * out of the layer and destroyed by the listener wired in the init block.
     */
    private val annotationPOICache = LruCache<MeshKey, NTAnnotationPOIItem>(DEFAULT_CACHE_SIZE)
    /**
     * Scratch sets that are only meaningful inside the swap in updateAnnotationPOI(List); they are
     * cleared at the start of every swap.
     */
    private val removeLabelList = mutableSetOf<AnnotationPOIItem>()
    private val addLabelList = mutableSetOf<AnnotationPOIItem>()

    /**
     * Tasks not yet handed to the renderer. Insertion order is kept, so tryRendererTaskAsync
     * always takes the oldest one. Tasks for meshes that leave the screen are pruned on each
     * visible update.
     */
    private val rendererTaskSet = linkedSetOf<NTAnnotationPOIRendererTask>()
    /**
     * Renderer results waiting for texture creation on the GL thread. The executor thread appends
     * to it under the manager lock, and createDrawItem consumes at most one entry per update.
     */
    private val createObjectDataList = LinkedList<NTAnnotationPOIObjectsData>()
    /**
     * Set just before a task is submitted and cleared at the end of the background run, so this
     * manager starts a new renderer run only after the previous one has finished.
     */
    private var isRendererBusy: Boolean = false

    /**
     * Set by onDestroy; once it is true, updateAnnotationPOI returns immediately.
     */
    private var isDestroy: Boolean = false

    /**
     * Generation stamp. It takes System.nanoTime() on the first visible update after a clear and
     * is copied into each background run. Results carrying a different ID are discarded in
     * createDrawItem, and hasCreateMeshData ignores them. NO_REQUEST_ID (-1) means no generation
     * has started yet.
     */
    private var requestId: Long = NO_REQUEST_ID
    /**
     * Visibility given to labels when they enter the layer. Text items built while it is true are
     * also marked visible at creation.
     */
    private var animationEnabled = false

    /**
     * Labels this manager has currently placed in the note layer. The next swap diffs against this
     * set, and clearShowItems removes exactly these, so it must match what was added to the layer.
     */
    private val showLabelList = mutableSetOf<AnnotationPOIItem>()
    /**
     * Mesh keys found with neither a textured cache entry nor a queued result during the current
     * update. It is cleared at the start of each visible update and read by
     * fetchMainRequestIfNeeded.
     */
    private val requestMeshPaletteSet = mutableSetOf<MeshKey>()
    /**
     * Assigned in init(); any access before that throws UninitializedPropertyAccessException.
     * Changes to its item list here are made while holding the layer's own monitor.
     */
    private lateinit var noteAnnotationPOILayer: AnnotationLayer
    /**
     * Passed into every meta and main request parameter. setLanguage clears the cache when it
     * changes, because cached labels were built for the old language.
     */
    private var annotationLang = DEFAULT_LANG

    /**
     * Read only by notifyPaletteEvent, where its ordinal decides whether a palette type mode
     * change clears the cache.
     */
    private var paletteRefreshStyle = PaletteRefreshStyle.ALL_CLEAR

    /**
     * Meta info adopted from the loader. Main requests are sent only once it holds a serial, and
     * that serial goes into each main request parameter.
     */
    private var metaInfo: NTAnnotationPOIMetaInfo? = null

    private val statusHelper = mapGLContext.renderContext.surfaceCallbacks

    /**
     * Projection camera owned by this manager. It is loaded from the viewport on each visible
     * update and then rescaled in fetchMainRequestIfNeeded to derive the mesh zoom. It is
     * destroyed in onDestroy.
     */
    private val calculationCamera = NTNvProjectionCamera()

    /**
     * Wires the renderer's palette listener and the cache eviction listener at construction,
     * before any update can run.
     */
    init {
        annotationPOIRenderer = NTAnnotationPOIRenderer()
        annotationPOIRenderer.setListener(createAnnotationPOIRendererListener())

        annotationPOICache.setListener(createOnLeavedAnnotationPOICacheListener())
    }

    /**
     * アニメーション開始の通知.
     *
     * @param animation アニメーション
     */
    override fun onDrawStart(animation: AnimationTask) {
        // Passes the animation to the animator reached through the surface callbacks' projection
        // and renderer; no manager state changes.
        statusHelper.projection.renderer.animator.setAnimation(animation)
    }

    override fun onChangeStatus() {
        // Only schedules a redraw; the next updateCamera does the actual work.
        invalidate()
    }

    /**
     * ハンドラーイベントの通知先.
     *
     * @param handlerType 種別
     * @param intent イベント情報
     */
    @Synchronized
    override fun notifyHandlerEvent(
        handlerType: HandlerType,
        intent: Intent
    ) {
        // Only PALETTE events are handled; every other handler type is ignored.
        when (handlerType) {
            HandlerType.PALETTE -> notifyPaletteEvent(intent)
            else -> {
            }
        }
    }

    /**
     * カメラ更新の通知.
     *
     * @param graphicContext グラフィックコンテキスト
     * @param env カメラ
     */
    @Synchronized
    override fun updateCamera(
        graphicContext: GraphicContext,
        env: MapCamera
    ) {
        // The whole load-build-show pipeline is driven from here and runs under the manager lock,
        // because this method is synchronized.
        updateAnnotationPOI(
            graphicContext,
            env
        )
    }

    /**
     * ラベルがクリックされたことを通知.
     *
     * @param annotationData アノテーション情報
     * @param location アノテーション座標
     * @param position クリック座標
     */
    override fun onAnnotationPOIClick(
        annotationData: NTAnnotationPOIProperty,
        location: NTGeoLocation,
        position: NTVector2?
    ) {
    }

    /**
     * 本マネージャーの更新.
     *
     * @param graphicContext グラフィックコンテキスト
     * @param env カメラ
     */
    private fun updateAnnotationPOI(
        graphicContext: GraphicContext,
        env: MapCamera
    ) {
        if (isDestroy) {
            return
        }
        val condition = this.annotationPOICondition
        if (condition == null) {
            // Labels are removed from the layer, but cached items and pending work are kept.
            clearShowItems()
            return
        }

        // The camera must be a MapRenderer; any other type throws ClassCastException.
        val camera = (env as MapRenderer).viewport
        // The float tile zoom is used unchanged for the zoom check but truncated for mesh keys.
        // For example, 15.7 passes the check as 15.7 and yields keys at level 15.
        val levelScale = camera.tileZoomLevel
        // Labels are shown only if the condition is visible, the zoom lies within [8, 24] and the
        // condition itself accepts the zoom; otherwise shown labels are cleared.
        if (condition.isVisible
            && isValidZoom(
                levelScale,
                condition
            )
        ) {
            // A generation starts only when none is active, so repeated updates share one ID until
            // clearCache resets it.
            if (requestId == NO_REQUEST_ID) {
                requestId = System.nanoTime()
            }
            requestMeshPaletteSet.clear()
            calculationCamera.set(env.viewport)
            // If no mesh names come back, the update stops here and leaves the shown labels as
            // they are, even though a request ID may already have been assigned.
            val meshLevelList = env.getMeshNames()
            val targetMeshList = meshLevelList.toList()
            if (targetMeshList.isEmpty()) {
                return
            }

            // MeshPaletteLevelに変換
            val currentMeshLevelList = LinkedList<MeshKey>()
            // Pairs each visible mesh name with the truncated zoom. Mesh "A" at zoom 12.9 becomes
            // MeshKey(A, 12).
            targetMeshList.forEach { currentMesh ->
                currentMeshLevelList.add(MeshKey(currentMesh, levelScale.toInt()))
            }

            if (currentMeshLevelList.isEmpty()) {
                return
            }
            // 新しく表示されるメッシュに対応
            annotationPOICache.jumpUpCapacity((currentMeshLevelList.size * DEFAULT_CACHE_JUMP_UP_SCALE).toInt())

            // 画面外のレンダラータスクをクリア
            checkRendererTaskList(currentMeshLevelList)

            // 画面外の描画リクエストをクリア
            checkCreateList(currentMeshLevelList)

            // 画面外は描画しない
            // 画面内にあるものは，まとめて1つづつ描画する
            tryCreateItem(graphicContext)

            // メッシュキャッシュ内のラベルチェック
            checkItemCache(currentMeshLevelList)

            // 描画が必要なラベルを登録
            // 不必要なラベルを削除
            // 前の情報と入れ替える
            updateAnnotationPOI(currentMeshLevelList)

            // メタ情報取得
            fetchMetaRequestIfNeeded()

            // PaletteLevel取得
            fetchMainRequestIfNeeded()

            // レンダラー実行
            tryRendererTaskAsync()
        } else {
            clearShowItems()
        }
    }

    /**
     * 描画の入れ替え処理.
     *
     * @param meshLevelList 画面内のメッシュレベルリスト
     */
    private fun updateAnnotationPOI(meshLevelList: List<MeshKey>) {
        // Diff between shown and wanted labels. For example, with shown {A, B} and cached labels
        // for the visible meshes {B, C}, A is removed, C is added and B is left untouched in the
        // layer.
        removeLabelList.clear()
        removeLabelList.addAll(showLabelList)

        addLabelList.clear()
        if (annotationPOICondition != null) {
            meshLevelList.forEach { meshLevel ->
                annotationPOICache[meshLevel]?.let { cache ->
                    addLabelList.addAll(cache.noteAnnotationPOILabelList)
                }
            }
        }

        removeLabelList.removeAll(addLabelList)
        addLabelList.removeAll(showLabelList)

        // A render is requested only when the layer actually contained the label.
        removeLabelList.forEach { label ->
            synchronized(noteAnnotationPOILayer) {
                if (noteAnnotationPOILayer.annotationItems.remove(label)) {
                    noteAnnotationPOILayer.requestRender()
                }
            }
        }
        // Each new label takes the current animationEnabled value as its visibility before it
        // enters the layer.
        addLabelList.forEach { label ->
            label.visible = animationEnabled
            synchronized(noteAnnotationPOILayer) {
                noteAnnotationPOILayer.annotationItems.add(label)
                noteAnnotationPOILayer.requestRender()
            }
        }

        // 表示更新
        showLabelList.removeAll(removeLabelList)
        showLabelList.addAll(addLabelList)

        // The blur flag is pushed on every swap from the condition's drop-shadow setting; it is
        // false when there is no condition.
        val isDrawBlur = annotationPOICondition?.isDropShadow ?: false
        synchronized(noteAnnotationPOILayer) {
            noteAnnotationPOILayer.blurEnabled = isDrawBlur
        }
    }

    /**
     * キャッシュされた文字ラベルがテクスチャをもっているかを確認します.
     *
     * @param meshLevel 該当のメッシュレベル
     * @return true:テクスチャあり
     */
    private fun cacheTextLabelHasTexture(meshLevel: MeshKey): Boolean {
        // Returns true when there is no entry or the entry's label list is null. Otherwise it
        // returns false at the first label whose renderer has no icon for state 1.
        val cache = annotationPOICache[meshLevel]
        cache?.let { cacheItem ->
            val noteLabelList =
                cacheItem.noteAnnotationPOILabelList ?: return true
            noteLabelList.forEach { label ->
                if (label.renderer.iconForState(1) == null) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 画面外のデータをキューから削除.
     *
     * @param meshLevelList 画面内のメッシュレベルリスト
     */
    private fun checkCreateList(meshLevelList: List<MeshKey>) {
        // Queued results for meshes no longer visible go through removeCreateData before they are
        // unlinked from the queue.
        val it = createObjectDataList.iterator()
        while (it.hasNext()) {
            val data = it.next()
            if (!meshLevelList.contains(data.meshPaletteLevel)) {
                removeCreateData(data)
                it.remove()
            }
        }
    }

    /**
     * キャッシュしていないメッシュをキューに貯める.
     *
     * @param meshLevelList 画面内のメッシュレベルリスト
     */
    private fun checkItemCache(meshLevelList: List<MeshKey>) {
        // A mesh is requested only if it has no fully textured cache entry and no queued result
        // from the current generation.
        meshLevelList.forEach { meshLevel ->
            if (!hasMeshCache(meshLevel) && !hasCreateMeshData(meshLevel)) {
                requestMeshPaletteSet.add(meshLevel)
            }
        }
    }

    /**
     * 画面外のデータをキューから削除.
     *
     * @param meshLevelList 画面内のメッシュレベルリスト
     */
    private fun checkRendererTaskList(meshLevelList: List<MeshKey>) {
        // Only pending tasks are pruned here; a task already handed to the renderer is not
        // affected.
        val it = rendererTaskSet.iterator()
        while (it.hasNext()) {
            val data: NTAnnotationPOIRendererTask = it.next()
            if (!meshLevelList.contains(data.meshPaletteLevel)) {
                it.remove()
            }
        }
    }

    /**
     * 描画リストのクリア.
     */
    private fun clearCreateDataList() {
        // Called only from clearCache; each queued result goes through removeCreateData before the
        // queue is emptied.
        createObjectDataList.forEach { f ->
            removeCreateData(f)
        }
        createObjectDataList.clear()
    }

    /**
     * 表示中のラベルをクリアします.
     */
    @Synchronized
    private fun clearShowItems() {
        // Skips locking the layer when nothing is shown.
        if (showLabelList.isEmpty()) {
            return
        }
        for (item in showLabelList) {
            synchronized(noteAnnotationPOILayer) {
                if (noteAnnotationPOILayer.annotationItems.remove(item)) {
                    noteAnnotationPOILayer.requestRender()
                }
            }
        }
        showLabelList.clear()
    }

    /**
     * Both callbacks return null for an empty region. Otherwise the region's palette, or its
     * annotation palette, comes from paletteManager.
     */
    private fun createAnnotationPOIRendererListener(): NTAnnotationPOIRenderer.NTAnnotationPOIRendererListener {
        return object : NTAnnotationPOIRenderer.NTAnnotationPOIRendererListener {
            override fun getCurrentPalette(region: NTMapRegion): INTNvPalette? {
                if (region.isEmpty()) {
                    return null
                }
                return paletteManager.getRegionPalette(region)
            }

            override fun getDrawPalette(region: NTMapRegion): INTNvPalette? {
                if (region.isEmpty()) {
                    return null
                }
                return paletteManager.getAnnotationPaletteByRegion(region)
            }
        }
    }

    /**
     * 描画待ちの実行.
     *
     * @param graphicContext グラフィックコンテキスト
     */
    private fun createDrawItem(graphicContext: GraphicContext) {
        // Peeks at the oldest result without removing it. If texture creation runs out of time,
        // the entry stays at the head of the queue and is retried on the next frame.
        val objectsData = synchronized(this) {
            if (createObjectDataList.isEmpty()) {
                return
            }
            createObjectDataList.first()
        } ?: return

        // リクエストIDが異なるとアウト
        if (requestId != objectsData.requestId) {
            createObjectDataList.remove(objectsData)
            removeCreateData(objectsData)
            return
        }

        // テクスチャ生成.
        val hasTexture =
            createNoteTexture(
                graphicContext,
                objectsData.annotationPOIObjects.noteList
            )
        // Over the time budget. Sprites already created stay on their objects, and the setters
        // skip objects that already have an icon, so the next attempt continues where this one
        // stopped.
        if (!hasTexture) {
            return
        }

        val noteItemList =
            createNoteAnnotation(objectsData.meshPaletteLevel, objectsData.annotationPOIObjects.noteList)

        val cacheItem =
            NTAnnotationPOIItem().apply {
                noteAnnotationPOILabelList = noteItemList.toMutableList()
            }

        // Putting into the cache may evict an older mesh, which triggers the eviction listener.
        // The result is removed from the queue only after it has been cached.
        annotationPOICache.put(objectsData.meshPaletteLevel, cacheItem)
        createObjectDataList.remove(objectsData)
    }

    /**
     * アイコンのビットマップ生成.
     *
     * @param iconSrcPosX アイコンの横位置
     * @param iconSrcPosY アイコンの縦位置
     * @param offsetX 横幅
     * @param offsetY 縦幅
     * @param scale 拡大率
     * @param region 地方
     * @return 生成したBitmap
     */
    private fun createIconBitmap(
        iconSrcPosX: Int,
        iconSrcPosY: Int,
        offsetX: Float,
        offsetY: Float,
        scale: Float,
        region: NTMapRegion
    ): Bitmap? {
        // メモリ上のアイコン画像から、該当するアイコンを切り出す
        val iconBmp = paletteManager.getIconBitmap(region)
        // No sprite sheet is available for the region, so no bitmap can be cut.
        if (iconBmp == null || iconBmp.isRecycled()) {
            // アイコン画像から切り出しが出来ない場合
            return null
        }

        // The anchor is a cell index and the offsets are the cell size. Anchor (3, 2) with 32×32
        // cells gives x=96 and y=64, so the sheet must be at least 128 wide and 96 tall.
        val x = (iconSrcPosX * offsetX).toInt()
        val y = (iconSrcPosY * offsetY).toInt()

        // Cells that reach past the sheet's edge are rejected, which avoids an
        // IllegalArgumentException from createBitmap.
        if (iconBmp.height < y + offsetY || iconBmp.width < x + offsetX) {
            // アイコンの切出がfullのbitmap外の場合
            return null
        }

        // The matrix scales the cut, so a 32-pixel cell with scale 1.5 yields a 48-pixel bitmap.
        // The last createBitmap argument enables filtering.
        val matrix = Matrix().apply {
            postRotate(0f)
            postScale(scale, scale)
        }
        val bitmap = Bitmap.createBitmap(iconBmp, x, y, offsetX.toInt(), offsetY.toInt(), matrix, true)
        return bitmap
    }

    /**
     * 文字列ラベルの作成.
     *
     * @param meshPaletteLevel メッシュ（パレット情報付き）
     * @param noteObjectList 文字列オブジェクトリスト
     * @return 作成した注釈POIアイテムリスト
     */
    private fun createNoteAnnotation(
        meshPaletteLevel: MeshKey,
        noteObjectList: List<NoteAnnotationContents>
    ): List<AnnotationPOIItem> {
        // Builds one layer item per text object and one per icon object. Each object's sprite is
        // given to its item through setCallback, and then the object's icon field is cleared.
        val result = LinkedList<AnnotationPOIItem>()
        if (noteObjectList.isEmpty()) {
            return result
        }

        noteObjectList.forEach { objects ->
            val textObjectList = objects.textList
            if (!textObjectList.isNullOrEmpty()) {
                for (text in textObjectList) {
                    val annotationItem =
                        TextAnnotationPoi(text).apply {
                            // Text items reference this manager as both poiManager and manager;
                            // icon items only set poiManager.
                            poiManager = this@NTAnnotationPOIManager
                            manager = this@NTAnnotationPOIManager
                            if (animationEnabled) {
                                visible = true
                            }
                        }
                    annotationItem.setCallback(text.icon)
                    text.icon = null
                    result.add(annotationItem)
                }
            }

            val iconObjectList = objects.iconList
            if (!iconObjectList.isNullOrEmpty()) {
                for (icon in iconObjectList) {
                    val annotationItem = IconAnnotationPoi(icon).apply {
                        poiManager = this@NTAnnotationPOIManager
                    }
                    annotationItem.setCallback(icon.icon)
                    icon.icon = null
                    result.add(annotationItem)
                }
            }
        }
        return result
    }

    /**
     * ラベルのテクスチャ生成.
     *
     * @param graphicContext グラフィックコンテキスト
     * @param noteObjectList 文字列オブジェクトリスト
     * @return true:テクスチャ生成成功 false:テクスチャ生成失敗
     */
    private fun createNoteTexture(
        graphicContext: GraphicContext,
        noteObjectList: List<NoteAnnotationContents>
    ): Boolean {
        // The budget is checked before each note, so a note already started always completes. The
        // limit is 5,000,000 ns (5 ms). If 6 ms have passed when the third note is reached,
        // another frame is requested and false is returned.
        val time = System.nanoTime()
        noteObjectList.forEach {
            val passTime = System.nanoTime() - time
            if (passTime > TEXTURE_CREATE_TIME) {
                invalidate()
                return false
            }
            setTextObjectTexture(
                graphicContext,
                it.textList
            )

            setIconObjectTexture(
                graphicContext,
                it.iconList
            )
        }
        return true
    }

    /**
     * キャッシュから追い出す.
     *
     * @return イベントリスナー
     */
    private fun createOnLeavedAnnotationPOICacheListener(): OnEntryLeavedListener<MeshKey, NTAnnotationPOIItem> {
        // When a mesh is evicted, its labels are removed from the layer and the item is destroyed.
        return object : OnEntryLeavedListener<MeshKey, NTAnnotationPOIItem> {
            override fun onLeavedEntry(entry: Map.Entry<MeshKey, NTAnnotationPOIItem>) {
                val item = entry.value
                noteAnnotationPOILayer.removeItems(item.noteAnnotationPOILabelList)
                item.destroy()
            }
        }
    }

    /**
     * パレットレベル情報を持たせる.
     */
    private fun fetchMainRequestIfNeeded() {
        // Without a meta serial, no main request or renderer task is created.
        val info = metaInfo
        val serial = info?.serial
        if (serial == null) {
            return
        }
        if (requestMeshPaletteSet.size > 0) {
            // meshScale is read before the camera is changed. The tile zoom is then floored (14.6
            // becomes 14), the camera is rescaled to that level, and meshZoom is read from the
            // recalculated camera. Both values go into each task.
            val meshScale =
                calculationCamera.meshScale
            val tileZoom =
                Math.floor(calculationCamera.tileZoomLevel.toDouble()).toFloat()
            calculationCamera.setScaleInfoByTileZoomLevel(tileZoom, meshScale)
            val meshZoom = calculationCamera.meshZoom

            // Meshes already pending or in the renderer are skipped. A cached loader response
            // becomes a renderer task; otherwise a loader request is queued, and the mesh stays
            // missing until a later update finds the response.
            requestMeshPaletteSet.forEach { meshLevel ->
                if (isWaitingRendererMesh(meshLevel)) {
                    return@forEach
                }
                val param =
                    NTAnnotationPOIMainRequestParam(
                        annotationLang,
                        meshLevel.meshCode,
                        info.serial
                    )
                val responseCache =
                    annotationPOILoader.getMainCacheData(param)
                if (responseCache != null) {
                    val task =
                        NTAnnotationPOIRendererTask(
                            meshLevel,
                            responseCache,
                            meshScale,
                            meshZoom
                        )
                    rendererTaskSet.add(task)
                } else {
                    annotationPOILoader.addMainRequestQueue(param)
                }
            }
        }
    }

    /**
     * データを要求.
     */
    private fun fetchMetaRequestIfNeeded() {
        // Nothing is done when the loader reports the current serial as the latest. Otherwise a
        // parameter is built with or without the serial, and the loader cache is checked. A miss
        // queues a request.
        val serial = metaInfo?.serial
        val isLatest =
            serial != null && annotationPOILoader.isLatestMeta(
                annotationLang,
                serial
            )
        if (isLatest) {
            // 配信済みだから最新シリアル
            return
        }

        val param =
            if (serial == null) {
                NTAnnotationPOIMetaRequestParam(annotationLang)
            } else {
                NTAnnotationPOIMetaRequestParam(
                    annotationLang,
                    serial
                )
            }
        val result = annotationPOILoader.getMetaCacheData(param)
        if (result != null) {
            val info = result.metaInfo
            // The meta info is adopted and everything is cleared when no meta is held, the serial
            // differs, or the loader reports the new serial as latest. clearCache also resets the
            // request ID, so work in flight is discarded.
            if (metaInfo == null || metaInfo?.serial != info.serial || annotationPOILoader.isLatestMeta(
                    param.lang,
                    info.serial
                )
            ) {
                // シリアルが変化した
                // クリアする
                metaInfo = info
                clearCache()
                invalidate()
            }
        } else {
            annotationPOILoader.addMetaRequestQueue(param)
        }
    }

    /**
     * 該当のメッシュレベルがキューにあるかを確認します.
     *
     * @param meshLevel メッシュレベル
     * @return true:データあり false:データなし
     */
    private fun hasCreateMeshData(meshLevel: MeshKey): Boolean {
        // Only entries from the current generation count; stale entries do not block a new
        // request.
        for (data in createObjectDataList) {
            if (data.meshPaletteLevel == meshLevel && requestId == data.requestId) {
                return true
            }
        }
        return false
    }

    /**
     * すでにキャッシュされていないかを確認します.
     *
     * @param meshLevel メッシュレベル
     * @return true:キャッシュされている.
     */
    private fun hasMeshCache(meshLevel: MeshKey): Boolean {
        // An entry whose labels lack textures counts as not cached, so the mesh is requested
        // again.
        val cache = annotationPOICache[meshLevel]
        if (cache != null) {
            // キャッシュはあるが文字列のテクスチャがない場合あり
            if (!cacheTextLabelHasTexture(meshLevel)) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * A mesh counts as waiting if it is in the pending set or the renderer still reports a task
     * for it.
     */
    private fun isWaitingRendererMesh(meshLevel: MeshKey): Boolean {
        for (rendererTaskRequest in rendererTaskSet) {
            if (rendererTaskRequest.meshPaletteLevel == meshLevel) {
                return true
            }
        }
        return annotationPOIRenderer.isWaitingRendererTask(meshLevel)
    }

    /**
     * イベント通知.
     *
     * @param intent イベントID
     */
    private fun notifyPaletteEvent(intent: Intent) {
        // The two actions are checked independently; each one that matches clears as described and
        // invalidates.
        val action = intent.action
        if (TextUtils.equals(
                action,
                "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE"
            )
        ) {
            // 先頭2種類の更新スタイルではキャッシュをクリアする
            when (paletteRefreshStyle.ordinal) {
                // The choice depends on the declaration order of PaletteRefreshStyle, so
                // reordering that enum changes which styles clear. Other styles only invalidate.
                0, 1 -> clearCache()

                else -> {
                }
            }
            invalidate()
        }
        if (TextUtils.equals(
                action,
                "com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_FILE"
            )
        ) {
            // パレットが切り替わったので表示しているポイントも更新する
            clearCache()
            invalidate()
        }
    }

    /**
     * 描画待ちのリクエストを削除.
     *
     * @param objectsData オブジェクトデータ
     */
    private fun removeCreateData(objectsData: NTAnnotationPOIObjectsData) {
        // For every text or icon object that still holds a sprite, a new item is built and the
        // layer is asked to remove the collected items. Objects without a sprite are skipped.
        val loopItemList = mutableListOf<AnnotationPOIItem>()
        val noteList = objectsData.annotationPOIObjects.noteList
        noteList.forEach {
            it.textList?.forEach { textObjectData ->
                if (textObjectData.icon == null) {
                    return@forEach
                }
                objectsData.meshPaletteLevel
                loopItemList.add(TextAnnotationPoi(textObjectData))
            }
            it.iconList?.forEach { iconObjectData ->
                if (iconObjectData.icon == null) {
                    return@forEach
                }
                objectsData.meshPaletteLevel
                loopItemList.add(IconAnnotationPoi(iconObjectData))
            }
        }

        noteAnnotationPOILayer.removeItems(loopItemList)
    }

    /**
     * アイコンのセット.
     *
     * @param graphicContext グラフィックコンテキスト
     * @param iconObjectList アイコンリスト
     */
    private fun setIconObjectTexture(
        graphicContext: GraphicContext,
        iconObjectList: List<AnnotationPoi>?
    ) {
        // Objects that already have an icon are skipped, so repeated calls after a timeout do not
        // rebuild sprites.
        if (iconObjectList.isNullOrEmpty()) {
            return
        }
        iconObjectList.forEach { iconObject ->
            if (iconObject.icon != null) {
                return@forEach
            }
            val anchor = iconObject.anchor
            val iconSrcPosX = anchor.x
            val iconSrcPosY = anchor.y
            // Icons are always cut from the default region's sheet.
            val region = NTMapRegion.DEFAULT

            val bitmap = createIconBitmap(
                iconSrcPosX,
                iconSrcPosY,
                iconObject.offsetX,
                iconObject.offsetY,
                iconObject.scale,
                region
            )

            // The sprite uses edge clamping and linear filtering on both axes.
            iconObject.icon = TexturedSprite(
                graphicContext,
                bitmap,
                TextureOptions(
                    TextureWrap.CLAMP_TO_EDGE,
                    TextureWrap.CLAMP_TO_EDGE,
                    TextureFilter.LINEAR,
                    TextureFilter.LINEAR
                )
            )
        }
    }

    /**
     * 文字列ラベルのセット.
     *
     * @param graphicContext グラフィックコンテキスト
     * @param textObjectList 文字列オブジェクトリスト
     */
    private fun setTextObjectTexture(
        graphicContext: GraphicContext,
        textObjectList: List<BitmapAnnotationPoi>?
    ) {
        if (textObjectList.isNullOrEmpty()) {
            return
        }

        textObjectList.forEach { textObject ->
            if (textObject.icon != null) {
                // 変換済み
                return@forEach
            }

            // After the sprite is built, the object's bitmap reference is dropped, unless that
            // bitmap has already been recycled.
            val icon = TexturedSprite(
                graphicContext,
                textObject.bitmap
            )
            textObject.bitmap?.let { bmp ->
                if (!bmp.isRecycled()) {
                    textObject.bitmap = null
                }
            }

            textObject.icon = icon
        }
    }

    /**
     * ラベルの作成.
     *
     * @param graphicContext グラフィックコンテキスト
     */
    private fun tryCreateItem(graphicContext: GraphicContext) {
        // At most one queued result is processed per update. invalidate requests another frame, so
        // the queue drains across successive frames.
        if (createObjectDataList.isEmpty()) {
            return
        }
        createDrawItem(graphicContext)

        invalidate()
    }

    /**
     * 非同期でのデータ読み込み実行.
     */
    private fun tryRendererTaskAsync() {
        // Nothing starts while a run is active or the executor is shut down, when no task is
        // pending, or when the renderer still holds a task.
        if (isRendererBusy || rendererExecutor.isShutdown) {
            return
        }

        // 実行待ちデータがない
        if (rendererTaskSet.isEmpty()) {
            return
        }

        // レンダラーに処理中のタスクがある
        if (annotationPOIRenderer.hasRendererTask()) {
            return
        }

        // Takes the oldest pending task and snapshots the current ID, so the background result can
        // be matched to this generation.
        isRendererBusy = true
        val iterator = rendererTaskSet.iterator()
        val item = iterator.next()
        iterator.remove()
        val snapshotRequestId = requestId

        annotationPOIRenderer.addRendererTask(item)

        // Runs on the executor. A NullPointerException during creation is treated as no result. A
        // result is queued under the manager lock only if its ID equals the snapshot. The busy
        // flag is cleared at the end, whether or not a result was produced.
        rendererExecutor.execute(object : Runnable {
            override fun run() {
                val resultTask = try {
                    annotationPOIRenderer.createAnnotationTask(
                        snapshotRequestId,
                        mapGLContext.resources.displayMetrics.density
                    )
                } catch (ignore: NullPointerException) {
                    null
                }
                if (resultTask != null) {
                    synchronized(this@NTAnnotationPOIManager) {
                        if (resultTask.requestId == snapshotRequestId) {
                            createObjectDataList.add(resultTask)
                        }
                    }
                    invalidate()
                }

                isRendererBusy = false
            }
        })
    }

    /**
     * Assigns the lateinit layer; it must run before any update, clear or eviction touches
     * noteAnnotationPOILayer.
     */
    override fun init() {
        val layerHelper = glLayerHelper
        noteAnnotationPOILayer = layerHelper
            .noteAnnotationLayer
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        // Stop, unload and pause each drop all cached and pending data, so display is rebuilt from
        // scratch afterwards.
        clearCache()
        super.onStop()
    }

    override fun onUnload() {
        clearCache()
        super.onUnload()
    }

    override fun onPause() {
        clearCache()
        super.onPause()
    }

    @Synchronized
    override fun onDestroy() {
        // The flag is set first so later updates stop. The renderer is destroyed before the cache
        // is cleared, and the camera is destroyed last.
        isDestroy = true
        annotationPOIRenderer.destroy()
        clearCache()
        calculationCamera.destroy()
        super.onDestroy()
    }

    fun changeStringRatio(ratio: Float) {
        // Non-positive ratios are ignored. An accepted ratio goes to the renderer, and the cache
        // is cleared so labels are rebuilt with it.
        if (ratio <= 0f) {
            return
        }
        annotationPOIRenderer.changeStringRatio(ratio)
        clearCache()
        invalidate()
    }

    /**
     * キャッシュをクリアする.
     */
    @Synchronized
    fun clearCache() {
        // Resetting the ID makes results of running background work stale. The order is: pending
        // tasks, shown labels removed from the layer, queued results, and finally every cached
        // item destroyed before the cache is emptied.
        requestId = NO_REQUEST_ID
        rendererTaskSet.clear()
        clearShowItems()
        clearCreateDataList()

        annotationPOICache.values.forEach { cache -> cache.destroy() }
        annotationPOICache.clear()
    }

    /**
     * 条件のクリア.
     */
    @Synchronized
    fun clearCondition() {
        setAnnotationPOICondition(null)
    }

    /**
     * 指定のズームレベルが有効なズームレベルか判定.
     *
     * @param zoomLevel ズームレベル
     * @param condition 条件
     * @return true:有効なズームレベル false:無効なズームレベル
     */
    fun isValidZoom(
        zoomLevel: Float,
        condition: NTAnnotationPOICondition
    ): Boolean {
        // Both bounds are inclusive: 7.9 is rejected, while 8.0 and 24.0 pass if the condition
        // also accepts them.
        return zoomLevel >= SHOW_MIN_ZOOM_LEVEL && zoomLevel <= SHOW_MAX_ZOOM_LEVEL && condition.isValidZoom(
            zoomLevel
        )
    }

    fun setAnnotationAnimationEnabled(isAnim: Boolean) {
        // A repeated value does nothing; a new value is applied at once to every label currently
        // shown.
        if (animationEnabled == isAnim) {
            return
        }
        animationEnabled = isAnim
        showLabelList.forEach { item ->
            item.visible = animationEnabled
        }
    }

    /**
     * 注釈POIクリックリスナーの設定.
     *
     * @param listener 注釈POIクリックリスナー
     */
    @Synchronized
    fun setAnnotationPOIClickListener(listener: AnnotationPOIClickListener?) {
    }

    /**
     * 注釈POI表示条件の設定.
     *
     * @param condition 条件
     */
    @Synchronized
    fun setAnnotationPOICondition(condition: NTAnnotationPOICondition?) {
        // Setting the same condition again does nothing; null clears the current condition.
        if (condition == annotationPOICondition) {
            return
        }

        // The status listener moves from the old condition to the new one. A refresh status clears
        // the cache under the manager lock, and every status change invalidates.
        annotationPOICondition?.setOnAnnotationPOIStatusChangeListener(null)
        condition?.setOnAnnotationPOIStatusChangeListener(object :
            NTAnnotationPOICondition.NTOnAnnotationPOIStatusChangeListener {
            override fun onChangeStatus(
                changedCondition: NTAnnotationPOICondition?,
                isRefresh: Boolean
            ) {
                synchronized(this@NTAnnotationPOIManager) {
                    if (isRefresh) {
                        // 表示対象が変化
                        clearCache()
                    }
                }
                invalidate()
            }
        })

        annotationPOICondition = condition

        // A new condition always starts from an empty cache and a fresh generation.
        clearCache()
        invalidate()
    }

    /**
     * 言語の設定.
     *
     * @param lang 言語
     */
    @Synchronized
    fun setLanguage(lang: String) {
        // Setting the same language again does nothing, so the cache is not cleared.
        if (annotationLang == lang) {
            return
        }
        annotationLang = lang

        clearCache()
        invalidate()
    }

    /**
     * Only stored here; it takes effect at the next palette type mode event.
     */
    fun setPaletteRefreshStyle(style: PaletteRefreshStyle) {
        paletteRefreshStyle = style
    }

    /**
     * The zoom bounds apply before the condition's own check. The texture limit is in nanoseconds,
     * and the cache size is only the starting capacity.
     */
    companion object {
        /** 注釈POI表示最大ズーム */
        private const val SHOW_MAX_ZOOM_LEVEL = 24f

        /** 注釈POI表示最小ズーム */
        private const val SHOW_MIN_ZOOM_LEVEL = 8f

        /** 初期言語.  */
        private const val DEFAULT_LANG = "ja"

        /** リクエストIDなし.  */
        private const val NO_REQUEST_ID = -1L

        /** 文字列テクスチャ生成の制限時間（ナノ秒）.  */
        private const val TEXTURE_CREATE_TIME = 5.0E6f

        /** デフォルトのキャッシュサイズ.  */
        private const val DEFAULT_CACHE_SIZE = 1

        /** キャパシティーアップ倍率.  */
        private const val DEFAULT_CACHE_JUMP_UP_SCALE = 1.5f
    }
}
