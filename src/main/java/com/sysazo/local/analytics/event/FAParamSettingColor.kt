/*
 * Holds the label strings for the color setting screen: restoring the default colors, OK and
 * Cancel.
 */
package com.sysazo.local.analytics.event

/**
 * カラー設定画面
 */
object FAParamSettingColor {
    const val SCREEN_NAME = "カラー設定画面"
    const val EVENT_SET_DEFAULT = "デフォルトに戻す"
    const val EVENT_TAP_OK = "OKタップ"
    const val EVENT_TAP_CANCEL = "キャンセルタップ"
}
