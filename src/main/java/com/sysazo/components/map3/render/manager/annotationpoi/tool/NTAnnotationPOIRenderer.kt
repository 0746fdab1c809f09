/*
 * Turns one pending render task's point features into note annotation contents, each holding text
 * bitmaps and icon descriptors. A caller queues a task with addRendererTask, which accepts it only
 * while no task is pending. createAnnotationTask then gets the current and draw palettes from the
 * listener for the default region and updates the draw palette's layer from the task. It builds
 * one contents entry per readable feature, then clears the task so the next one can be queued. The
 * ratio and outline width are read under the same lock that guards the task.
 */
package com.sysazo.components.map3.render.manager.annotationpoi.tool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import app.map.sprite2.BitmapUtils
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.annotationpoi.parse.NTAnnotationPOIProperty
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion
import com.sysazo.components.map3.render.manager.annotationpoi.type.NTAnnotationPOIObjects
import com.sysazo.components.map3.render.manager.annotationpoi.type.NTAnnotationPOIObjectsData
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint
import app.location.MeshKey
import map.poi.annotation.AnnotationPoi
import map.poi.annotation.BitmapAnnotationPoi
import map.poi.annotation.NoteAnnotationContents
import java.util.LinkedList

/**
 * POI文字列レンダラークラス.
 */
internal class NTAnnotationPOIRenderer {

    /**
     * POI文字列描画のリスナー.
     */
    internal interface NTAnnotationPOIRendererListener {

        /**
         * Both palette getters must return non-null for createAnnotationTask to produce a result;
         * if either returns null, the pending task stays in place.
         */
        fun getCurrentPalette(region: NTMapRegion): INTNvPalette?

        fun getDrawPalette(region: NTMapRegion): INTNvPalette?
    }

    private var listener: NTAnnotationPOIRendererListener? = null

    /**
     * Text scale factor passed to getAnnotationPaint for every feature; it is changed only through
     * changeStringRatio.
     */
    private var ratio: Float = 1.0f

    /**
     * Unscaled outline width; it is multiplied by density at render time, so 2 at density 3.0
     * becomes 6.
     */
    private var outlineWidth: Float = DEFAULT_OUTLINE_WIDTH

    /**
     * Holds at most one pending request; non-null means a task is waiting for
     * createAnnotationTask.
     */
    private var rendererTask: NTAnnotationPOIRendererTask? = null

    /**
     * 注記描画タスク追加.
     *
     * @param task 注記情報
     * @return true:設定した / false:設定できなかった
     */
    @Synchronized
    fun addRendererTask(task: NTAnnotationPOIRendererTask?): Boolean {
        // A second task is refused rather than replacing the pending one, so the caller must queue
        // it again after createAnnotationTask or destroy clears the slot.
        if (rendererTask != null) {
            return false
        }

        rendererTask = task
        return true
    }

    /**
     * 文字列の縮小率設定.
     *
     * @param ratio 文字列を地図の縮尺に合わせて縮小させる倍率
     */
    @Synchronized
    fun changeStringRatio(ratio: Float) {
        this.ratio = ratio
    }

    /**
     * 注記ラベル画像生成.
     *
     * @return 生成した注記ラベル画像
     */
    @Synchronized
    fun createAnnotationTask(requestId: Long, density: Float): NTAnnotationPOIObjectsData? {
        // With no pending task there is nothing to render, so null is returned.
        val rendererTask = this.rendererTask ?: return null
        val noteAnnotationInfo = rendererTask.getMainInfo().pointFeatureList
        val annotationObjects = NTAnnotationPOIObjects()

        // パレットが無い場合には作成しない
        val region = DEFAULT_REGION
        // Returning here leaves rendererTask set, so a later call can render the same task once
        // both palettes are available.
        val currentPalette: INTNvPalette = listener?.getCurrentPalette(region) ?: return null
        val drawPalette: INTNvPalette = listener?.getDrawPalette(region) ?: return null
        // The layer is updated before any of the paint lookups below, all of which go through this
        // draw palette.
        drawPalette.updateLayer(rendererTask.meshScale, rendererTask.meshZoom)

        // 注記ラベル画像を生成
        val noteAnnotationObjects = createNoteAnnotationObject(
            noteAnnotationInfo,
            currentPalette,
            drawPalette,
            density
        )
        annotationObjects.noteList = noteAnnotationObjects
        val result = NTAnnotationPOIObjectsData(
            requestId,
            annotationObjects,
            rendererTask.meshPaletteLevel
        )
        // The task is cleared only after a successful build, which frees the slot for
        // addRendererTask.
        this.rendererTask = null
        return result
    }

    /**
     * 廃棄処理.
     */
    @Synchronized
    fun destroy() {
        rendererTask = null
    }

