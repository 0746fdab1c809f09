package com.sysazo.local.speedometer.ui.screen.settingmetercolor

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.skydoves.colorpickerview.ColorPickerView
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** From the start, as a member: colours picked on the wheels are stored by OK and not by cancel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingMeterColorJobTest {

    private fun views(view: View): List<View> = listOf(view) +
        if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** The colour code last on screen: the open picker's header. */
    private fun AppDriver.shownCode() = texts().last { it.matches(Regex("#[0-9A-F]{6}")) }

    /**
     * Opens the picker of [row], checks it starts at the colour [from], taps its wheel [dx], [dy] from the centre
     * (in wheel radii) and keeps the colour with the picker's OK; gives the colour's code.
     */
    private fun AppDriver.pick(row: String, from: String, dx: Float, dy: Float): String {
        tap(row)
        assertEquals(from, shownCode())
        val picker = roots().flatMap { views(it) }.filterIsInstance<ColorPickerView>().single()
        val at = IntArray(2).also { picker.getLocationInWindow(it) }
        val radius = minOf(picker.width, picker.height) / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time, action, at[0] + picker.width / 2f + dx * radius,
                at[1] + picker.height / 2f + dy * radius, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        advance(500)
        layout()
        return shownCode().also { tap("OK") }
    }

    /** Taps [label] and lets the screen it leads to settle. */
    private fun AppDriver.tap(label: String) {
        click(label)
        layout()
        advance(500)
        layout()
    }

    /** Settings tab, then the account screen's own "Settings" row (the tab comes after it), then "Meter colour". */
    private fun AppDriver.openMeterColour() {
        tap("Settings")
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Settings" } == true }
            .config[SemanticsActions.OnClick].action!!()
        advance(1_000)
        layout()
        tap("Meter colour")
    }

    private fun ApplicationSettingPref.stored() =
        listOf(getThemeColorMain(), getThemeColorSub(), getThemeColorBackground()).map { "#%06X".format(it and 0xFFFFFF) }

    @Test
    fun pickedColoursAreStoredByOkAndNotByCancel() = AppDriver().use { d ->
        AccountPref(d.app).set("x-ntj-user-course-type", "SPEED_PRO")
        val settings = ApplicationSettingPref(d.app)
        val default = settings.stored()[0]
        d.start()
        d.openMeterColour()

        val overall = d.pick("Overall", default, 0.9f, 0f)
        // The background follows the overall colour until one part gets its own.
        val main = d.pick("Main colour", overall, 0f, -0.9f)
        val background = d.pick("Background", overall, -0.9f, 0f)
        d.save("meter-colour-picked")
        d.tap("OK")
        d.save("meter-colour-meter")

        assertEquals(listOf(main, overall, background), settings.stored())
        assertEquals(3, settings.stored().toSet().size)
        assertFalse(settings.isThemeColorAdjustToOverall())

        d.openMeterColour()
        d.pick("Overall", main, 0f, 0.9f)
        d.tap("Cancel")

        assertEquals(listOf(main, overall, background), settings.stored())
    }
}
