package com.sysazo.local.speedometer.ui.screen.setting

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.sysazo.local.host.BackendStandIn
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.activity.root.RootActivity
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: each settings row does what it names, and the meter's simple page (speed and totals as text)
 * shows what the rows store. The screen is tall enough for the whole settings list.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp-xxhdpi")
class SettingJobTest {

    /** Settings tab, then the account screen's own "Settings" row (the tab comes after it). */
    private fun AppDriver.openSettings() {
        click("Settings")
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Settings" } == true }
            .config[SemanticsActions.OnClick].action!!()
        advance(1_000)
    }

    private var longitude = 139.7671

    /** Three fixes east at [speed] m/s, a second apart in real time as the device hands them (they carry the wall clock). */
    private fun AppDriver.drive(speed: Float) = repeat(3) {
        val end = System.currentTimeMillis() + 1_000
        longitude += speed / METRES_PER_DEGREE_EAST
        feedFix(LATITUDE, longitude, speed, bearing = 90f)
        advance(500)
        Thread.sleep(maxOf(0, end - System.currentTimeMillis()))
    }

    private fun AppDriver.isOn(row: String) = node(row).children
        .firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) } == ToggleableState.On

    /** Taps [row] and, in the dialog it opens, [choice] and OK. */
    private fun AppDriver.choose(row: String, choice: String) {
        click(row)
        click(choice)
        click("OK")
    }

    /** Taps [row] and gives what it asked Android to open. */
    private fun AppDriver.opened(row: String): String? {
        click(row)
        return shadowOf(activity).nextStartedActivity?.dataString
    }

    /** True when [texts] holds [run] in a row. */
    private fun shows(texts: List<String>, vararg run: String) = Collections.indexOfSubList(texts, run.toList()) >= 0

    @Test
    fun eachRowDoesWhatItNamesAndTheMeterShowsWhatItStores() = AppDriver().use { d ->
        // The meter's simple page (the user swiped to it before), which shows speed and totals as text.
        ApplicationSettingPref(d.app).saveSkinIndex(1)
        d.start()
        d.drive(KPH_80)
        assertTrue(d.texts().toString(), shows(d.texts(), "80", "km/h", "MAX", "80", "km/h"))
        d.openSettings()
        d.save("settings")

        assertTrue(d.isOn("Speed camera alerts"))
        d.click("Speed camera alerts")
        assertFalse(d.isOn("Speed camera alerts"))
        assertFalse((d.activity as RootActivity).componentsController.getCurrentNavigationDynamicSetting().isSpeedCameraAlertEnabled)

        // The speed-limit sign is for members: others get the purchase page.
        d.click("Show speed limit")
        assertTrue(d.webView().url!!.endsWith("/front/purchase?from=speed_limit_setting"))
        d.back()
        assertFalse(d.isOn("Show speed limit"))

        d.choose("Speed unit", "mph")
        d.choose("Gauge range", "270 mph")
        assertTrue(shows(d.texts(), "Speed unit", "mph", "Gauge range", "Up to 270 mph"))

        val base = System.getProperty(BackendStandIn.BASE_URL_PROPERTY)
        assertEquals(listOf("$base/front/faq/list", "market://details?id=com.sysazo.local.speedometer", "market://search?q=com.sysazo.local"),
            listOf("FAQ", "Rate this app", "Our other apps").map { d.opened(it) })

        // Slower, then the reset: with no fix coming, the meter carries the last speed forward (dead reckoning).
        d.drive(KPH_50)
        d.click("Reset meter")
        assertTrue(d.texts().contains("Reset the trip distance and maximum speed?"))
        d.click("Reset")
        assertTrue(d.texts().contains("The meter was reset."))

        // A member (set here; the app learns it from the server) turns the sign off.
        AccountPref(d.app).set("x-ntj-user-course-type", "SPEED_PRO")
        d.back()
        d.openSettings()
        assertTrue(d.isOn("Show speed limit"))
        d.click("Show speed limit")
        assertFalse(d.isOn("Show speed limit"))

        // HUD mode on (past its dialog) and off again: its switch and the speed-alert row stay.
        d.click("HUD")
        d.click("OK")
        assertTrue(d.isOn("HUD") && d.texts().contains("Speed alert"))
        d.click("HUD")
        d.click("OK")
        assertFalse(d.isOn("HUD"))

        d.click("Meter")
        d.drive(KPH_50)
        d.save("meter")
        assertTrue(d.texts().toString(), shows(d.texts(), "31", "mph", "MAX", "31", "mph"))

        d.openSettings()
        d.choose("Language", "Japanese")
        assertTrue(d.texts().contains("Restart the app to apply the change."))
        d.click("OK")
        assertTrue(d.activity.isFinishing)
        d.controller.pause().stop().destroy()
        d.start()
        assertEquals("ja", d.activity.resources.configuration.locales[0].language)
    }

    private companion object {
        const val LATITUDE = 35.6812
        /** At LATITUDE. */
        const val METRES_PER_DEGREE_EAST = 90_400.0
        /** In m/s; both below what the speed-over alarm sounds at by default (60 km/h + 30 where no limit is known). */
        const val KPH_80 = 22.22f
        const val KPH_50 = 13.89f
    }
}
