package com.sysazo.local.components.navi.service

import android.Manifest
import android.content.Intent
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J9: the bound positioning service goes foreground (location) only with fine location, and leaves it on unbind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackgroundPositioningServiceTest {

    @Test
    fun goesForegroundOnlyWithFineLocationAndLeavesItOnUnbind() {
        val service = Robolectric.buildService(BackgroundPositioningService::class.java).create().get()
        val api = (service.onBind(Intent()) as BackgroundPositioningService.BackgroundPositioningBinder)
            .getBackgroundPositioningServiceApi()
        val notification = NotificationCompat.Builder(service, "positioning").setSmallIcon(android.R.drawable.ic_dialog_info).build()

        api.startForegroundService(1000, notification)
        assertNull(shadowOf(service).lastForegroundNotification)

        shadowOf(service.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        api.startForegroundService(1000, notification)
        assertSame(notification, shadowOf(service).lastForegroundNotification)
        assertEquals(1000, shadowOf(service).lastForegroundNotificationId)

        service.onUnbind(Intent())
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