    /**
     * 描画逐次処理リクエストの存在確認.
     */
    fun hasRendererTask(): Boolean {
        return rendererTask != null
    }

    /**
     * 描画処理リクエストの存在確認.
     *
     * @param meshLevel POI描画パレットのメッシュレベル
     */
    @Synchronized
    fun isWaitingRendererTask(meshLevel: MeshKey): Boolean {
        if (rendererTask != null) {
            // True only when a task is pending and its mesh palette level equals the given key.
            val level = rendererTask!!.meshPaletteLevel
            return level == meshLevel
        } else {
            return false
        }

    }

    /**
     * リスナーの設定.
     *
     * @param listener リスナー
     */
    fun setListener(listener: NTAnnotationPOIRendererListener?) {
        this.listener = listener
    }

    /**
     * アイコンポジションがマイナスかどうかを判定.
     *
     * @param iconPos アイコンポジション
     * @return 設定されているアイコンポジションがマイナスだった場合は true を
     * プラスだった場合は false を変えします
     */
    private fun checkIconPos(iconPos: Point): Boolean {
        // True means the position is unusable: either coordinate equals 0x0000ffff, or is -1 or
        // below. For example, (3, 0x0000ffff) and (-1, 5) give true, while (0, 0) gives false.
        return (iconPos.x == INVALID_ICON_POS || iconPos.y == INVALID_ICON_POS
                || iconPos.x <= MINUS_ICON_POS || iconPos.y <= MINUS_ICON_POS)
    }

    /**
     * テキストビットマップの作成.
     *
     * @param annotationPaint 注記描画パレット
     * @param matPaint        マットパレット
     * @return テキストビットマップ
     */
    private fun createTextBitmap(
        annotationPaint: NTNvPaletteAnnotationPaint,
        matPaint: NTNvPaletteMatPaint,
        noteProperty: NTAnnotationPOIProperty
    ): Bitmap {
        // The paint shortens the spot name, given "..." as the trailing text and DRAWING_MAX_LINE
        // as the line limit; the shortened text is used for both sizing and drawing.
        val text = annotationPaint.omitText(noteProperty.spotName, ROUND_TEXT, DRAWING_MAX_LINE)

        // マットパレットが無効か
        if (!matPaint.isValid()) {
            // 背景を透過させる
            val canvas = Canvas()
            val drawWidth = annotationPaint.getDrawWidth(text)
            val drawHeight = annotationPaint.getDrawHeight(text)
            // Without a mat, the bitmap is the rounded text size: 40.6 by 12.4 becomes 41 by 12.
            // The text is drawn at the top-left corner.
            val bitmap =
                Bitmap.createBitmap(Math.round(drawWidth), Math.round(drawHeight), BitmapUtils.BITMAP_CONFIG)
            canvas.setBitmap(bitmap)
            annotationPaint.drawText(canvas, text, 0f, 0f)
            return bitmap
        } else {
            return createTextMatBitmap(annotationPaint, matPaint, text)
        }
    }

    /**
     * テキストマットビットマップの作成.
     *
     * @param annotationPaint 注記描画パレット
     * @param matPaint        マットパレット
     * @param text            ビットマップ作成文字列
     * @return テキストマットビットマップ
     */
    private fun createTextMatBitmap(
        annotationPaint: NTNvPaletteAnnotationPaint,
        matPaint: NTNvPaletteMatPaint,
        text: String
    ): Bitmap {
        // テキスト描画サイズ取得
        val drawWidth = annotationPaint.getDrawWidth(text)
        val drawHeight = annotationPaint.getDrawHeight(text)

        // ビットマップ作成
        val matPadding = matPaint.padding
        // Padding is added on both sides of each axis. Text 40.6 wide with padding 4 gives 48.6,
        // which toInt truncates to 48, unlike the rounding used in the path without a mat.
        val width = drawWidth + 2 * matPadding
        val height = drawHeight + 2 * matPadding
        val bitmap = Bitmap.createBitmap(
            width.toInt(),
            height.toInt(),
            BitmapUtils.BITMAP_CONFIG
        )

        // マット描画
        val canvas = Canvas()
        canvas.setBitmap(bitmap)
        // The mat fills the whole bitmap first, so the text drawn next lies on top of it, inset by
        // the padding.
        matPaint.draw(canvas, 0f, 0f, width, height)

        // 注記テキストを描画
        annotationPaint.drawText(canvas, text, matPadding.toFloat(), matPadding.toFloat())

        return bitmap
    }

