package com.sysazo.local.speedometer.activity.root

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.service.SpeedometerMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Tapping a pushed notice opens the page its device: link names, on a cold start and in the running app, or the browser for a browser link. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationTapTest {

    @Test
    fun tappingALogListNoticeOpensTheLogList() = AppDriver().use { d ->
        ApplicationSettingPref(d.app).saveIsConsentEula(true)
        fun tapNotice(url: String = "device:nativecontents?page=loglist") {
            Robolectric.setupService(SpeedometerMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
                putString("title", "Your drives")
                putString("message", "See them in the log list")
                putString("url", url)
            }))
            val notice = shadowOf(d.app.getSystemService(NotificationManager::class.java)).getNotification(100)

            // The tap starts what the notice's intent resolves to, as Android does.
            val tap = shadowOf(notice.contentIntent).savedIntent
            d.launch(Intent(tap).setComponent(tap.resolveActivity(d.app.packageManager)))
            d.advance(2000)
        }
        tapNotice()
        assertTrue(d.texts().toString(), "Logs" in d.texts())

        // With the app running on the meter, the tap goes to that meter, which opens the page too.
        val meter = d.activity
        d.click("Meter")
        assertFalse(d.texts().toString(), "Logs" in d.texts())
        tapNotice()
        assertSame(meter, d.activity)
        assertTrue(d.texts().toString(), "Logs" in d.texts())

        // A notice's browser link hands the page to the browser.
        tapNotice("device:openbrowser?url=https://corporate.company.example/")
        shadowOf(d.activity).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it?.action); assertEquals("https://corporate.company.example/", it?.dataString) }
    }
}
