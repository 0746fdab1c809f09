/*
 * Holds the label strings for the log detail screen; deleting a log and editing its title each
 * have separate success and failure labels.
 */
package com.sysazo.local.analytics.event

/**
 * ログ詳細画面
 */
object FAParamLogDetail {
    const val SCREEN_NAME = "ログ詳細画面"
    /**
     * Same text as FAParamLogList.EVENT_TAP_PLAYBACK; only SCREEN_NAME tells them apart.
     */
    const val EVENT_TAP_PLAYBACK = "ログ再生タップ"
    const val EVENT_SUCCESS_DELETED_LOG = "削除成功"
    const val EVENT_FAILED_DELETE_LOG = "削除失敗"
    const val EVENT_SUCCESS_CHANGE_TITLE = "タイトル編集成功"
    const val EVENT_FAILED_CHANGE_TITLE = "タイトル編集失敗"
}
