package com.sysazo.local.speedometer.ui.screen.meter

import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.recordDrive
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Saving a drive log from the start: a drive recorded and paused on the meter is saved. Saving waits for the
 * log map's snapshot, which the map renderer takes in a frame (drawn here by the stand-in GL thread); the
 * log's summary row is stored only with that thumbnail, and it names the drive by its start and end places
 * from the backend's mocha/address, which the log list shows.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SaveLogJobTest {

    @Test
    fun aRecordedDriveIsSavedWithItsSummary() {
        AppDriver().use { d ->
            d.start()
            d.recordDrive(listOf(11f, 13f, 15f, 17f))
            d.click("Save")
            d.awaitUntil { "The log was saved." in d.texts() }
            d.click("Log")
            d.awaitUntil { "Around N35 E139N35°40′ E139°46′" in d.texts() }
            // A second drive, thirteen fixes north (about 660 m), goes from the 40′ cell into the 41′ one.
            d.click("Meter")
            d.recordDrive((11..23).map { it.toFloat() })
            d.click("Save")
            d.awaitUntil { "The log was saved." in d.texts() }
            d.click("Log")
            d.awaitUntil { "N35 E139N35°40′ E139°46′ to N35°41′ E139°46′" in d.texts() }
        }
    }
}
