package com.sysazo.local.speedometer.ui.screen.settingspeedalert

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.sysazo.local.data.setting.AppLanguage
import com.sysazo.local.data.setting.CarType
import com.sysazo.local.data.setting.SpeedOverAnnounceSoundType
import com.sysazo.local.data.setting.SpeedOverAnnounceThreshold
import com.sysazo.local.data.setting.SpeedOverThreshold
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.infra.pref.NaviSettingPref
import com.sysazo.local.speedometer.AppDriver
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: the speed-alert screen, reached from the settings, stores each choice in the navi settings and
 * shows it; with announcements OFF the sound and vibration rows go.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SettingSpeedAlertJobTest {

    /** Settings tab, the account screen's own "Settings" row (the tab comes after it), then "Speed alert". */
    private fun AppDriver.openSpeedAlert() {
        click("Settings")
        nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Settings" } == true }
            .config[SemanticsActions.OnClick].action!!()
        advance(1_000)
        click("Speed alert")
    }

    /** Taps [row] and, in the dialog it opens, [choice] and OK. */
    private fun AppDriver.choose(row: String, choice: String) {
        click(row)
        click(choice)
        click("OK")
    }

    private fun AppDriver.isOn(row: String) = node(row).children
        .firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) } == ToggleableState.On

    @Test
    fun choicesAreStoredAndShownAndAnnouncementsOffHideTheirRows() = AppDriver().use { d ->
        // Japanese, picked earlier in the settings: the sound type is offered in Japanese only.
        ApplicationSettingPref(d.app).saveAppLanguage(AppLanguage.JA)
        d.start()
        d.openSpeedAlert()
        d.choose("Vehicle type", "Truck")
        d.choose("Warn when over the limit by", "+10 km/h")
        d.choose("Announce when over the limit by", "+20 km/h")
        d.choose("Alert sound", "Alarm")
        val vibration = d.isOn("Vibrate")
        d.click("Vibrate")
        d.save("speed-alert")

        assertTrue(d.texts().toString(), Collections.indexOfSubList(d.texts(), listOf("Vehicle type", "Truck",
            "The speed alert range depends on the vehicle type.", "Alerts up to 90 km/h", "Warn when over the limit by", "+10 km/h")) >= 0)
        assertTrue(Collections.indexOfSubList(d.texts(), listOf("Announce when over the limit by", "+20 km/h")) >= 0)
        assertTrue(Collections.indexOfSubList(d.texts(), listOf("Alert sound", "Alarm", "Vibrate")) >= 0)
        assertEquals(!vibration, d.isOn("Vibrate"))
        val stored = NaviSettingPref(d.app)
        assertEquals(listOf(CarType.TRUCK, SpeedOverThreshold.OVER_10, SpeedOverAnnounceThreshold.OVER_20,
            SpeedOverAnnounceSoundType.ALARM, !vibration), with(stored) {
            listOf(getCarType(), getSpeedOverThreshold(), getSpeedOverAnnounceThreshold(), getSpeedOverAnnounceSoundType(), isVibration())
        })

        d.choose("Announce when over the limit by", "OFF")
        assertEquals(SpeedOverAnnounceThreshold.OFF, stored.getSpeedOverAnnounceThreshold())
        assertTrue(d.texts().none { it == "Alert sound" || it == "Vibrate" })

        // Back to the settings and in again: the screen shows what is stored.
        d.back()
        d.click("Speed alert")
        assertTrue(d.texts().containsAll(listOf("Truck", "+10 km/h", "OFF")))
    }
}
