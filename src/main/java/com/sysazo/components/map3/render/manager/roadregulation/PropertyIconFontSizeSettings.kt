package com.sysazo.components.map3.render.manager.roadregulation

/**
 * フォントサイズの指定をするためのクラスです。
 */
data class PropertyIconFontSizeSettings constructor(
    /**
     * 規制プロパティのうち整数部分のフォントサイズです。
     */
    var integerFontSize: Float,
    /**
     * 規制プロパティのうち小数第一位のフォントサイズです。
     */
    var firstDecimalFontSize: Float,
    /**
     * 規制プロパティのうち小数第二位のフォントサイズです。
     */
    var secondDecimalFontSize: Float,
)
