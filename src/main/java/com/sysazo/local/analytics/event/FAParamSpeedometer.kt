/*
 * Constant strings for one screen name and the event labels sent from it: settings tap, map expand
 * and collapse, recording start, pause, resume and save, and the save outcome.
 */
package com.sysazo.local.analytics.event

object FAParamSpeedometer {

    const val SCREEN_NAME = "スピードメーター画面"

    const val EVENT_TAP_SETTING = "設定ボタンタップ"

    const val EVENT_MAP_EXPAND = "地図拡大"
    const val EVENT_MAP_COLLAPSE = "地図縮小"

    const val EVENT_RECORD_START = "記録開始"
    const val EVENT_RECORD_PAUSE = "記録停止"
    const val EVENT_RECORD_RESUME = "記録再開"
    const val EVENT_RECORD_SAVE = "記録保存"

    const val EVENT_SAVE_SUCCESS = "保存成功"
    const val EVENT_SAVE_FAILED = "保存失敗"
}
