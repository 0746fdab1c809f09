/*
 * Holds the label strings for the log playback controls: rewinding to the start, playing, pausing,
 * and skipping back or forward.
 */
package com.sysazo.local.analytics.event

/**
 * ログ再生画面
 */
object FAParamLogPlayback {
    const val SCREEN_NAME = "ログ再生画面"
    const val EVENT_TAP_REWIND = "最初に戻るタップ"
    /**
     * The skip labels name a 15-second step in both directions.
     */
    const val EVENT_TAP_SKIP_BACK = "15秒戻るタップ"
    const val EVENT_TAP_PLAY = "再生タップ"
    const val EVENT_TAP_PAUSE = "一時停止タップ"
    const val EVENT_TAP_SKIP_FORWARD = "15秒進むタップ"
}
