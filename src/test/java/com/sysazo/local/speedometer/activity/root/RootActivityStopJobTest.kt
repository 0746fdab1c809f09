package com.sysazo.local.speedometer.activity.root

import android.app.Notification
import android.app.NotificationManager
import androidx.activity.ComponentActivity
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: Back on the meter finishes the main activity, and once Android destroys it positioning
 * stops: the GPS is no longer listened to and the positioning service's notification goes.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RootActivityStopJobTest {

    @Test
    fun leavingTheAppStopsPositioning() = AppDriver().use { d ->
        val notifications = shadowOf(d.app.getSystemService(NotificationManager::class.java))
        fun titles() = notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() }
        d.start()
        d.feedFix(35.6812, 139.7671, 10f)
        assertTrue(titles().contains("Recording your drive"))
        assertEquals(1, shadowOf(d.locationManager).locationUpdateListeners.size)

        (d.activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        d.advance(500)
        assertTrue(d.activity.isFinishing)
        d.controller.pause().stop().destroy()
        d.idle()

        assertEquals(emptyList<String>(), titles())
        assertEquals(0, shadowOf(d.locationManager).locationUpdateListeners.size)
    }
}
