package com.sysazo.local.speedometer.activity.boot

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import com.sysazo.local.speedometer.activity.root.RootActivity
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

/** From the start: the terms consent on first launch, then the store-only dialog once the server asks for an update. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class BootJobTest {

    /** Touches the middle of [part] of the text on screen that holds it, as a finger does (links take touches only). */
    private fun AppDriver.tapText(part: String) {
        val node = layout().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { part in it.text } }
        val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(part) + part.length / 2)
        val x = node.boundsInWindow.left + box.center.x
        val y = node.boundsInWindow.top + box.center.y
        touch(x, y)
    }

    @Test
    fun consentOpensTheMeterAndAForcedUpdateLeavesOnlyTheStore() = AppDriver().use { d ->
        d.start(consent = false)
        d.save("boot-consent")
        assertTrue(d.texts().containsAll(listOf("Terms of use", "Agree", "Disagree")))

        d.tapText("Terms of service")
        assertEquals(d.backend.baseUrl + "/front/regulation", shadowOf(d.webView()).lastLoadedUrl)
        d.save("boot-terms")
        d.back()
        assertTrue(runCatching { d.webView() }.isFailure)
        assertTrue(d.texts().containsAll(listOf("Terms of use", "Agree")))

        d.backend.minimumVersion = "2.1.0"
        d.click("Agree")
        d.launch(shadowOf(d.activity).nextStartedActivity)
        assertTrue(d.activity is RootActivity)
        assertTrue(ApplicationSettingPref(d.app).isConsentEula())
        d.awaitUntil { ApplicationSettingPref(d.app).isForceUpdate() }
        assertTrue(d.texts().containsAll(listOf("Record", "Meter")))

        d.start(consent = false)
        d.save("boot-forced-update")
        assertTrue(d.activity is BootActivity)
        assertTrue(d.texts().containsAll(listOf("Update required", "Update")))
        d.click("Update")
        val market = shadowOf(d.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.sysazo.local.speedometer", market.dataString)
        // Nothing else leads on: Back leaves the dialog where it is.
        d.back()
        assertFalse(d.activity.isFinishing)
        assertEquals(null, shadowOf(d.activity).nextStartedActivity)
        assertTrue(d.texts().contains("Update required"))
    }
}
