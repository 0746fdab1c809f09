package com.sysazo.local.components.navi.setting

import android.app.PendingIntent
import androidx.annotation.DrawableRes
import com.sysazo.local.common.R
import com.sysazo.local.data.notification.SpeedometerNotificationChannel
import com.sysazo.local.data.notification.SpeedometerNotificationChannelGroup

/**
 * アプリ固有のリソースを保有した背景測位設定クラス
 */
class AppSpecificBackgroundPositioningSetting(
    // 通知アイコン
    @DrawableRes var iconDrawableRes: Int = R.drawable.ic_notification,
    // 通知ID
    var notificationId: Int = 1000,
    // 通知チャンネル
    var channelResId: Int = SpeedometerNotificationChannel.BACKGROUND_POSITIONING.id,
    // 通知グループID
    var groupId: String = SpeedometerNotificationChannelGroup.IN_APP.groupId,
    // 通知タップ時のインテント
    var tapIntent: PendingIntent? = null,
)
