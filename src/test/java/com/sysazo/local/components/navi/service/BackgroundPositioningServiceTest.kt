package com.sysazo.local.components.navi.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.SpeedometerApplication
import java.util.Collections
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
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The bound positioning service goes foreground (location) only with fine location, and leaves it on unbind; the
 * app keeps positioning while the user is away.
 */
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

    /**
     * From the start: the user leaves the meter (Home) and drives on; the notification stays, and back on the meter
     * (through it) the maximum shows the fastest fix taken while away.
     */
    @Test
    @Config(application = SpeedometerApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun theAppKeepsTakingFixesWhileTheUserIsAway() = AppDriver().use { d ->
        // The meter's simple page, which shows speed and totals as text.
        ApplicationSettingPref(d.app).saveSkinIndex(1)
        d.start()
        d.feedFix(35.6812, 139.7671, 0f)
        d.controller.pause().stop()
        listOf(8f, 12f, 8f).forEachIndexed { index, speed ->
            Thread.sleep(1000)
            d.advance(1000)
            d.feedFix(35.6812 + (index + 1) * 0.0001, 139.7671, speed)
        }
        val notice = shadowOf(d.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Recording your drive" }

        val tap = shadowOf(notice.contentIntent).savedIntent
        d.launch(Intent(tap).setComponent(tap.resolveActivity(d.app.packageManager)))

        assertTrue(d.texts().toString(), Collections.indexOfSubList(d.texts(), listOf("MAX", "43", "km/h")) >= 0)
    }
}
