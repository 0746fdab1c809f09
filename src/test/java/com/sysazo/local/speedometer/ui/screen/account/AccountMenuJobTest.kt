package com.sysazo.local.speedometer.ui.screen.account

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.sysazo.local.common.url.FixedUrls
import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * From the start: the menu's Settings tab opens the account screen, and each row opens what it names (the
 * non-member's rows, then a member's). The screen is tall enough for the whole list.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp-xxhdpi")
class AccountMenuJobTest {

    /** Touches the middle of [node] as a finger does (the version row takes touches only). */
    private fun AppDriver.touch(node: SemanticsNode) = node.boundsInWindow.center.let { touch(it.x, it.y) }

    /** Touches [row], gives the page the web view shows, and goes back to the account screen. */
    private fun AppDriver.page(row: String): String? {
        touch(node(row))
        return webView().url.also { back() }
    }

    /** Whether the bottom menu draws [tab]'s icon, just above its label, in the selected (white) tint. */
    private fun AppDriver.tabLit(tab: String): Boolean {
        val label = layout().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
            .filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == tab } == true }
            .maxBy { it.boundsInWindow.top }.boundsInWindow
        val view = activity.window.decorView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val icon = screen.getPixel(label.center.x.toInt(), (label.top - 16 * app.resources.displayMetrics.density).toInt())
        return Color.red(icon) > 0xF0 && Color.green(icon) > 0xF0 && Color.blue(icon) > 0xF0
    }

    @Test
    fun eachRowOpensWhatItNames() = AppDriver().use { d ->
        d.start()
        d.click("Settings")
        d.save("account")
        assertEquals("the menu marks the open tab", listOf(false, true), listOf("Meter", "Settings").map { d.tabLit(it) })
        val front = d.backend.baseUrl + "/front/"
        assertEquals(listOf("purchase?from=main", "purchase/restore", "account/login", "faq/list", "opinion", "regulation/list",
            "purchase?from=ad_setting").map { front + it } + FixedUrls.NEWS.url,
            listOf("Membership", "Restore purchase", "Sign in", "Support", "Send feedback", "Terms of service", "Remove ads", "News")
                .map { d.page(it) })

        // The account screen's own "Settings" row (the tab comes after it) opens the settings.
        d.touch(d.nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Settings" } == true })
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Speed unit", "Language")))
        d.back()

        d.touch(d.node("Open source licences"))
        assertEquals(OssLicensesMenuActivity::class.java.name, shadowOf(d.activity).nextStartedActivity.component!!.className)

        d.touch(d.node("Version 2.0.4"))
        assertTrue(d.texts().toString(), "81" in d.texts())

        // A member (set here; the app learns it from the server) gets the membership and account pages, and no ads row.
        AccountPref(d.app).set("x-ntj-user-course-type", "SPEED_PRO")
        d.click("Meter")
        d.click("Settings")
        assertEquals(listOf(front + "purchase", front + "account"), listOf("Membership", "Account").map { d.page(it) })
        assertTrue(d.texts().toString(), "Remove ads" !in d.texts() && "Sign in" !in d.texts())
    }
}
