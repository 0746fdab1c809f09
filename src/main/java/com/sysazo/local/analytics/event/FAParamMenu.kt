package com.sysazo.local.analytics.event

/**
 * メニュー
 */
object FAParamMenu {
    const val SCREEN_NAME = "メニュー"
    /**
     * Same text as FAParamAccount.EVENT_TAP_SYSAZO_ID; only SCREEN_NAME distinguishes them.
     */
    const val EVENT_TAP_ACCOUNT = "アカウントタップ"
    const val EVENT_TAP_LOG_LIST = "ログ一覧タップ"
    const val EVENT_TAP_SPEEDOMETER = "スピードメータータップ"
}
