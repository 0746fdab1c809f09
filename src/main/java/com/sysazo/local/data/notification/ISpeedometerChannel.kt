package com.sysazo.local.data.notification

import android.app.NotificationChannel

/**
 * 通知チャンネル設定を行うためのinterface\
 * 個別処理はenumへ実装し外部からは基本このInterfaceを通してアクセスする
 */
interface ISpeedometerChannel {

    /**
     * Channelを初期化する
     *
     * @param channel 初期化対象NotificationChannel
     *
     * @return 初期化後のNotificationChannel
     */
    fun init(channel: NotificationChannel): NotificationChannel
}
