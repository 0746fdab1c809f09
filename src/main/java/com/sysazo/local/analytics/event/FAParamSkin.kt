/*
 * Holds the label strings for the skin change screen. The skin event labels are bare skin names
 * without a tap or change suffix.
 */
package com.sysazo.local.analytics.event

/**
 * スキン変更画面
 */
object FAParamSkin {
    const val SCREEN_NAME = "スキン変更"

    // イベント名
    const val EVENT_CHANGE_SKIN_BIG = "ビッグ"
    const val EVENT_CHANGE_SKIN_DEFAULT = "デフォルト"
    const val EVENT_CHANGE_SKIN_SIMPLE = "シンプル"
}
