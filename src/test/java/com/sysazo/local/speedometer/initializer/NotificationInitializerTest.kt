package com.sysazo.local.speedometer.initializer

import android.app.NotificationManager
import android.content.Context
import com.sysazo.local.data.notification.SpeedometerNotificationChannel
import com.sysazo.local.data.notification.SpeedometerNotificationChannelGroup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The notification channels (push notices, background positioning) are registered at start, each in its group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationInitializerTest {

    @Test
    fun initNotificationChannelsRegistersEachChannelInItsGroup() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        NotificationInitializer.initNotificationChannels(context)

        assertEquals(
            SpeedometerNotificationChannelGroup.values().map { it.groupId }.toSet(),
            manager.notificationChannelGroups.map { it.id }.toSet()
        )
        assertEquals(
            listOf(SpeedometerNotificationChannelGroup.NOTICE.groupId, SpeedometerNotificationChannelGroup.IN_APP.groupId),
            SpeedometerNotificationChannel.values().map { manager.getNotificationChannel(context.getString(it.id)).group }
        )
    }
}
