/*
 * Owns the solid stroke painters that draw road width lines. Each line style gets one foreground
 * and one background painter, kept in two maps keyed by that style, plus one pair of painters for
 * the focused line. The add and create methods build the painters from a style's colors and
 * widths, and onUnload notifies every painter of context loss. dispose destroys the painters,
 * empties the maps and nulls the focused pair, so the holder can be filled again.
 */
package com.sysazo.components.map3.render.manager.roadwidth.tool

import app.render.gl.GraphicContext
import android.content.Context
import androidx.annotation.ColorInt
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter

class NTRoadWidthPainterHolder(context: Context) {

    /** Context */
    val context = context

    /** 前景ペインターマップ */
    var inLinePainterMap: MutableMap<NTRoadWidthLineStyle, INTNvGLStrokePainter> = mutableMapOf()

    /** 背景ペインターマップ */
    var outLinePainterMap: MutableMap<NTRoadWidthLineStyle, INTNvGLStrokePainter> = mutableMapOf()

    /** 突出表示の前景ペインター */
    var focusedInLinePainter: INTNvGLStrokePainter? = null

    /** 突出表示の背景ペインター */
    var focusedOutLinePainter: INTNvGLStrokePainter? = null

    /**
     * ペインターの生成を行います
     *
     * @param color 色
     * @param width 幅(pixel)
     * @return ペインター
     */
    private fun createPainter(@ColorInt color: Int, width: Float): INTNvGLStrokePainter {
        return NTNvGLStrokeSolidPainter(color, width, false)
    }

    /**
     * ペインターの破棄を行います
     *
     * @param painter ペインター
     */
    private fun destroyPainter(graphicContext: GraphicContext?, painter: INTNvGLStrokePainter?) {
        // Skips null painters, such as a focused painter that was never created.
        if (painter == null) {
            return
        }
        painter.destroy(graphicContext)
    }

    /**
     * ペインターのコンテキストロストを行います
     *
     * @param painter ペインター
     */
    private fun unloadPainter(painter: INTNvGLStrokePainter?) {
        if (painter == null) {
            return
        }
        painter.onUnload()
    }

    /**
     * 前景ペインターを追加します
     *
     * @param lineStyle 線スタイル
     */
    fun addInLinePainter(lineStyle: NTRoadWidthLineStyle) {
        val painter = createPainter(lineStyle.inColor, lineStyle.inWidth)
        inLinePainterMap[lineStyle] = painter
    }

    /**
     * 背景ペインターを追加します
     *
     * @param lineStyle 線スタイル
     */
    fun addOutLinePainter(lineStyle: NTRoadWidthLineStyle) {
        val painter = createPainter(lineStyle.outColor, lineStyle.outWidth)
        outLinePainterMap[lineStyle] = painter
    }

    /**
     * 突出表示の前景ペインターを生成します
     *
     * @param focusedLineStyle 突出表示の線スタイル
     */
    fun createFocusedInLinePainter(focusedLineStyle: NTRoadWidthLineStyle) {
        focusedInLinePainter = createPainter(focusedLineStyle.inColor, focusedLineStyle.inWidth)
    }

    /**
     * 突出表示の背景ペインターを生成します
     *
     * @param focusedLineStyle 突出表示の線スタイル
     */
    fun createFocusedOutLinePainter(focusedLineStyle: NTRoadWidthLineStyle) {
        focusedOutLinePainter = createPainter(focusedLineStyle.outColor, focusedLineStyle.outWidth)
    }

    /**
     * ペインターを破棄します
     */
    fun dispose(graphicContext: GraphicContext?) {
        // Every painter is destroyed with the given graphic context before the maps are cleared,
        // because clearing alone would only drop the references.
        inLinePainterMap.values.forEach { painter ->
            destroyPainter(graphicContext, painter)
        }
        inLinePainterMap.clear()
        outLinePainterMap.values.forEach { painter ->
            destroyPainter(graphicContext, painter)
        }
        outLinePainterMap.clear()
        destroyPainter(graphicContext, focusedInLinePainter)
        focusedInLinePainter = null
        destroyPainter(graphicContext, focusedOutLinePainter)
        focusedOutLinePainter = null
    }

    /**
     * ペインターのコンテキストロストを行います
     */
    fun onUnload() {
        // Unlike dispose, this keeps every painter and map entry in place and only calls onUnload
        // on each, so the same painters stay reachable after the context is lost.
        inLinePainterMap.values.forEach { painter ->
            unloadPainter(painter)
        }
        outLinePainterMap.values.forEach { painter ->
            unloadPainter(painter)
        }
        unloadPainter(focusedInLinePainter)
        unloadPainter(focusedOutLinePainter)
    }

}
