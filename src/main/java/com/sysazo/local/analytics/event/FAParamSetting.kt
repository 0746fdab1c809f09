/*
 * Holds the label strings for the settings screen. Most value changes have one label per choice,
 * so adding a choice means adding a matching constant.
 */
package com.sysazo.local.analytics.event

/**
 * 設定画面
 */
object FAParamSetting {
    const val SCREEN_NAME = "設定画面"
    const val EVENT_TAP_DELETE_ADS = "広告を非表示タップ"
    const val EVENT_TAP_SPEED_ALERT = "スピード超過タップ"
    const val EVENT_TAP_SETTING_COLOR = "カラー変更タップ"
    /**
     * One label per gauge upper limit: 180, 270 and 360 km.
     */
    const val EVENT_CHANGE_GAUGE_180 = "メーター上限180kmに変更"
    const val EVENT_CHANGE_GAUGE_270 = "メーター上限270kmに変更"
    const val EVENT_CHANGE_GAUGE_360 = "メーター上限360kmに変更"
    const val EVENT_CHANGE_SPEED_LIMIT_ON = "最高速度ONに変更"
    const val EVENT_CHANGE_SPEED_LIMIT_OFF = "最高速度OFFに変更"
    /**
     * One label per speed unit: kph, mph and knot.
     */
    const val EVENT_CHANGE_SPEED_UNIT_KPH = "速度単位kphに変更"
    const val EVENT_CHANGE_SPEED_UNIT_MPH = "速度単位mphに変更"
    const val EVENT_CHANGE_SPEED_UNIT_KNOT = "速度単位knotに変更"
    /**
     * Only English and Japanese have labels.
     */
    const val EVENT_CHANGE_LANGUAGE_EN = "英語に変更"
    const val EVENT_CHANGE_LANGUAGE_JA = "日本語に変更"
    const val EVENT_RESET_METER = "メーターリセット完了"
    /**
     * The HUD and Orbis switches each have separate ON and OFF labels rather than one toggle
     * label.
     */
    const val EVENT_CHANGE_HUD_MODE_OFF = "HUDオフに変更"
    const val EVENT_CHANGE_HUD_MODE_ON = "HUDオンに変更"
    const val EVENT_CHANGE_ORBIS_OFF = "オービスOFFに変更"
    const val EVENT_CHANGE_ORBIS_ON = "オービスONに変更"
}
