package com.sysazo.local.speedometer.ui.billing

import com.sysazo.local.infra.pref.AccountPref
import com.sysazo.local.speedometer.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** From the start: the menu's member page, where a purchase ends unpaid and a restore runs to its end. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PurchaseJobTest {

    @Test
    fun purchaseEndsUnpaidAndRestoreRunsToItsEnd() {
        AppDriver().use { d ->
            d.start()
            d.click("Premium")
            val page = d.texts()
            val pageUrl = d.webView().url
            assertEquals(d.backend.baseUrl + "/front/purchase?showheader=false", pageUrl)
            d.backend.requests.clear()

            // The user leaves the store's purchase flow: the loading mask (its message) is gone, nothing is
            // reported, and the user is still a non-member on the member page.
            d.tapLink("device:charge?id=monthly_370&dest=/front/account")
            assertEquals(page, d.texts())
            assertEquals(pageUrl, d.webView().url)
            assertEquals(emptyList<String>(), d.backend.requests.filter { it == BILLING })
            assertFalse(AccountPref(d.app).isMember)

            // Restore finds no purchases, reports that, refreshes the account and loads the page it was given.
            d.tapLink("device:restore?dest=/front/purchase")
            d.awaitUntil { d.webView().url == d.backend.baseUrl + "/front/purchase" }
            d.advance(1000)
            assertEquals(listOf(BILLING, INITIAL), d.backend.requests.filter { it == BILLING || it == INITIAL })
            assertEquals(page, d.texts())
            assertFalse(AccountPref(d.app).isMember)
        }
    }

    private companion object {
        const val BILLING = "POST google/billing"
        const val INITIAL = "GET initial"
    }
}
