/*
 * Holds the label strings for the opinion box screen's send success and failure.
 */
package com.sysazo.local.analytics.event

/**
 * ご意見箱画面
 */
object FAParamOpinion {
    const val SCREEN_NAME = "ご意見箱画面"
    const val EVENT_SUCCESS_SEND = "送信成功"
    const val EVENT_FAILED_SEND = "送信失敗"
}
