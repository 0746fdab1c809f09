package com.sysazo.local.speedometer.ui.screen.meter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.R
import com.sysazo.local.speedometer.ui.screen.meter.data.SpeedometerNumber
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: while recording, the meter shows the recording's average and max speed and distance under
 * the trip values, and the record button's timer counts the seconds. The digits are images (plain placeholder
 * colours here), so the test reads them from the drawn screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RecordingTotalsJobTest {

    @Test
    fun recordingShowsItsTotalsAndCountsItsTime() {
        AppDriver().use { d ->
            d.start()
            // Fixes a second apart at 60 km/h, each 0.001° (111 m) north of the last: two before Record is tapped
            // (the trip counts their way, the recording doesn't), four after.
            for (step in -2..3) {
                val end = System.currentTimeMillis() + 1000
                if (step == 0) d.click("Record")
                d.feedFix(35.6812 + step * 0.001, 139.7671, speed = 16.7f)
                // Within the no-fix timeout (1.2 s of clock) from one fix to the next, the tap's time included.
                if (step != -1) d.advance(200)
                Thread.sleep(maxOf(0, end - System.currentTimeMillis()))
            }
            d.save("recording-totals")
            val shown = Screen(d)
            assertEquals("60", shown.recorded("AVG", "km/h", slots = 3))
            assertEquals("60", shown.recorded("MAX", "km/h", slots = 3))
            // 0.3 km: the tenths' zero and three (the dot is drawn over the right edge).
            assertEquals("03", shown.recorded("DIST", "km", slots = 4))

            val time = shown.timer()
            d.advance(3000)
            assertEquals(time + 3, Screen(d).timer())
        }
    }

    /** The screen as drawn, and where its labels are. */
    private class Screen(val d: AppDriver) {
        val nodes = d.nodes()
        val picture: Bitmap = d.activity.window.decorView.let { root ->
            Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        }
        val res = d.app.resources
        val digits = SpeedometerNumber.entries.associateBy({ colour(it.imageRes) }, { it.ordinal })
        fun colour(id: Int) = BitmapFactory.decodeResource(res, id).let { it.getPixel(it.width / 2, it.height / 2) }

        fun bounds(label: String) = nodes.filter { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }.map { it.boundsInWindow }

        /** The digits on line [y] within [xs], whose meter has [slots] digit places ([pairs]: hh:mm:ss). */
        fun read(y: Int, xs: IntProgression, slots: Int, pairs: Boolean = false, blanks: Set<Int> = emptySet()): String {
            val drawn = xs.filter { picture.getPixel(it, y).let { c -> c in digits || c in blanks } }
            val start = drawn.first()
            val width = if (pairs) (drawn.last() + 1 - start) * 3f / 20 else (drawn.last() + 1 - start).toFloat() / slots
            return (0 until slots).joinToString("") { i ->
                val x = start + width * (i + 0.5f) + if (pairs) i / 2 * width / 3 else 0f
                digits[picture.getPixel(x.toInt(), y)]?.toString().orEmpty()
            }
        }

        /** The recording value shown under the trip value titled [title]: left of the first [unit] below it. */
        fun recorded(title: String, unit: String, slots: Int): String {
            val column = bounds(title).single()
            val sub = bounds(unit).filter { it.left > column.left && it.top >= column.bottom }
                .minWith(compareBy({ it.top }, { it.left }))
            return read(sub.center.y.toInt(), column.left.toInt() until sub.left.toInt(), slots,
                blanks = setOf(colour(R.drawable.speedometer_background_number)))
        }

        /** The record button's timer in seconds (hh:mm:ss under its title, on the line through its colons). */
        fun timer(): Int {
            val button = bounds("Pause").single()
            val xs = button.left.toInt() until button.right.toInt()
            val colon = colour(R.drawable.speedometer_time_colon)
            val lines = (button.top.toInt() until button.bottom.toInt()).filter { y -> xs.any { picture.getPixel(it, y) == colon } }
            return read(lines[lines.size / 2], xs, 6, pairs = true, blanks = setOf(colon)).chunked(2)
                .fold(0) { total, part -> total * 60 + part.toInt() }
        }
    }
}
