/*
 * Draws lane-width overlays on the map: for each mesh in view it builds line segments grouped into
 * width bands, plus text labels, and keeps the label and segment layers in step with the camera.
 * Each camera update (updateCamera, then updateRoadWidth) converts the view location to
 * ROAD_WIDTH_DATUM, computes the visible mesh names, submits at most one queued build to a single
 * background thread, and diffs the shown labels and segments against the built items. It then
 * marks missing meshes and asks the loader for meta and main data. Loaded main data becomes
 * NTRoadWidthLoadTask entries in createTask, each tagged with requestId. clearCache resets that
 * id, so a build that finishes under an older id is thrown away rather than cached. Built items
 * live in an LRU cache whose eviction listener removes their labels and segments from the layers.
 */
package com.sysazo.components.map3.render.manager.roadwidth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.text.TextUtils

import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.NTRoadWidthMetaInfo
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMainRequestParam
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.request.NTRoadWidthMetaRequestParam
import com.sysazo.components.map3.render.NTMapGLContext
import com.sysazo.components.map3.render.manager.NTAbstractGLManager
import com.sysazo.components.map3.render.manager.roadwidth.tool.NTRoadWidthItem
import com.sysazo.components.map3.render.manager.roadwidth.tool.NTRoadWidthLineStyle
import com.sysazo.components.map3.render.manager.roadwidth.tool.NTRoadWidthPainterHolder
import com.sysazo.components.map3.render.manager.roadwidth.type.NTRoadWidthLoadTask
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.ceil
import kotlin.math.floor

import app.map.sprite2.BitmapUtils
import cache.LruCache
import cache.OnEntryLeavedListener
import map.control.OnRoadWidthClickListener
import map.stroke.MultiSegment as NTRoadWidthMultiSegment
import map.stroke.RoadWidthSegment as NTRoadWidthSegment
import map.stroke.RouteStrokeRenderer as NTRoadWidthSegmentLayer
import app.map.render.Camera
import app.map.render.MapCamera
import app.map.render.MapRenderer
import app.render.gl.GraphicContext
import app.label2.RoadWidthLabel as NTRoadWidthLabel
import app.label2.RoadWidthLabelListener
import app.label2.RoadRegulationLabelLayer as NTRoadWidthLabelLayer

/**
 * The manager is also the click listener of every label it builds, so label clicks arrive at
 * onRoadWidthLabelClick and are passed on to onRoadWidthClickListener.
 */
