package com.sysazo.local.data

import androidx.compose.ui.graphics.Color

/**
 * テーマカラー情報を保持する。
 * @param main メインのテーマカラー
 * @param sub サブのテーマカラー
 * @param background 背景のテーマカラー
 */
data class ThemeColor(
    val main: Color = Color(0),
    val sub: Color = Color(0),
    val background: Color = Color(0),
)
