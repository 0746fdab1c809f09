/*
 * Describes each notification channel as an enum entry that carries string resource IDs for its
 * channel ID and name, an importance level and an enabled flag. initChannels builds a
 * NotificationChannel for each enabled entry, resolving both strings through the given Context. It
 * then hands the channel to that entry's own init, which sets the group and turns off badge and
 * vibration. Nothing is registered here, and the caller receives the list.
 */
package com.sysazo.local.data.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.StringRes

import com.sysazo.local.data.DataResources

enum class SpeedometerNotificationChannel(
    @StringRes val id: Int,
    @StringRes val nameResId: Int,
    val importance: Int,
    val enabled: Boolean
) : ISpeedometerChannel {

    /** お知らせ通知のチャンネル */
    NOTICE(
        id = DataResources.string.notification_channel_id_notice,
        nameResId = DataResources.string.notification_channel_name_notice,
        importance = NotificationManager.IMPORTANCE_LOW,
        enabled = true
    ) {
        // Mutates and returns the same channel object through apply, so the result is the instance
        // built in initChannels.
        override fun init(channel: NotificationChannel) =
            channel.apply {
                this.group = SpeedometerNotificationChannelGroup.NOTICE.groupId
                this.setShowBadge(false)
                this.enableVibration(false)
            }
    },

    /** アプリ内設定のチャンネル */
    BACKGROUND_POSITIONING(
        id = DataResources.string.notification_channel_id_positioning,
        nameResId = DataResources.string.notification_channel_name_positioning,
        importance = NotificationManager.IMPORTANCE_LOW,
        enabled = true
    ) {
        override fun init(channel: NotificationChannel) =
            channel.apply {
                this.group = SpeedometerNotificationChannelGroup.IN_APP.groupId
                this.setShowBadge(false)
                this.enableVibration(false)
            }
    };

    companion object {

        /**
         * Channelをまとめて初期化する
         *
         * @param context コンテキスト
         */
        fun initChannels(context: Context): List<NotificationChannel> =
            values().filter { it.enabled }.map {
                // NotificationChannel exists only from API 26, so this path needs that level.
                it.init(
                    NotificationChannel(
                        context.getString(it.id),
                        context.getString(it.nameResId),
                        it.importance
                    )
                )
            }
    }
}
