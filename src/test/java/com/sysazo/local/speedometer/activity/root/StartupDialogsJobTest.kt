package com.sysazo.local.speedometer.activity.root

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.sysazo.local.data.openingpanel.OpeningPanel
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.infra.pref.ApplicationSettingPref
import com.sysazo.local.speedometer.AppDriver
import java.util.Date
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
 * From the start: a member whose membership the server has ended and a running campaign on the first boot,
 * the version-up popup on the third, the review prompt once this version has been booted three times and the
 * popup is two weeks old.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartupDialogsJobTest {

    private val dialogs = listOf(PANEL, ENDED, "What's new", "Are you enjoying the speedometer?")

    private fun AppDriver.shown() = texts().filter { it in dialogs }

    /** Taps the [n]th of the review prompt's stars: the images (no label) between its message and its button, left to right. */
    private fun AppDriver.tapStar(n: Int) {
        val nodes = layout().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        fun text(text: String) = nodes.single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        val (above, below) = text("Tap a star to rate the app.").boundsInWindow.bottom to text("Send").boundsInWindow.top
        nodes.filter { SemanticsActions.OnClick in it.config && it.boundsInWindow.top >= above && it.boundsInWindow.bottom <= below }
            .sortedBy { it.boundsInWindow.left }[n - 1].config[SemanticsActions.OnClick].action!!()
        advance(1000)
    }

    /** Leaves the meter as Back does, then starts the app again from its launcher icon. */
    private fun AppDriver.restart() {
        activity.finish()
        controller.pause().stop().destroy()
        start()
    }

    @Test
    fun eachDialogShowsOnItsConditionAndItsButtonsDoWhatTheyName() = AppDriver().use { d ->
        d.backend.openingPanels += OpeningPanel(false, PANEL, d.backend.baseUrl + "/front/campaign", "summer", true)
        d.backend.membershipEnded = true
        AccountPref(d.app).set("x-ntj-user-course-type", "SPEED_PRO")

        d.start()
        d.awaitUntil { d.shown().size == 2 }
        d.save("startup-first-boot")
        assertEquals(setOf(PANEL, ENDED), d.shown().toSet())
        assertEquals(d.backend.baseUrl + "/front/campaign", shadowOf(d.webView()).lastLoadedUrl)
        assertFalse(AccountPref(d.app).isMember)
        d.click("OK")
        d.click("Close")
        assertEquals(emptyList<String>(), d.shown())

        d.restart()
        d.awaitUntil { d.backend.requests.count { it == "GET initial" } == 2 }
        d.advance(1000)
        assertEquals(emptyList<String>(), d.shown())

        d.restart()
        d.save("startup-version-up")
        assertEquals(listOf("What's new"), d.shown())
        d.click("OK")
        val market = shadowOf(d.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.sysazo.local.speedometer", market.dataString)
        assertEquals(emptyList<String>(), d.shown())

        ApplicationSettingPref(d.app).saveVersionPopupShowedDate(Date(System.currentTimeMillis() - 15 * DAY))
        d.restart()
        d.save("startup-review")
        assertEquals(listOf("Are you enjoying the speedometer?"), d.shown())
        d.click("Send")
        assertEquals(listOf("Are you enjoying the speedometer?"), d.shown())
        d.tapStar(4)
        d.save("startup-review-rated")
        d.click("Send")
        assertEquals(emptyList<String>(), d.shown())
        assertTrue(d.texts().toString(), "Thank you for your rating!" in d.texts())
    }

    private companion object {
        const val PANEL = "Summer campaign"
        const val ENDED = "Your membership has ended. Member features are no longer available."
        const val DAY = 24 * 3_600_000L
    }
}
