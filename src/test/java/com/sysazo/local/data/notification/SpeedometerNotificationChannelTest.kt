package com.sysazo.local.data.notification

import android.app.NotificationManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SpeedometerNotificationChannelTest {

    @Test
    fun initChannelsNamesEachChannelFromTheAppResourcesAndJoinsItsGroup() {
        val context = RuntimeEnvironment.getApplication()

        val channels = SpeedometerNotificationChannel.initChannels(context)

        assertEquals(
            listOf(
                context.getString(SpeedometerNotificationChannel.NOTICE.id),
                context.getString(SpeedometerNotificationChannel.BACKGROUND_POSITIONING.id)
            ),
            channels.map { it.id }
        )
        assertEquals("notice", channels[0].id)
        assertEquals(SpeedometerNotificationChannelGroup.NOTICE.groupId, channels[0].group)
        assertEquals(SpeedometerNotificationChannelGroup.IN_APP.groupId, channels[1].group)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channels[1].importance)
    }
}
