package com.sysazo.components.map3.render.manager.roadimpassable

/**
 * 縁取りの有無による複数のスタイル値を持つデータクラス。
 *
 * @property inlineStyle 内側のスタイル
 * @property outlineStyle 外側のスタイル
 */
data class NTRoadImpassableLineStyles(
    val inlineStyle: NTRoadImpassableLineStyle,
    val outlineStyle: NTRoadImpassableLineStyle? = null,
)
