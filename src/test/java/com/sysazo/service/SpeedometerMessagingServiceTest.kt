package com.sysazo.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.sysazo.local.speedometer.di.AppGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push notifications and the token the app sends with its requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeedometerMessagingServiceTest {

    private val service = Robolectric.setupService(SpeedometerMessagingService::class.java)
    private val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })

    @Test
    fun aNewTokenIsSentWithEveryRequest() {
        service.onNewToken("token-2")

        val graph = AppGraph(AppGraph.unreachableBaseUrl())
        assertEquals("token-2", graph.requestHeader.contentsRequestHeader(graph.context)["x-up-notification-token"])
        graph.close()
    }

    @Test
    fun eachMessageReplacesTheNoticeThatOpensItsLink() {
        service.onMessageReceived(message("title" to "Sale", "message" to "Half price", "url" to "nativecontents?page=loglist"))
        val data = notifications.getNotification(100)
        assertEquals("Sale", data.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Half price", data.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("notice", data.channelId)
        assertEquals("speedometer://nativecontents?page=loglist", shadowOf(data.contentIntent).savedIntent.dataString)

        service.onMessageReceived(message("gcm.n.e" to "1", "gcm.n.title" to "News", "gcm.n.body" to "Read it", "url" to "back"))
        val notice = notifications.allNotifications.single()
        assertEquals("News", notice.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("speedometer://back", shadowOf(notice.contentIntent).savedIntent.dataString)
    }
}
