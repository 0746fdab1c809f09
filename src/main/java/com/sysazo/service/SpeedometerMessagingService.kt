package com.sysazo.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sysazo.local.common.R
import com.sysazo.local.data.notification.NotifyIds
import com.sysazo.local.data.notification.SpeedometerNotificationChannel
import com.sysazo.local.infra.pref.ApplicationSettingPref
import java.util.Calendar

/**
 * プッシュ通知サービスクラス。
 */
class SpeedometerMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data-only messages carry title and body under "title" and "message"; any missing value
        // becomes an empty string.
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

    /**
     * Runs when the registration token changes; the new token overwrites the saved one.
     */
    override fun onNewToken(newToken: String) {
        ApplicationSettingPref(this).saveNotificationToken(newToken)
    }

    fun showNotification(title: String, body: String, url: String) {
        val notificationManager = baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("speedometer://$url")
            ),
            PendingIntent.FLAG_IMMUTABLE
        )

        // SpeedometerNotificationChannel.NOTICE.id is a string resource id, resolved here to the
        // channel id.
        val channelId = getString(
            SpeedometerNotificationChannel.NOTICE.id
        )

        val builder = NotificationCompat.Builder(this, channelId)
        builder.setTicker(title)
        builder.setContentTitle(title)
        builder.setContentText(body)
        builder.setWhen(Calendar.getInstance().timeInMillis)
        builder.setAutoCancel(true)
        builder.setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
        builder.setSmallIcon(R.drawable.ic_notification)

        // 最大優先度
        builder.priority = NotificationCompat.PRIORITY_MAX

        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        // Every notice uses the same id, so a newer message replaces one that is still shown
        // instead of adding another.
        notificationManager.notify(NotifyIds.NOTICE, notification)
    }

    /**
     * コンパニオンオブジェクト
     */
    companion object {
        /**
         * Reads the current registration token and saves it, so the notification token header is
         * filled even when onNewToken has not run in this install.
         */
        fun fetchTopic(context: Context) {
            // Uses the application context so the listener does not hold on to the caller's
            // context.
            val applicationContext = context.applicationContext
            FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                ApplicationSettingPref(applicationContext).saveNotificationToken(token)
            }
        }
    }
}
