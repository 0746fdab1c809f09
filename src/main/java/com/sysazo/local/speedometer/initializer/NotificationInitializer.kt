package com.sysazo.local.speedometer.initializer

import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import com.sysazo.local.data.notification.SpeedometerNotificationChannel
import com.sysazo.local.data.notification.SpeedometerNotificationChannelGroup

/**
 * 通知チャンネルの初期化
 */
object NotificationInitializer {

    /**
     * Groups are registered before the channels that name them. Registering an existing id again
     * only updates its name, so this is safe on every start.
     */
    fun initNotificationChannels(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannelGroups(
            SpeedometerNotificationChannelGroup.values().map {
                NotificationChannelGroup(it.groupId, context.getString(it.groupNameResId))
            }
        )
        manager.createNotificationChannels(SpeedometerNotificationChannel.initChannels(context))
    }
}
