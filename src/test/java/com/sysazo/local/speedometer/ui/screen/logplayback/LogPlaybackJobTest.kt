package com.sysazo.local.speedometer.ui.screen.logplayback

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.recordDrive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Playing a saved log from the start: its detail's play button opens the playback, which moves on a point
 * in each map frame (drawn here by the stand-in GL thread) while it plays; rewind, -15 s, +15 s, pause and
 * the slider move it by hand. The drive's four points (going north) are told apart by their speeds.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LogPlaybackJobTest {

    @Test
    fun aSavedLogPlaysAndItsControlsMoveIt() {
        AppDriver().use { d ->
            d.start()
            d.recordDrive(listOf(11f, 13f, 15f, 17f))
            d.click("Save")
            d.awaitUntil { "The log was saved." in d.texts() }
            d.click("Log")
            d.awaitUntil { TITLE in d.texts() }
            d.click(TITLE)
            d.awaitUntil { "Max speed" in d.texts() && "No data km/h" !in d.texts() }
            // The detail's toolbar holds back, play and more, in that order; their icons have no labels.
            d.click(d.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.top == 0f }[1])

            d.awaitUntil { speed(d) == LAST }
            // The controls' icons have no labels either: rewind, -15 s, play/pause and +15 s share one row.
            val (rewind, back, playPause, forward) = d.nodes()
                .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null }
                .groupBy { it.boundsInWindow.top }.values.single { it.size == 4 }.sortedBy { it.boundsInWindow.left }
            d.click(playPause)
            d.click(rewind)
            assertEquals(FIRST, speed(d))
            val start = value(d, "Lat/Lon")
            Thread.sleep(1000)
            d.advance(1000)
            assertEquals("paused playback holds", FIRST, speed(d))
            d.click(forward)
            assertEquals(LAST, speed(d))
            assertNotEquals(start, value(d, "Lat/Lon"))
            d.click(back)
            assertEquals(FIRST, speed(d))
            d.nodes().single { it.config.getOrNull(SemanticsActions.SetProgress) != null }
                .config[SemanticsActions.SetProgress].action!!.invoke(2f)
            d.advance(1000)
            assertEquals("54 km/h", speed(d))
            d.click(playPause)
            d.awaitUntil { speed(d) == LAST }
        }
    }

    /** The playback's text under [title] (the value after it). */
    private fun value(d: AppDriver, title: String): String = d.texts().let { it[it.indexOf(title) + 1] }

    private fun speed(d: AppDriver) = value(d, "Speed")

    companion object {
        private const val TITLE = "Around N35 E139N35°40′ E139°46′"
        private const val FIRST = "40 km/h"
        private const val LAST = "61 km/h"
    }
}
