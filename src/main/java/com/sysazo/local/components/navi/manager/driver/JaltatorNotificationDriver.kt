package com.sysazo.local.components.navi.manager.driver

/**
 * ナビログの開始・停止時の通知を受け取るインターフェース
 */
interface JaltatorNotificationDriver {

    /**
     * GPSログ開始準備完了通知
     */
    fun onReadyGpsLog()

    /**
     * GPSログ開始通知
     */
    fun onStartedGpsLogging()

    /**
     * GPSログ停止通知
     */
    fun onStoppedGpsLogging()

    /**
     * GPSログ開始失敗通知
     * @param error error code
     */
    fun onFailedStartGpsLogging(error: Int)

    /**
     * GPSログ停止失敗通知
     * @param error error code
     */
    fun onFailedStopGpsLogging(error: Int)
}
