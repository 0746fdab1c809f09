/*
 * Holds the label strings for the log list screen: opening a log's detail, playing a log back,
 * syncing with the server, and five statistics period taps.
 */
package com.sysazo.local.analytics.event

/**
 * ログ一覧画面
 */
object FAParamLogList {
    const val SCREEN_NAME = "ログ一覧画面"
    const val EVENT_TAP_DETAIL = "ログ詳細タップ"
    /**
     * Same text as FAParamLogDetail.EVENT_TAP_PLAYBACK; only SCREEN_NAME tells them apart.
     */
    const val EVENT_TAP_PLAYBACK = "ログ再生タップ"
    const val EVENT_ANALYSIS_TAP_ALL = "統計すべてタップ"
    const val EVENT_ANALYSIS_TAP_RECENTLY = "統計最近タップ"
    const val EVENT_ANALYSIS_TAP_YEARLY = "統計年タップ"
    const val EVENT_ANALYSIS_TAP_MONTHLY = "統計月タップ"
    const val EVENT_ANALYSIS_TAP_WEEKLY = "統計週タップ"
    const val EVENT_TAP_SYNC_SERVER = "ログサーバー同期タップ"
}
