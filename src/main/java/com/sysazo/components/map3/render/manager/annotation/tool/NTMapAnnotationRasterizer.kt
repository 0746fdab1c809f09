/*
 * Turns a text string into a new bitmap sized to fit it, using palette paints for font, color and
 * an optional mat. createTextBitmap picks the route: a valid mat paint sends the text to
 * createTextMatBitmap, which pads it on every side, and otherwise the text is drawn horizontally
 * or vertically at the origin. createMarkTextBitmap instead builds its own Android Paint from the
 * mark paint's size and color and measures the text itself. Each call returns a fresh bitmap in
 * BitmapUtils.BITMAP_CONFIG, and the class keeps no state between calls.
 */
package com.sysazo.components.map3.render.manager.annotation.tool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.map.sprite2.BitmapUtils
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMarkPaint
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint

/**
 * マップ注釈ラスタライザー
 */
internal class NTMapAnnotationRasterizer {

    /**
     * 装飾付きテキストをビットマップ化
     *
     * @param annotationPaint アノテーションペイント
     * @param matPaint 枠ペイント
     * @param appearance テキスト
     * @return アノテーションビットマップ
     */
    private fun createTextMatBitmap(annotationPaint: NTNvPaletteAnnotationPaint, matPaint: NTNvPaletteMatPaint, appearance: String): Bitmap {
        // 枠の余白を算出
        val matPadding = matPaint.getPadding()
        // 描画サイズの算出
        val matWidth = (annotationPaint.getDrawWidth(appearance) + matPadding * 2)
        // Padding is added on both sides, so text measuring 100 by 20 with padding 4 gives a 108
        // by 28 mat.
        val matHeight = (annotationPaint.getDrawHeight(appearance) + matPadding * 2)
        // toInt truncates fractional sizes, so a width of 108.7 becomes 108 pixels.
        val bitmap = Bitmap.createBitmap(matWidth.toInt(), matHeight.toInt(), BitmapUtils.BITMAP_CONFIG)
        val canvas = Canvas()
        // The mat covers the whole bitmap from the origin and is drawn before the text, so the
        // text lands on top of it, offset by the padding.
        canvas.setBitmap(bitmap)
        // 枠の描画
        matPaint.draw(canvas, 0f, 0f, matWidth, matHeight)
        // テキストの描画
        annotationPaint.drawText(canvas, appearance, matPadding.toFloat(), matPadding.toFloat())
        return bitmap
    }

    /**
     * マーカーテキストをビットマップ化
     *
     * @param markPaint マーカーペイント
     * @param appearance テキスト
     * @return マーカービットマップ
     */
    fun createMarkTextBitmap(markPaint: NTNvPaletteMarkPaint, appearance: String): Bitmap {
        // A new fill Paint is built on every call from the mark paint's font size and color, with
        // anti-aliasing to smooth glyph edges.
        val textPaint = Paint()
        // フォントの指定
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = markPaint.getFontSize()
        textPaint.color = markPaint.getColor()
        val canvas = Canvas()
        val fontMetrics = textPaint.fontMetrics
        // Height spans the font metrics from top to bottom, rounded up; for example, top -18.5 and
        // bottom 4.2 give 22.7, which becomes 23 pixels.
        val textHeight = Math.ceil((fontMetrics.bottom - fontMetrics.top).toDouble()).toFloat().toInt()
        // Width is rounded up and kept at least 1, so an empty string still gives a bitmap one
        // pixel wide.
        val textWidth = Math.ceil(textPaint.measureText(appearance).toDouble()).toFloat().toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(textWidth, textHeight, BitmapUtils.BITMAP_CONFIG)
        // The text starts at x 0 with its baseline at a y equal to the font size.
        canvas.setBitmap(bitmap)
        // テキストの描画
        canvas.drawText(appearance, 0f, markPaint.getFontSize(), textPaint)
        return bitmap
    }

    /**
     * テキストをビットマップ化
     *
     * @param annotationPaint アノテーションペイント
     * @param matPaint 枠ペイント
     * @param appearance テキスト
     * @param isHorizon 横向きフラグ
     * @return アノテーションビットマップ
     */
    fun createTextBitmap(annotationPaint: NTNvPaletteAnnotationPaint, matPaint: NTNvPaletteMatPaint, appearance: String, isHorizon: Boolean): Bitmap {
        // A valid mat takes precedence and isHorizon is then ignored, so matted text always uses
        // the horizontal measurements.
        if (matPaint.isValid()) {
            return createTextMatBitmap(annotationPaint, matPaint, appearance)
        }

        val bitmap: Bitmap
        val canvas = Canvas()
        if (isHorizon) {
            val width = annotationPaint.getDrawWidth(appearance)
            val height = annotationPaint.getDrawHeight(appearance)
            // Sizes are rounded to the nearest integer with rint, unlike the ceiling used for mark
            // text; 12.5 rounds to 12 and 12.6 to 13.
            bitmap = Bitmap.createBitmap(Math.rint(width.toDouble()).toFloat().toInt(), Math.rint(height.toDouble()).toFloat().toInt(), BitmapUtils.BITMAP_CONFIG)
            canvas.setBitmap(bitmap)
            annotationPaint.drawText(canvas, appearance, 0f, 0f)
        } else {
            // Vertical text uses the paint's vertical measurements and drawing call, at the origin
            // and without padding.
            val width = annotationPaint.getDrawVirticalWidth(appearance)
            val height = annotationPaint.getDrawVirticalHeight(appearance)
            bitmap = Bitmap.createBitmap(Math.rint(width.toDouble()).toFloat().toInt(), Math.rint(height.toDouble()).toFloat().toInt(), BitmapUtils.BITMAP_CONFIG)
            canvas.setBitmap(bitmap)
            annotationPaint.drawVirticalText(canvas, appearance, 0f, 0f)
        }
        return bitmap
    }
}
