package com.sysazo.local.speedometer.ui.screen.meter

import android.media.MediaPlayer
import com.sysazo.components.texttospeech.NTTtsParameter
import com.sysazo.components.texttospeech.TtsController
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State

/**
 * From the start, on a Japanese phone (the app takes its language from it; the sound type is speech by
 * default): a second over the limit (fallback 60 km/h + 30) the meter speaks its warning through the app's
 * TtsManager and the Libra voice queue; TtsController has the backend's `tts` synthesize the text and the voice
 * player (MediaQueuePlayer) plays it to the end. The alarm stays silent.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "ja-rJP")
class SpeedOverSpeechJobTest {

    @Test
    fun theWarningIsSynthesizedByTheBackendAndPlayed() {
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        AppDriver().use { d ->
            d.start()
            for (step in 0..1) {
                d.feedFix(35.6812 + step * 0.0003, 139.7671, speed = 30f)
                d.advance(200)
                Thread.sleep(1000)
            }
            d.awaitUntil { players.any { shadowOf(it).state == State.STARTED } }

            assertEquals(listOf("GET tts"), d.backend.requests.filter { it == "GET tts" })
            val message = d.app.getString(R.string.speed_enforcement_tts_message)
            assertTrue(TtsController.instance.isCached(NTTtsParameter(message, null), false))
            val voice = players.single { shadowOf(it).state == State.STARTED }
            assertEquals(0, shadowOf(voice).sourceResId)
            d.advance(2000)
            assertEquals(State.PLAYBACK_COMPLETED, shadowOf(voice).state)
        }
    }
}
