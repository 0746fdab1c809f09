package com.sysazo.local.analytics.event

/**
 * アカウント管理画面
 */
object FAParamAccount {
    /**
     * EVENT_TAP_SYSAZO_ID has the same text as FAParamMenu.EVENT_TAP_ACCOUNT, so only
     * SCREEN_NAME tells them apart.
     */
    const val SCREEN_NAME = "アカウント管理画面"

    // イベント名
    const val EVENT_TAP_SYSAZO_ID = "アカウントタップ"
    const val EVENT_TAP_LOGIN = "ログインタップ"
    const val EVENT_TAP_RESTORE = "復元タップ"
    const val EVENT_TAP_SETTING = "設定タップ"
    const val EVENT_TAP_ACCOUNT_INFO = "会員情報タップ"
    const val EVENT_TAP_FAQ = "お問い合わせタップ"
    const val EVENT_TAP_OPINION = "ご意見箱タップ"
    const val EVENT_TAP_NEWS = "お知らせタップ"
    const val EVENT_TAP_OSS_LICENSE = "オープンソースライセンスタップ"
    const val EVENT_TAP_TERM_OF_SERVICE = "利用規約タップ"
}