    private fun createNoteAnnotationObject(
        pointFeatureList: List<NTAnnotationPOIPointFeature>,
        currentPalette: INTNvPalette,
        drawPalette: INTNvPalette,
        density: Float
    ): List<NoteAnnotationContents> {
        // 注記情報が空の場合空を返す
        if (pointFeatureList.isEmpty()) {
            // An empty feature list yields an empty list and skips every palette lookup.
            return ArrayList()
        }

        val noteAnnotations = LinkedList<NoteAnnotationContents>()

        // 情報より注記をビットマップで描画
        for (feature in pointFeatureList) {
            // 注記Objectデータから表示情報とコード情報に分ける
            val contents = NoteAnnotationContents()
            val noteProperty: NTAnnotationPOIProperty = feature.property
            val noteLocation: NTGeoLocation = feature.location
            val noteTextList = LinkedList<BitmapAnnotationPoi>()
            val noteIconList = LinkedList<AnnotationPoi>()

            // 注記の表示判定
            val ntjCode = try {
                // A feature whose ntjCode is not a whole number is skipped entirely, so it adds no
                // contents entry; all paint lookups below are keyed by this code.
                noteProperty.ntjCode.toLong()
            } catch (e: NumberFormatException) {
                continue
            }

            // [Text] 注記パレットが有効かどうか
            synchronized(this) {
                // Density scaling turns 2 into 5 at density 2.5, and this scaled width is also
                // added to the text's x offset below.
                val outlineWidth = outlineWidth * density
                val annotationPaint = drawPalette.getAnnotationPaint(
                    ntjCode,
                    ratio,
                    null,
                    outlineWidth
                )
                // Text is added only when the annotation paint is valid. Its x offset is the
                // paint's offset plus the scaled outline width: 10 plus 6 gives 16, while y is
                // kept.
                if (annotationPaint.isValid) {
                    // 地点名のビットマップ作成
                    val matPaint = drawPalette.getMatPaint(ntjCode)
                    val textBitmap = createTextBitmap(annotationPaint, matPaint, feature.property)

                    //マーカーポジション設定
                    val location = annotationPaint.origin

                    //表示設定
                    val display = annotationPaint.isBullet
                    val order = annotationPaint.isForce

                    //オフセット変更
                    val offset = PointF(
                        annotationPaint.offset.x + outlineWidth,
                        annotationPaint.offset.y
                    )

                    // 注記の設定
                    val drawTextData = BitmapAnnotationPoi(
                        textBitmap, //bitmap
                        location,   //origin
                        display,    //isBullet
                        order,      //isForce
                        offset = offset,
                        location = noteLocation,
                        property = noteProperty
                    )
                    noteTextList.add(drawTextData)
                }
            }

            // [Icon] アイコンパレットが有効かどうか
            synchronized(this) {
                // Text and icon are decided separately, so a feature can end up with text only, an
                // icon only, both, or neither, and it still adds a contents entry.
                val iconPaint = drawPalette.getIconPaint(ntjCode)
                if (iconPaint.isValid) {
                    // An icon needs a usable position and a positive scale; a scale of 0 drops it.
                    if (!checkIconPos(iconPaint.iconPos) && iconPaint.scale > 0) {
                        val iconPos = iconPaint.iconPos
                        // Icon size comes from the current palette's symbol image cell, while
                        // position, scale and offset come from the draw palette's icon paint.
                        val oneWidth = currentPalette.symbolImage.oneWidth
                        val oneHeight = currentPalette.symbolImage.oneHeight
                        val scale = iconPaint.scale
                        val offset = iconPaint.offset

                        val drawIconData = AnnotationPoi(
                            iconPos,  //iconpos
                            oneWidth.toFloat(),   //iconsizeX
                            oneHeight.toFloat(),      //iconsizeY
                            scale,      //scale
                            offset = offset,
                            location = noteLocation,
                            property = noteProperty
                        )
                        noteIconList.add(drawIconData)
                    }
                }
            }

            contents.textList = noteTextList
            contents.iconList = noteIconList

            // 情報に格納しリストに格納
            noteAnnotations.add(contents)
        }

        // Contents keep the order of the features, leaving out any feature skipped for a bad
        // ntjCode.
        return noteAnnotations
    }

    companion object {

        /**
         * Every palette lookup in this renderer uses this single region.
         */
        private val DEFAULT_REGION = NTMapRegion.DEFAULT

        /** テキスト丸め文字列 */
        private const val ROUND_TEXT = "..."

        /** 描画可能なテキスト行数 */
        private const val DRAWING_MAX_LINE = 2

        /** アノテーション文字アウトラインサイズ */
        private const val DEFAULT_OUTLINE_WIDTH = 2f

        /** アイコンポジションがマイナスかどうかを判別できるようにする為の値 */
        private const val MINUS_ICON_POS = -1

        /** アイコンポジション無効値 */
        private const val INVALID_ICON_POS = 0x0000ffff
    }

}
