/*
 * Creates one unlit solid-color line material per configured style at construction, caches them,
 * and returns them by inline or outline and normal or focused type. Nothing is created on lookup,
 * and dispose releases the cached materials.
 */
package com.sysazo.components.map3.render.manager.roadimpassable

import app.render.gl.GlGraphicContext
import app.render.gl.GraphicContext
import app.render.gl.Material

/**
 * 通行不可区間の描画時に各種マテリアルを生成・管理するクラス。
 * 各マテリアルはキャッシュされる。
 *
 * @property graphicContext 作成対象となるグラフィックコンテキスト
 * @param lineSettings 作成対象の通行不可区間ラインの描画設定
 */
internal class NTRoadImpassableMaterialInstanceManager(
    private val graphicContext: GraphicContext,
    lineSettings: NTRoadImpassableLineSettings,
    private val density: Float,
) {
    private val cache: MaterialCache

    init {
        val normal = lineSettings.normal
        val focused = lineSettings.focused
        // An outline material is created only when the style defines an outline; otherwise that
        // slot stays null.
        cache = MaterialCache(
            normalInline = createMaterialFor(style = normal.inlineStyle),
            normalOutline = normal.outlineStyle?.let { createMaterialFor(style = it) },
            focusedInline = createMaterialFor(style = focused.inlineStyle),
            focusedOutline = focused.outlineStyle?.let { createMaterialFor(style = it) },
        )
    }

    /**
     * 通行不可区間ラインマテリアルを取得する。
     *
     * @param lineType ライン種別
     * @return Material
     */
    fun getMaterial(lineType: LineType.Inline): Material = when (lineType) {
        is LineType.Inline.Normal -> cache.normalInline
        is LineType.Inline.Focused -> cache.focusedInline
    }

    /**
     * Returns null when the matching style has no outlineStyle, so callers must skip the outline
     * pass in that case.
     */
    fun getMaterial(lineType: LineType.Outline): Material? = when (lineType) {
        is LineType.Outline.Normal -> cache.normalOutline
        is LineType.Outline.Focused -> cache.focusedOutline
    }

    private fun createMaterialFor(style: NTRoadImpassableLineStyle): Material =
        (graphicContext as GlGraphicContext).createUnlitColorMaterial().also {
            it.setSolidFlag(true)
            it.setColor(style.ntColor())
            // Converts dp to pixels, so a 4 dp width at density 2.0 gives 8.
            it.setLineWidth(style.width * density)
        }

    fun dispose() {
        // values() drops the null outline slots, so only materials that were actually created are
        // disposed.
        cache.values().forEach { it.dispose() }
    }

    data class MaterialCache(
        val normalInline: Material,
        val normalOutline: Material?,
        val focusedInline: Material,
        val focusedOutline: Material?,
    ) {
        fun values(): List<Material> = listOfNotNull(
            normalInline, normalOutline, focusedInline, focusedOutline
        )
    }
}
