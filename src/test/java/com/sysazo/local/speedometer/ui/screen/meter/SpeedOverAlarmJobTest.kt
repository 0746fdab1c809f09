package com.sysazo.local.speedometer.ui.screen.meter

import android.media.MediaPlayer
import android.os.Vibrator
import com.sysazo.local.infra.pref.NaviSettingPref
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State

/**
 * From the start, on an English app (the alarm; speech is Japanese only). No limit comes from guidance here,
 * so the fallback 60 km/h holds and the default margin (+30 km/h) puts the alert above 90 km/h: after a second at
 * 108 km/h the alarm loops and, vibration being on in the speed-alert settings, the phone vibrates; a fix under
 * the limit stops the alarm.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SpeedOverAlarmJobTest {

    @Test
    fun alarmLoopsAndVibratesAfterASecondOverTheLimitAndStopsUnderIt() {
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        AppDriver().use { d ->
            NaviSettingPref(d.app).saveIsVibration(true)
            d.start()
            val vibrator = shadowOf(d.app.getSystemService(Vibrator::class.java))
            fun alarm() = players.filter { shadowOf(it).sourceResId == R.raw.kingkong }
            // A fix, then a little over a second in real time (the app times the second by the wall clock).
            fun drive(step: Int, kph: Float) {
                d.feedFix(35.6812 + step * 0.0003, 139.7671, speed = kph / 3.6f)
                d.advance(200)
                Thread.sleep(1000)
            }

            drive(0, 108f)
            assertEquals(emptyList<MediaPlayer>(), alarm())
            assertFalse(vibrator.isVibrating)

            drive(1, 108f)
            val alarm = alarm().single()
            assertEquals(State.STARTED, shadowOf(alarm).state)
            assertTrue(alarm.isLooping)
            assertTrue(vibrator.isVibrating)
            assertEquals(1000L, vibrator.milliseconds)

            drive(2, 36f)
            assertEquals(State.END, shadowOf(alarm).state)
        }
    }
}