class NTRoadWidthManager(private val mapGLContext: NTMapGLContext, private val roadWidthLoader: INTRoadWidthLoader)
    : NTAbstractGLManager(mapGLContext), RoadWidthLabelListener {

    /**
     * SHOW_MIN_ZOOM_LEVEL gates both fetching and segments, and SHOW_ICON_ZOOM_LEVEL gates labels.
     * NO_REQUEST_ID marks requestId as unset until the next update picks a new one. REQUEST_SCALE
     * goes into mesh calculation together with the tile zoom level.
     */
    companion object {
        // 最低表示ズームレベル
        private const val SHOW_MIN_ZOOM_LEVEL = 15f

        // アイコン表示ズームレベル
        private const val SHOW_ICON_ZOOM_LEVEL = 17f

        // 取得リクエストを送信しない場合のID
        private const val NO_REQUEST_ID = -1L

        // 取得リクエストタイル／メッシュスケール
        private const val REQUEST_SCALE = 3

        // デフォルトキャッシュサイズ
        private const val DEFAULT_CACHE_SIZE = 1

        // 区画データの測地系
        private val ROAD_WIDTH_DATUM = NTDatum.TOKYO
    }

    /**
     * Holds the inner-line, outline and focused painters. createPainterList copies them into the
     * segment layer, and they are disposed at the next update whenever isRemovePainters is set.
     */
    private val painterHolder: NTRoadWidthPainterHolder

    // タイル／メッシュ情報計算用カメラ
    private val calculationCamera: NTNvProjectionCamera

    /**
     * Both layers are assigned in init(), so clearCache, clearShowItems and the eviction listener
     * must not run before it.
     */
    private lateinit var roadWidthSegmentLayer: NTRoadWidthSegmentLayer
    private lateinit var roadWidthLabelLayer: NTRoadWidthLabelLayer

    /**
     * Copied onto each label when updateLabelList adds it, and onto labels already shown when
     * setClickable runs.
     */
    private var isClickable: Boolean = false
    /**
     * Receives the data of a clicked label. setOnRoadWidthClickListener also turns clicking on
     * when this is non-null and off when it is null.
     */
    private var onRoadWidthClickListener: OnRoadWidthClickListener? = null

    // 区画の閾値設定
    private var roadWidthCondition: NTRoadWidthCondition? = null
    // 非同期構築エグゼキューター
    private val creatorExecutor: ExecutorService
    // 生成タスクリスト
    private val createTask: LinkedHashSet<NTRoadWidthLoadTask>
    // 生成処理実行中フラグ
    private var isCreatorBusy: Boolean = false
    // 現在作成中の生成タスク
    private var creatingTask: NTRoadWidthLoadTask? = null
    // 区画情報のキャッシュ
    private val roadWidthItemCache: LruCache<String, NTRoadWidthItem>
    // 表示区画のキャッシュ
    private val showLabelList: MutableSet<NTRoadWidthLabel> = LinkedHashSet()
    // 表示用区画デシジョンのキャッシュ（削除用）
    private val removeLabelList: MutableSet<NTRoadWidthLabel> = LinkedHashSet()
    // 表示用区画デシジョンのキャッシュ（追加用）
    private val addLabelList: MutableSet<NTRoadWidthLabel> = LinkedHashSet()

    // 表示区画線のキャッシュ
    private val showMultiSegmentList: MutableSet<NTRoadWidthMultiSegment> = LinkedHashSet()
    // 表示用区画線デシジョンのキャッシュ（削除用）
    private val removeMultiSegmentList: MutableSet<NTRoadWidthMultiSegment> = LinkedHashSet()
    // 表示用区画線デシジョンのキャッシュ（追加用）
    private val addMultiSegmentList: MutableSet<NTRoadWidthMultiSegment> = LinkedHashSet()

    // リクエスト予定のメッシュセット
    private val roadWidthRequestMeshSet: MutableSet<String> = LinkedHashSet()
    // 区画メタ情報
    private var metaInfo: NTRoadWidthMetaInfo? = null
    // 遅延タイマー
    private var dateUpdateTimer: Timer? = null

    // 区画情報取得リクエストID
    private var requestId: Long = NO_REQUEST_ID

    // 現在設定されているフォーカスID
    private var currentFocusedId: String? = null

    // ペインター全削除フラグ
    private var isRemovePainters: Boolean = false

    /**
     * コンストラクタ
     * @param mapGLContext [NTMapGLContext]
     * @param roadWidthLoader [INTRoadWidthLoader]
     */
    init {
        painterHolder = NTRoadWidthPainterHolder(mapGLContext)
        // A private camera that is copied from the viewport on each update, so that mesh
        // calculation can change its location and scale without touching the real view.
        calculationCamera = Camera()
        // With a single thread, at most one createRoadWidthItem runs at a time, and it runs off
        // the thread that calls updateCamera.
        creatorExecutor = Executors.newSingleThreadExecutor()
        createTask = LinkedHashSet()
        roadWidthItemCache = LruCache(DEFAULT_CACHE_SIZE)
        // The listener is set before any item is put, so every entry the cache lets go also
        // removes its objects from the layers.
        roadWidthItemCache.setListener(createOnLeavedWidthCacheListener())
    }

    /**
     * Does nothing when no timer is set, which lets clearCache call it every time.
     */
    private fun cancelDateUpdateTimer() {
        if (dateUpdateTimer != null) {
            dateUpdateTimer!!.cancel()
            dateUpdateTimer = null
        }
    }

    /**
     * 構築キューの内容チェック
     *
     * @param meshList メッシュ名
     */
    private fun checkCreateList(meshList: List<String>) {
        // Drops queued tasks whose mesh is no longer visible and keeps the order of the rest. A
        // task removed here while it is being built is still finished and cached, because
        // createRoadWidthItem only checks requestId.
        val iterator = createTask.iterator()
        while (iterator.hasNext()) {
            val roadWidthTask = iterator.next()
            if (!meshList.contains(roadWidthTask.meshName)) {
                iterator.remove()
            }
        }
    }

    /**
     * 区画情報のキャッシュがあるかチェック
     *
     * @param meshList メッシュリスト
     */
    private fun checkItemCache(meshList: List<String>) {
        // A mesh is marked for request only when it has neither a built item nor a queued task. A
        // mesh whose data is loaded but not yet built is therefore not requested again.
        for (meshName in meshList) {
            // キャッシュが存在しない且つ、また生成されていないタスクがない場合、リクエストにセットする
            if (roadWidthItemCache.get(meshName) == null && !hasCreateMeshData(meshName)) {
                roadWidthRequestMeshSet.add(meshName)
            }
        }
    }

    /**
     * 全てのキャッシュをクリアする。
     */
    @Synchronized
    private fun clearCache(): Unit {
        // Resetting the id makes a build that is already running discard its item, because
        // createRoadWidthItem compares the id it captured with this field before caching. The next
        // update then takes a fresh id.
        requestId = NO_REQUEST_ID
        createTask.clear()
        cancelDateUpdateTimer()
        // Shown labels and segments are taken off the layers before the items that own them are
        // destroyed.
        clearShowItems()
        for (roadWidthManagerItem in roadWidthItemCache.values) {
            roadWidthManagerItem.destroy()
        }
        roadWidthItemCache.clear()
        // Only the flag is set here. The painters are disposed in updateRoadWidth, which has the
        // GraphicContext.
        isRemovePainters = true
    }

    /**
     * 表示している区画をすべて削除する。
     */
    @Synchronized
    private fun clearShowItems() {
        // Only the show sets and the layers are touched here, and built items stay cached. Showing
        // them again later therefore needs no rebuild.
        if (!showLabelList.isEmpty()) {
            for (roadWidthLabel in showLabelList) {
                roadWidthLabelLayer.removeLabel(roadWidthLabel)
            }
            showLabelList.clear()
        }

        if (!showMultiSegmentList.isEmpty()) {
            for (roadWidthSegment: NTRoadWidthMultiSegment in showMultiSegmentList) {
                roadWidthSegmentLayer.removeSegment(roadWidthSegment)
            }
            showMultiSegmentList.clear()
        }
    }

    /**
     * 区画幅のテキストを表示するビットマップを生成する
     * @param cmData 車線幅(cm)
     * @param roadWidthIcon アイコンスタイル
     * @return ビットマップ
     */
    private fun createAnnotatedTextBitmap(
        cmData: Int,
        roadWidthIcon: NTRoadWidthIconStyle
    ): Bitmap {
        // Truncates to one decimal in metres. For example, 345 cm gives 3.45, then 34.5 after
        // multiplying by ten, then floor 34, then 3.4, so the text is "3.4m". 300 cm gives "3.0m".
        val laneWidth = floor(cmData.toDouble() / 100 * 10.0) / 10.0
        val str = laneWidth.toString() + "m"

        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = roadWidthIcon.color
        paint.typeface = roadWidthIcon.customFont
        paint.textSize = roadWidthIcon.fontSize

        val canvas = Canvas()
        val fm = paint.fontMetrics
        // The height spans the font's full top-to-bottom extent and the width is the measured
        // text. Both are rounded up so that glyphs are not clipped.
        val strHeight = ceil((fm.bottom - fm.top).toDouble()).toInt()
        val strWidth = ceil(paint.measureText(str).toDouble()).toInt()
        val bitmap = Bitmap.createBitmap(strWidth, strHeight, BitmapUtils.BITMAP_CONFIG)
        canvas.setBitmap(bitmap)
        // The baseline is placed fontSize pixels below the top edge of the bitmap.
        canvas.drawText(str, 0f, roadWidthIcon.fontSize, paint)
        val resources = mMapGLContext.resources
        // Tagging the bitmap with the display density means Android treats it as already drawn at
        // screen density.
        bitmap.density = resources.displayMetrics.densityDpi
        return bitmap
    }

    /**
     * 遅延さきキャッシュ再設定タイマーを生成
     * @return 遅延タイマータスク
     */
    private fun createDateUpdateTimerTask(): TimerTask {
        // Runs on a Timer thread. It clears all caches under the manager lock and requests a
        // redraw, and that redraw re-fetches data with a fresh requestId.
        return object : TimerTask() {
            override fun run() {
                clearCache()
                invalidate()
            }
        }
    }

    /**
     * 構築済み区画のキャッシュから除外されたら区画に追加されている情報を解放する
     * @return リスナ
     */
    private fun createOnLeavedWidthCacheListener(): OnEntryLeavedListener<String, NTRoadWidthItem> {
        // Removes the evicted item's labels and segments from the layers so that a dropped mesh no
        // longer draws, then destroys the item. The show sets still hold those objects until the
        // next diff in updateLabelList and updateMultiSegmentList removes them.
        return object : OnEntryLeavedListener<String, NTRoadWidthItem> {
            override fun onLeavedEntry(entry: MutableMap.MutableEntry<String, NTRoadWidthItem>) {
                val item = entry.value
                val roadWidthLabelList = item.roadWidthLabelList
                val roadWidthMultiSegmentList = item.roadWidthMultiSegmentList

                // 各区画に詰まれているループリストを解除
                for (label in roadWidthLabelList) {
                    roadWidthLabelLayer.removeLabel(label)
                }

                for (roadWidthSegment: NTRoadWidthMultiSegment in roadWidthMultiSegmentList) {
                    roadWidthSegmentLayer.removeSegment(roadWidthSegment)
                }
                // アイテムを破棄
                item.destroy()
            }
        }
    }

    /**
     * 各区画のペインターを生成
     * @param condition 区画条件
     */
    private fun createPainterList(condition: NTRoadWidthCondition) {
        // ロードしたデータに初期色を付与
        val style = condition.lineStyles
        // Inner-line painters are built only while the holder map is empty. After the first call
        // the layer keeps the same painters, and its map is replaced as a whole so that it matches
        // the holder.
        if (painterHolder.inLinePainterMap.isEmpty()) {
            for (lineStyle: NTRoadWidthLineStyle in style) {
                painterHolder.addInLinePainter(lineStyle)
            }
            val inLinePainterHashMap = painterHolder.inLinePainterMap

            roadWidthSegmentLayer.primaryPainters.clear()
            roadWidthSegmentLayer.primaryPainters.putAll(inLinePainterHashMap)
        }

        // Built the same way as the inner lines, from the same lineStyles, so inner and outer
        // painters share keys.
        if (painterHolder.outLinePainterMap.isEmpty()) {
            for (lineStyle: NTRoadWidthLineStyle in style) {
                painterHolder.addOutLinePainter(lineStyle)
            }
            val outLinePainterMap = painterHolder.outLinePainterMap

            roadWidthSegmentLayer.secondaryPainters.clear()
            roadWidthSegmentLayer.secondaryPainters.putAll(outLinePainterMap)
        }

        // フォーカス時の内線用
        val focusedLineStyle = condition.focusedLineStyle
        // Focused painters are created once per holder state. currentFocusedId records the id they
        // were made for, and the condition listener compares against it to force a painter rebuild
        // when the focus changes.
        if (painterHolder.focusedInLinePainter == null) {
            painterHolder.createFocusedInLinePainter(focusedLineStyle)
            val inLinePainter = painterHolder.focusedInLinePainter
            if (inLinePainter != null) {
                currentFocusedId = condition.focusedRoadWidthId
                roadWidthSegmentLayer.roadWidthId = currentFocusedId
                roadWidthSegmentLayer.primaryPainter = inLinePainter
            }
        }


        // フォーカス時の外形線用
        if (painterHolder.focusedOutLinePainter == null) {
            painterHolder.createFocusedOutLinePainter(focusedLineStyle)
            val outLinePainter = painterHolder.focusedOutLinePainter
            if (outLinePainter != null) {
                currentFocusedId = condition.focusedRoadWidthId
                roadWidthSegmentLayer.roadWidthId = currentFocusedId
                roadWidthSegmentLayer.secondaryPainter = outLinePainter
            }
        }
    }

    /**
     * 取得した区画情報から区画線ポリゴン／テキストマーカーを生成する。
     *
     * @param requestId リクエストID
     */
    private fun createRoadWidthItem(requestId: Long) {
        // Runs on the executor thread. The lock is held only while reading the task at the start
        // and while storing the result at the end, so the geometry and bitmap work runs without
        // holding the manager's monitor.
        val threshold: List<Int>
        val loadTask: NTRoadWidthLoadTask
        synchronized(this) {
            // リクエストIDが変わっている場合は何もしない。
            if (this.requestId != requestId) {
                return
            }
            if (createTask.isEmpty()) {
                return
            }
            // Without thresholds the method returns early and the task stays queued for a later
            // attempt.
            threshold = roadWidthCondition?.thresholds ?: return
            // Only the oldest queued task is built per call. The rest wait for later submissions.
            loadTask = createTask.first()
            creatingTask = loadTask
        }

        // 途中処理停止時スキップ
        if (requestId != loadTask.requestId) {
            synchronized(this) {
                createTask.remove(loadTask)
            }
            return
        }

        // 取得したMainリクエスト結果内の線情報を取得
        val lineFeatureList = loadTask.mainInfo.lineFeatureList

        // 区画幅別のマルチセグメントコンテナ生成
        val roadWidthMultiSegmentList = ArrayList<NTRoadWidthMultiSegment>()
        // 閾値の数 + 1 だけ生成
        for (i in 0..threshold.size) {
            roadWidthMultiSegmentList.add(NTRoadWidthMultiSegment(mapGLContext))
        }

        // Containerに色情報を付加しておく
        for (i in 0..threshold.size) {
            // Band i takes lineStyles[i]. A null style, or a null condition, leaves that
            // container's style unchanged.
            val lineStyle = roadWidthCondition?.lineStyles?.get(i)
            if (lineStyle != null) {
                roadWidthMultiSegmentList[i].style = lineStyle
            }
        }

        val iterator = lineFeatureList.iterator()
        while (iterator.hasNext()) {
            val lineFeature = iterator.next()
            val property = lineFeature.property
            // The index is always between 0 and threshold.size, so it is always a valid container
            // index.
            val threthholdIndex = strokeStyleIndexForWidth(property.laneWidthCm, threshold)

            val data = NTRoadWidthData(property)

            // 上限値より大きい場合生成しない
            val maxLimit = roadWidthCondition?.maxLimit
            // Features wider than maxLimit are skipped completely. A null maxLimit means there is
            // no upper bound.
            if (maxLimit != null && data.laneWidthCm > maxLimit) {
                continue
            }

            // セグメント線データ生成
            val segment = NTRoadWidthSegment(data)
            segment.setLocationList(lineFeature.multiCoordinates)

            // インデックスをつかって詰める
            val container = roadWidthMultiSegmentList[threthholdIndex]
            container.segmentList.add(segment)
            container.segmentContainer.addSegment(segment)
        }

        // アイコン生成
        val iconStyle = roadWidthCondition?.roadWidthIcon
        val features = loadTask.mainInfo.pointFeatureList
        val roadWidthLabelList = ArrayList<NTRoadWidthLabel>()
        // Without an icon style no labels are built, and the item holds only segments.
        if (iconStyle != null) {
            for (pointFeature in features) {
                val property = pointFeature.property

                val data = NTRoadWidthData(property)
                // 上限値より大きい場合生成しない
                val maxLimit = roadWidthCondition?.maxLimit
                // The same maxLimit rule as for lines, so a width that is too large gets neither a
                // segment nor a label.
                if (maxLimit != null && data.laneWidthCm > maxLimit) {
                    continue
                }
                val label = NTRoadWidthLabel(mMapGLContext, pointFeature)

                val resId = iconStyle.resId

                val cmData = data.laneWidthCm

                val iconOffset = iconStyle.iconOffset
                val iconGravity = iconStyle.iconGravity

                synchronized(label) {
                    synchronized(label) {
                        label.setLabelOffset(iconOffset)
                    }
                }

                synchronized(label) {
                    label.setGravity(iconGravity)
                    val base = label.iconLabel
                    synchronized(base) {
                        base.setGravity(iconGravity)
                    }
                }

                // テキスト描画
                val labelOffset = iconStyle.labelOffset
                // The width text sits on the label's inner icon label, offset by iconOffset plus
                // labelOffset. For example, (0, -20) plus (10, 5) gives (10, -15).
                val bitmap = createAnnotatedTextBitmap(cmData, iconStyle)
                val offset = PointF(
                    iconOffset.x + labelOffset.x,
                    iconOffset.y + labelOffset.y
                )
                synchronized(label) {
                    label.iconLabel.setLabelOffset(offset)
                    label.iconLabel.setBitmap(bitmap)
                    label.iconLabel.setVisible(true)
                }
                label.setIconResId(resId)
                // Clicks on this label reach onRoadWidthLabelClick.
                label.clickListener = this
                roadWidthLabelList.add(label)
            }
        }

        val item = NTRoadWidthItem()
        item.addRoadWidthLabelList(roadWidthLabelList)
        item.addRoadWidthMultiSegmentList(roadWidthMultiSegmentList)

        synchronized(this) {
            // 構築中に一度現在のRequestIDが変わっている場合はキャッシュに入れない
            if (this.requestId == requestId) {
                roadWidthItemCache.put(loadTask.meshName, item)
            } else {
                item.destroy()
            }
            // The task is removed in both cases, which lets hasCreateMeshData and checkItemCache
            // mark this mesh again if it was not cached.
            createTask.remove(loadTask)
            creatingTask = null
        }
    }

    /**
     * 区画情報のMetaRequestを送信する
     */
    private fun fetchMetaRequestIfNeeded() {
        // キャッシュがある場合新しいか判定
        val oldInfo = metaInfo
        // A known serial that the loader reports as the latest ends the call with no request.
        val serial = oldInfo?.serial
        if (serial != null && roadWidthLoader.isLatestMeta(serial)) {
            // 新しいので何もしない
            return
        }

        val metaRequestParam: NTRoadWidthMetaRequestParam
        // Without a serial the meta request carries none.
        if (oldInfo == null || oldInfo.serial == null) {
            metaRequestParam = NTRoadWidthMetaRequestParam()
        } else {
            metaRequestParam = NTRoadWidthMetaRequestParam(oldInfo.serial)
        }

        // The loader's cache is checked first. Only a miss queues a request, and a later update
        // call picks up the result.
        val result = roadWidthLoader.getMetaCacheData(metaRequestParam)
        if (result != null) {
            // 現在のMetaの内容と異なる場合は、キャッシュクリア
            if (oldInfo == null || oldInfo.serial != result.metaInfo.serial) {
                metaInfo = result.metaInfo
                clearCache()
                invalidate()
            }
        } else {
            // 存在しない時のみリクエストのタイミングにする
            roadWidthLoader.addMetaRequestQueue(metaRequestParam)
        }
    }

    /**
     * 区画情報のキャッシュがあるかチェック
     *
     * @param requestId リクエストID
     */
    private fun fetchRoadWidthIfNeeded(requestId: Long) {
        // Main data is requested only once meta info with a serial exists, because each main
        // request carries that serial.
        val info = metaInfo
        // メタ情報がないのにリクエストは飛ばさない
        if (info?.serial == null) {
            return
        }

        // 存在しないメッシュを全てリクエストにセットする
        if (roadWidthRequestMeshSet.size > 0) {
            for (meshName in roadWidthRequestMeshSet) {
                val param = NTRoadWidthMainRequestParam(meshName, info.serial)
                // Cache hits become build tasks tagged with the current requestId. Misses are
                // queued on the loader, and checkItemCache marks the mesh again on each later
                // update until its data is cached.
                val result = roadWidthLoader.getMainCacheData(param)
                if (result != null) {
                    createTask.add(NTRoadWidthLoadTask(requestId, result))
                } else {
                    roadWidthLoader.addMainRequestQueue(param)
                }
            }
        }
    }

    /**
     * Datum変換を行う
     * @param location Locationデータ
     * @param datum 測地系
     * @param dataDatum 区画データの測地系
     * @return Datum変換後のLocationデータ
     */
    private fun getDataDatumLocation(location: NTGeoLocation, datum: NTDatum, dataDatum: NTDatum): NTGeoLocation {
        // 同じ測地系ではキャストなし
        if (datum === dataDatum) {
            // The same datum returns the input object itself.
            return location
        }

        // Only TOKYO to WGS84 and WGS84 to TOKYO are converted, and any other pairing yields a new
        // default NTGeoLocation. The caller always passes ROAD_WIDTH_DATUM as the data datum, so
        // it hits either the same-datum case or the WGS84 to TOKYO case.
        if (datum === NTDatum.TOKYO && dataDatum === NTDatum.WGS84) {
            return NTLocationUtil.changedLocationWGS(location)
        }

        return if (datum === NTDatum.WGS84 && dataDatum === NTDatum.TOKYO) {
            NTLocationUtil.changedLocationTokyo(location)
        } else NTGeoLocation()

    }

    /**
     * キューにメッシュデータが登録されているか判定
     * @param meshName メッシュ名
     * @return 指定されたメッシュが生成中か否か
     */
    private fun hasCreateMeshData(meshName: String): Boolean {
        // A linear scan over the queue. TextUtils.equals also treats two null names as equal.
        for (task in createTask) {
            if (TextUtils.equals(task.meshName, meshName)) {
                return true
            }
        }
        return false
    }

    /**
     * 区画情報が描画可能か否かをチェック
     * @param condition  区画情報
     * @return 描画可能の場合true
     */
    private fun isValidCondition(condition: NTRoadWidthCondition?): Boolean {
        // A null condition counts as not visible.
        return condition?.isVisible ?: false
    }

    /**
     * 区画情報が描画可能なズームレベルか否かをチェック
     * @param zoomLevel ズームレベル
     * @param condition 区画情報
     * @return 描画可能の区画情報の場合true
     */
    private fun isValidZoom(zoomLevel: Float, condition: NTRoadWidthCondition): Boolean {
        // Both the fixed minimum of 15 and the condition's own range must pass. For example, zoom
        // 14.5 fails whatever the condition allows.
        return zoomLevel >= SHOW_MIN_ZOOM_LEVEL && condition.isValidZoom(zoomLevel)
    }

    /**
     * 区画情報のアイコンが描画可能なズームレベルか否かをチェック
     * @param zoomLevel ズームレベル
     * @param iconStyle 区画情報アイコンスタイル
     * @return 描画可能な場合true
     */
    private fun isValidZoomIcon(zoomLevel: Float, iconStyle: NTRoadWidthIconStyle): Boolean {
        // The icon needs zoom 17 or higher and the icon style's own range.
        return zoomLevel >= SHOW_ICON_ZOOM_LEVEL && iconStyle.isValidZoom(zoomLevel)
    }

    /**
     * 車線幅からインデックスを返します
     * @param laneWidthCM 車線幅(cm)
     * @param threshold 呼び出しの際に指定したスタイルの閾値
     * @return インデックス
     */
    private fun strokeStyleIndexForWidth(laneWidthCM: Int, threshold: List<Int>): Int {
        // Returns the index of the first threshold greater than the width, or threshold.size if
        // there is none. With [300, 350]: 299 gives 0, 300 gives 1, 349 gives 1 and 350 gives 2.
        // With no thresholds every width falls in band 0.
        if (threshold.isEmpty()) {
            return 0
        }

        var index = 0
        for (thld: Int in threshold) {
            if (laneWidthCM < thld) {
                return index
            }
            index++
        }

        return threshold.size
    }

    /**
     * Queueに登録されたタスクを構築する
     * @param requestId リクエストID
     */
    private fun tryCreateItem(requestId: Long) {
        // isCreatorBusy keeps at most one build submitted. It is cleared on the executor thread
        // after the build, and the following invalidate brings another update that submits the
        // next task.
        if (isCreatorBusy || createTask.isEmpty()) {
            return
        }

        // Once onDestroy has shut the executor down, no new build is submitted.
        if (creatorExecutor.isShutdown) {
            return
        }

        // リクエストを開始
        isCreatorBusy = true
        creatorExecutor.execute {
            createRoadWidthItem(requestId)
            isCreatorBusy = false
            invalidate()
        }
    }

    /**
     * 表示しているラベルを更新する。
     */
    private fun updateLabelList(
        camera: NTNvProjectionCamera,
        meshList: List<String>
    ) {
        // 削除ラベルをClear
        removeLabelList.clear()
        // 表示されていたラベルを削除対象へ詰める
        removeLabelList.addAll(showLabelList)

        // 追加ラベルをClear
        addLabelList.clear()
        // A local copy lets the null check hold for the rest of the block.
        val roadWidthCondition = this.roadWidthCondition
        if (roadWidthCondition != null) {
            // アイコン表示ズームレベルを超えている場合に追加ラベルとして詰める
            if ((camera.tileZoomLevel >= SHOW_ICON_ZOOM_LEVEL
                    && isValidZoomIcon(camera.tileZoomLevel, roadWidthCondition.roadWidthIcon))) {
                // Only visible meshes with a built item contribute labels. Below the icon zoom
                // nothing is wanted, so the diff below removes every shown label while the items
                // stay cached.
                for (item in meshList) {
                    val value = roadWidthItemCache.get(item)
                    if (value != null) {
                        val roadWidthLabelList = value.roadWidthLabelList
                        addLabelList.addAll(roadWidthLabelList)
                    }
                }
            }
        }

        // 削除対象と残すもので使用しているものは同じなので、削除対象から削除
        removeLabelList.removeAll(addLabelList)

        // 表示されているもので使用しているものは同じなので、追加対象から削除
        addLabelList.removeAll(showLabelList)

        // 削除対象の区画を全て削除
        for (label: NTRoadWidthLabel in removeLabelList) {
            roadWidthLabelLayer.removeLabel(label)
        }

        // 追加対象の区画を全て追加
        for (label: NTRoadWidthLabel in addLabelList) {
            // The flag is applied when a label is added, so labels added after setClickable match
            // it.
            label.isClickable = isClickable
            roadWidthLabelLayer.addLabel(label)
        }

        // 残したものから削除対象を削除
        showLabelList.removeAll(removeLabelList)
        // 追加対象を追加
        showLabelList.addAll(addLabelList)
    }

    /**
     * 表示しているセグメントを更新する。
     * @param camera カメラ
     * @param meshList メッシュリスト
     */
    private fun updateMultiSegmentList(
        camera: NTNvProjectionCamera,
        meshList: List<String>
    ) {
        // 削除対象をClear
        removeMultiSegmentList.clear()
        // 表示されていたセグメントを削除対象へ詰める
        removeMultiSegmentList.addAll(showMultiSegmentList)

        // 追加対象セグメントをClear
        addMultiSegmentList.clear()
        // Below zoom 15 no segments are wanted, so every shown segment is removed while the items
        // stay cached.
        if (camera.tileZoomLevel >= SHOW_MIN_ZOOM_LEVEL) {
            // 現状表示しているSegmentのみを表示する。
            for (item: String in meshList) {
                val value = roadWidthItemCache.get(item)
                if (value != null) {
                    val roadWidthMultiSegmentList = value.roadWidthMultiSegmentList
                    addMultiSegmentList.addAll(roadWidthMultiSegmentList)
                }
            }
        }

        // 削除対象と残すもので使用しているものは同じなので、削除対象から削除
        removeMultiSegmentList.removeAll(addMultiSegmentList)

        // 表示されているもので使用しているものは同じなので、追加対象から削除
        addMultiSegmentList.removeAll(showMultiSegmentList)

        // 削除Segmentを削除
        for (segment: NTRoadWidthMultiSegment in removeMultiSegmentList) {
            roadWidthSegmentLayer.removeSegment(segment)
        }

        // 追加Segmentを追加
        for (segment: NTRoadWidthMultiSegment in addMultiSegmentList) {
            // New segments go straight into the layer's list with the layer's own lock held around
            // the add. Removal goes through removeSegment.
            val tempLock = roadWidthSegmentLayer.lock
            tempLock.lock()
            try {
                roadWidthSegmentLayer.segments.add(segment)
            } finally {
                tempLock.unlock()
            }
        }

        // 残したものから削除対象を削除
        showMultiSegmentList.removeAll(removeMultiSegmentList)
        // 追加対象を追加
        showMultiSegmentList.addAll(addMultiSegmentList)
    }

    /**
     * 区画設定のアップデート処理
     * @param graphicContext [GraphicContext]
     * @param env [MapCamera]
     */
    private fun updateRoadWidth(graphicContext: GraphicContext, env: MapCamera) {
        // Runs under the manager lock through updateCamera. A null condition hides everything but
        // keeps built items.
        val roadWidthCondition = this.roadWidthCondition
        if (roadWidthCondition == null) {
            clearShowItems()
            return
        }

        // Disposal happens here because it needs the GraphicContext. createPainterList below then
        // rebuilds any painter whose holder entry is empty.
        if (isRemovePainters) {
            painterHolder.dispose(graphicContext)
            isRemovePainters = false
        }

        // The MapCamera passed in is cast to MapRenderer to read its viewport.
        val zoomLevel = (env as MapRenderer).viewport.tileZoomLevel
        if (isValidCondition(roadWidthCondition) && isValidZoom(zoomLevel, roadWidthCondition)) {
            // リクエストIDを取得
            if (requestId == NO_REQUEST_ID) {
                // A new id is taken only after clearCache has reset it, so all tasks queued
                // between two clears share one id.
                requestId = System.nanoTime()
            }

            // リクエスト予約用のセットをクリア
            roadWidthRequestMeshSet.clear()

            // ペインタを生成
            createPainterList(roadWidthCondition)
            // 測地系の調整
            val location = env.viewport.location
            val datum = env.datumSettings.datum
            // A null view datum is treated as ROAD_WIDTH_DATUM and the location is used as it is.
            // A WGS84 view is converted before mesh names are computed.
            val locationDatum = getDataDatumLocation(location,
                datum ?: ROAD_WIDTH_DATUM, ROAD_WIDTH_DATUM)

            // LocationチェックしてCameraからMesh配列を取り出す
            calculationCamera.set(env.viewport)
            calculationCamera.setLocation(locationDatum)
            // The mesh list depends on the copied viewport, the converted location and this scale
            // setting.
            calculationCamera.setScaleInfoByTileZoomLevel(env.viewport.tileZoomLevel, REQUEST_SCALE)
            val meshNameListArray = calculationCamera.calcDrawRectMeshArray()
            val meshList = meshNameListArray.toList()

            roadWidthItemCache.jumpUpCapacity(meshList.size)

            // 区画情報のアップデート(マーカー／線描画)
            updateRoadWidth(env.viewport, meshList)
            // キャッシュの状態を確認
            checkItemCache(meshList)
            // 測地系チェックや新規MetaRequest処理
            fetchMetaRequestIfNeeded()
            // 新規区画リクエスト処理
            fetchRoadWidthIfNeeded(requestId)
        } else {
            // Outside the zoom range, or when the condition is not visible, items are hidden but
            // stay cached.
            clearShowItems()
        }
    }

    /**
     * 初期化処理
     */
    override fun init() {
        // Both layers come from the GL layer helper and must be set before the first update.
        val graphicLayerHelper = getGLLayerHelper()
        roadWidthLabelLayer = graphicLayerHelper.roadWidthLabelLayer

        val glLayerHelper = getGLLayerHelper()
        roadWidthSegmentLayer = glLayerHelper.roadWidthSegmentLayer
    }

    /**
     * 解放処理
     * @see NTAbstractGLManager.onDestroy
     */
    @Synchronized
    override fun onDestroy() {
        // キャッシュ/タイマークリア
        clearCache()
        // Painters are disposed with a null GraphicContext. The executor is then shut down so that
        // no new builds are submitted, and a build still running drops its item because requestId
        // was reset.
        painterHolder.dispose(null)
        creatorExecutor.shutdown()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRoadWidthLabelClick(roadWidthLabel: NTRoadWidthLabel) {
        // Passes on the label's data and redraws. With no listener only the redraw happens.
        onRoadWidthClickListener?.onRoadWidthClick(roadWidthLabel.data)
        invalidate()
    }

    /**
     * 開始の際の処理
     * @see NTAbstractGLManager.onStart
     */
    override fun onStart() {
        super.onStart()
    }

    /**
     * 停止の際の処理
     * @see NTAbstractGLManager.onStop
     */
    override fun onStop() {
        // キャッシュの解除
        clearCache()
        // Stopping drops all built items and sets isRemovePainters, so the first update after a
        // restart disposes and rebuilds the painters.
        super.onStop()
    }

    /**
     * アンロード
     * @see NTAbstractGLManager.onUnload
     */
    override fun onUnload() {
        // ペインターのアンロード
        painterHolder.onUnload()
        super.onUnload()
    }

    /**
     * クリック可否を設定します
     *
     * @param clickable クリック可否
     */
    @Synchronized
    fun setClickable(clickable: Boolean) {
        // An unchanged value returns early. Otherwise every shown label is updated now, and later
        // labels get the flag in updateLabelList.
        if (isClickable == clickable) {
            return
        }
        isClickable = clickable
        for (label: NTRoadWidthLabel in showLabelList) {
            label.isClickable = isClickable
        }
    }

    /**
     * 車線幅クリックのリスナを設定します。
     *
     * @param listener 車線幅クリックのリスナ
     */
    @Synchronized
    fun setOnRoadWidthClickListener(listener: OnRoadWidthClickListener?) {
        // The new flag is applied to labels already shown and to labels added later.
        setClickable(listener != null)
        onRoadWidthClickListener = listener
    }

    /**
     * 区画幅の閾値設定およびスタイル設定をします。
     *
     * @param condition 設定
     */
    @Synchronized
    fun setRoadWidthCondition(condition: NTRoadWidthCondition?) {
        // Compared with equals, so an equal condition keeps the listener and the caches as they
        // are.
        if (condition == roadWidthCondition) {
            return
        }

        // The old condition's listener is detached, so its later changes no longer clear this
        // manager's caches.
        roadWidthCondition?.setOnRoadWidthsStatusChangeListener(null)
        if (condition != null) {
            condition.setOnRoadWidthsStatusChangeListener(object : NTRoadWidthCondition.NTOnRoadWidthStatusChangeListener {
                override fun onChangeStatus(isRefresh: Boolean) {
                    // A changed focused id sets isRemovePainters, so the next update rebuilds the
                    // painters with the new focus. isRefresh true also drops every built item,
                    // while false only redraws.
                    if (condition.focusedRoadWidthId != currentFocusedId) {
                        isRemovePainters = true
                    }

                    // 表示変更の際にはキャッシュを初期化し、色変更の場合再描画のみを行う
                    synchronized(Companion) {
                        if (isRefresh) {
                            clearCache()
                        }
                    }
                    invalidate()
                }
            })
        }
        roadWidthCondition = condition
        // Any new condition clears every built item, because its thresholds, styles and maxLimit
        // are fixed into items when they are built.
        clearCache()
        invalidate()
    }

    @Synchronized
    override fun updateCamera(graphicContext: GraphicContext, env: MapCamera) {
        // The per-frame entry point. It holds the manager lock for the whole update.
        updateRoadWidth(graphicContext, env)
    }

    /**
     * 区画の定期更新処理 (構築済みキューの処理やラベル更新)
     *
     * @param camera カメラ位置
     * @param meshNameArray メッシュ名配列
     */
    private fun updateRoadWidth(camera: NTNvProjectionCamera, meshNameArray: List<String>) {
        // 表示されていないくせに、作成されているものを削除
        checkCreateList(meshNameArray)
        // 現状キューにたまっているものを生成
        tryCreateItem(requestId)
        // 表示用ラベルをキューとエリア内ラベルから更新
        updateLabelList(camera, meshNameArray)
        // 表示用セグメントをキューとエリア内セグメントから更新
        updateMultiSegmentList(camera, meshNameArray)
    }
}
