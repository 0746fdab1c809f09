package com.sysazo.service

import A1.q_2
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sysazo.local.common.R
import com.sysazo.local.data.notification.SpeedometerNotificationChannel
import com.sysazo.local.infra.pref.ApplicationSettingPref
import java.util.Calendar

/**
 * プッシュ通知サービスクラス。
 */
class SpeedometerMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Notification payloads use their own title and body. Data-only messages read the "title"
        // and "message" keys. The link always comes from data "url", and missing values become
        // empty strings.
        if (remoteMessage.notification != null) {
            val title = remoteMessage.notification?.title ?: ""
            val body = remoteMessage.notification?.body ?: ""
            showNotification(title, body, remoteMessage.data["url"] ?: "")
        } else {
            val title = remoteMessage.data["title"] ?: ""
            val body = remoteMessage.data["message"] ?: ""
            showNotification(title, body, remoteMessage.data["url"] ?: "")
        }
    }

    override fun onNewToken(newToken: String) {
        // The refreshed token replaces any previously saved one.
        ApplicationSettingPref(this).saveNotificationToken(newToken)
    }

    fun showNotification(title: String, body: String, url: String) {
        val m = baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("speedometer://$url")
            ),
            PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(
            SpeedometerNotificationChannel.NOTICE.id
        )

        val builder = q_2(this, channelId)
        builder.u.tickerText =
            q_2.b(title)
        builder.e = q_2.b(title)
        builder.f = q_2.b(body)
        builder.u.`when` = Calendar.getInstance().timeInMillis
        builder.c(true)
        builder.o = "recommendation"
        builder.u.icon =
            R.drawable.ic_notification

        // 最大優先度
        builder.j = 2

        builder.g = pendingIntent
        val notification = builder.a()
        // The fixed id 100 means each new message replaces the previous notification instead of
        // stacking.
        m.notify(100, notification)
    }

    /**
     * コンパニオンオブジェクト
     */
    companion object {}
}
