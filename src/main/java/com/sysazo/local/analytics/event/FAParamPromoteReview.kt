/*
 * Holds the labels for the periodic native review prompt: one close event and a rating prefix.
 */
package com.sysazo.local.analytics.event

/**
 * 定期ネイティブレビュー
 */
object FAParamPromoteReview {
    const val SCREEN_NAME = "定期ネイティブレビュー"

    // イベント名
    const val EVENT_CLOSE = "閉じる"

    // 送信_評価_ など評価1~5をつける
    const val EVENT_SEND_RATE_PREFIX = "送信_評価_"
}
