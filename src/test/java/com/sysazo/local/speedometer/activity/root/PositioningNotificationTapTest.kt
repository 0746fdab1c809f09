package com.sysazo.local.speedometer.activity.root

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.components.R
import kotlin.math.abs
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
 * A first start with no fix for 3 s, then two fixes, then a tap on the positioning notification: the
 * meter it returns to never shows a position off the globe, and after the tap it shows the last fix.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PositioningNotificationTapTest {

    @Test
    fun theNotificationTapReturnsToTheMeterAtTheLastFix() = AppDriver().use { d ->
        d.start()
        val shown = mutableListOf<Pair<Double, Double>>()
        fun watch(millis: Long) = repeat((millis / 100).toInt()) {
            d.advance(100)
            shown += d.texts().mapNotNull { LAT_LON.matchEntire(it) }.map { it.groupValues[1].toDouble() to it.groupValues[2].toDouble() }
        }
        watch(3000)
        listOf(35.6812, 35.6817).forEach { latitude ->
            val end = System.currentTimeMillis() + 1000
            d.feedFix(latitude, 139.7671, 0f)
            watch(500)
            Thread.sleep(maxOf(0, end - System.currentTimeMillis()))
        }
        val title = d.app.getString(R.string.background_positioning_notification_title)
        val notice = shadowOf(d.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == title }
        val tap = shadowOf(notice.contentIntent).savedIntent
        val meter = d.activity
        assertTrue("only positions on the globe before the tap: $shown", shown.all(::onTheGlobe))
        shown.clear()
        d.launch(Intent(tap).setComponent(tap.resolveActivity(d.app.packageManager)))
        watch(2000)
        d.save("positioning-notification-tap")

        assertTrue("only positions on the globe after the tap: $shown", shown.all(::onTheGlobe))
        assertTrue("the last fix shows: $shown", shown.isNotEmpty() && shown.all { (lat, lon) ->
            abs(lat - 35.6817) < NEAR && abs(lon - 139.7671) < NEAR
        })
        assertEquals("the tap returns to the running meter", meter, d.activity)
    }

    private fun onTheGlobe(position: Pair<Double, Double>) = abs(position.first) <= 90 && abs(position.second) <= 180

    private companion object {
        val LAT_LON = Regex("""(-?\d+\.\d+), (-?\d+\.\d+)""")
        const val NEAR = 0.001
    }
}
